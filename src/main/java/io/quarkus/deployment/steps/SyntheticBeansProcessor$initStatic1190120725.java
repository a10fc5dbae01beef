package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Creates ArcRecorder.supplierMap, which SyntheticBeansProcessor$initRuntime_975230615 fills at
 * runtime. No synthetic bean is known at static init, so the map starts empty.
 */
public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[1] = new java.util.HashMap();
                	
                	mv[0] = new io.quarkus.arc.runtime.ArcRecorder();
                	
                	((io.quarkus.arc.runtime.ArcRecorder)mv[0]).initStaticSupplierBeans((java.util.Map)mv[1]);
                	
                
    }
}
