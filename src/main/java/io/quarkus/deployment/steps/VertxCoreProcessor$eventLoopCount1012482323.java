/*
 * Computes the event loop thread count from the Vert.x configuration and stores it under
 * proxykey339. The server-start task passes that value to startServer as a Supplier, so this task
 * must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[1] = io.quarkus.runtime.generated.Config.VertxConfiguration;
                	
                	mv[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
                	
                	startupContext.putValue("proxykey339", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)mv[0]).calculateEventLoopThreads((io.quarkus.vertx.core.runtime.config.VertxConfiguration)mv[1]));
                	
                
    }
}
