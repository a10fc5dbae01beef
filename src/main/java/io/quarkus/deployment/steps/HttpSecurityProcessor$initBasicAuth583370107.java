/*
 * Runtime task that has the HTTP security recorder build the supplier for basic authentication
 * from the build-time HTTP configuration and stores it in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HttpSecurityProcessor$initBasicAuth583370107 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // Two slots: slot 1 holds the configuration, slot 0 the recorder.
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	// A field of the generated configuration class, already populated when the
                	// application's static initializer read the configuration.
                	mv[1] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
                	
                	mv[0] = new io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder();
                	
                	// The supplier under proxykey331 backs the BasicAuthenticationMechanism
                	// synthetic bean.
                	startupContext.putValue("proxykey331", ((io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder)mv[0]).setupBasicAuth((io.quarkus.vertx.http.runtime.HttpBuildTimeConfig)mv[1]));
                	
                
    }
}
