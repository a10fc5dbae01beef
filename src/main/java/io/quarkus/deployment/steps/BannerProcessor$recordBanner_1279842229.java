/*
 * Runtime task that builds the banner supplier from the runtime banner configuration and an empty
 * banner text, then stores it in the startup context for logging.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class BannerProcessor$recordBanner_1279842229 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // Two slots: slot 1 holds the configuration, slot 0 the recorder.
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[1] = io.quarkus.runtime.generated.Config.BannerRuntimeConfig;
                	
                	mv[0] = new io.quarkus.runtime.BannerRecorder();
                	
                	// No banner file was found, so the text is empty. Logging reads the supplier
                	// from proxykey329.
                	startupContext.putValue("proxykey329", ((io.quarkus.runtime.BannerRecorder)mv[0]).provideBannerSupplier("",(io.quarkus.runtime.BannerRuntimeConfig)mv[1]));
                	
                
    }
}
