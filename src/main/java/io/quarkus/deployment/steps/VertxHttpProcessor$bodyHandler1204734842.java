/*
 * Builds the request body handler from the runtime HTTP configuration and stores it under
 * proxykey350 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$bodyHandler1204734842 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	// HttpConfiguration_2 is the same config object that the router finalization
                	// and server-start tasks pass as their HttpConfiguration.
                	mv[1] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
                	
                	mv[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
                	
                	startupContext.putValue("proxykey350", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).createBodyHandler((io.quarkus.vertx.http.runtime.HttpConfiguration)mv[1]));
                	
                
    }
}
