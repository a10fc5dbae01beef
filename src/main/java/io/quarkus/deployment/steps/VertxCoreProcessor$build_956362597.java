/*
 * Configures Vert.x from the Vert.x configuration and an empty list, then stores three values for
 * other tasks. The Vert.x supplier goes under proxykey337, which is read by the HTTP, router and
 * synthetic-bean tasks. The main and boss suppliers go under proxykey340 and proxykey341.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$build_956362597 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[1] = io.quarkus.runtime.generated.Config.VertxConfiguration;
                	
                	mv[2] = new java.util.ArrayList();
                	
                	// mv[2] and mv[3] are the same empty list.
                	mv[3] = mv[2];
                	
                	mv[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
                	
                	startupContext.putValue("proxykey337", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)mv[0]).configureVertx((io.quarkus.vertx.core.runtime.config.VertxConfiguration)mv[1],io.quarkus.runtime.LaunchMode.valueOf("NORMAL"),(io.quarkus.runtime.ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),(java.util.List)mv[3]));
                	// The synthetic-bean task reads proxykey340 and proxykey341 as its two
                	// EventLoopGroup entries.
                	startupContext.putValue("proxykey340", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)mv[0]).mainSupplier());
                	startupContext.putValue("proxykey341", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder)mv[0]).bossSupplier());
                	
                
    }
}
