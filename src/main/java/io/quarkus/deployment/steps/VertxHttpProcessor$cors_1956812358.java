package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$cors_1956812358 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[1] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
                	
                	mv[0] = new io.quarkus.vertx.http.runtime.cors.CORSRecorder();
                	
                	// finalizeRouter installs the handler under proxykey348 as the filter with
                	// priority 300. It is null while quarkus.http.cors is off.
                	startupContext.putValue("proxykey348", ((io.quarkus.vertx.http.runtime.cors.CORSRecorder)mv[0]).corsHandler((io.quarkus.vertx.http.runtime.HttpConfiguration)mv[1]));
                	
                
    }
}
