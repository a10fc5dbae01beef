/*
 * Configures the Vert.x extension with the Vert.x supplier from proxykey337 and two new empty
 * maps, then stores the result of forceStart under proxykey356.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxProcessor$build_626852132 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[1] = new java.util.HashMap();
                	
                	// Slots 1 and 2 share one empty map, and slots 3 and 4 share another; the two
                	// maps are distinct objects.
                	mv[2] = mv[1];
                	
                	mv[3] = new java.util.HashMap();
                	
                	mv[4] = mv[3];
                	
                	mv[0] = new io.quarkus.vertx.runtime.VertxRecorder();
                	
                	((io.quarkus.vertx.runtime.VertxRecorder)mv[0]).configureVertx((java.util.function.Supplier)startupContext.getValue("proxykey337"),(java.util.Map)mv[2],io.quarkus.runtime.LaunchMode.valueOf("NORMAL"),(io.quarkus.runtime.ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),(java.util.Map)mv[4]);
                	
                	// forceStart receives the same proxykey337 supplier and runs after
                	// configureVertx on the same recorder instance.
                	startupContext.putValue("proxykey356", ((io.quarkus.vertx.runtime.VertxRecorder)mv[0]).forceStart((java.util.function.Supplier)startupContext.getValue("proxykey337")));
                	
                
    }
}
