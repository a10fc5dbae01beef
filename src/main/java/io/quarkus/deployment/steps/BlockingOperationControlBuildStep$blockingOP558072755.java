package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	// The one detector is the Vert.x one from proxykey334, so the task that puts it
                	// must run first. Without it, BlockingOperationControl has no detectors.
                	mv[1] = new java.util.ArrayList();
                	
                	((java.util.Collection)mv[1]).add(startupContext.getValue("proxykey334"));
                	
                	mv[2] = mv[1];
                	
                	mv[0] = new io.quarkus.runtime.BlockingOperationRecorder();
                	
                	((io.quarkus.runtime.BlockingOperationRecorder)mv[0]).control((java.util.List)mv[2]);
                	
                
    }
}
