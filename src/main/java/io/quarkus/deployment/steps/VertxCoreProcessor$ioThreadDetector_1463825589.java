/*
 * Asks a fresh VertxCoreRecorder for its detector and stores it under proxykey334. Unlike the
 * other Vert.x core tasks, it reads no configuration.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$ioThreadDetector_1463825589 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
                	
                	startupContext.putValue("proxykey334", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)mv[0]).detector());
                	
                
    }
}
