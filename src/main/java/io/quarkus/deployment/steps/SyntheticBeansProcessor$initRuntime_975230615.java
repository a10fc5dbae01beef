/*
 * Collects four startup-context values into one map under fixed bean-name keys and passes it to
 * ArcRecorder.initRuntimeSupplierBeans. Three of them, proxykey337, proxykey340 and proxykey341,
 * are put by the Vert.x core build task, so that task must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // Three slots: slot 0 holds the recorder, and slots 1 and 2 both point to the same map.
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	java.util.HashMap b1 = new java.util.HashMap();
                	
                	// mv[1] and mv[2] end up as the same HashMap.
                	mv[1] = b1;
                	
                	b1.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", startupContext.getValue("proxykey341"));
                	
                	b1.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey337"));
                	
                	b1.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey331"));
                	
                	b1.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", startupContext.getValue("proxykey340"));
                	
                	mv[2] = b1;
                	
                	// The recorder is created only after the map is filled, so the call receives
                	// all four entries.
                	mv[0] = new io.quarkus.arc.runtime.ArcRecorder();
                	
                	((io.quarkus.arc.runtime.ArcRecorder)mv[0]).initRuntimeSupplierBeans((java.util.Map)mv[2]);
                	
                
    }
}
