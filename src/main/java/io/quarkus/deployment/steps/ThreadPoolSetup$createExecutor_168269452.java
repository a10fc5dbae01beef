/*
 * Builds the runtime executor from the thread-pool config and stores it under proxykey344, where
 * the router finalization task reads it as its Executor.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ThreadPoolSetup$createExecutor_168269452 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[1] = io.quarkus.runtime.generated.Config.ThreadPoolConfig;
                	
                	mv[0] = new io.quarkus.runtime.ExecutorRecorder();
                	
                	// The shutdown context is looked up by its class-name key, and LaunchMode
                	// NORMAL is parsed from a string.
                	startupContext.putValue("proxykey344", ((io.quarkus.runtime.ExecutorRecorder)mv[0]).setupRunTime((io.quarkus.runtime.ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),(io.quarkus.runtime.ThreadPoolConfig)mv[1],io.quarkus.runtime.LaunchMode.valueOf("NORMAL")));
                	
                
    }
}
