/*
 * Sets up RESTEasy injection. deploy_0 builds a one-element list holding a ClientProxyUnwrapper,
 * then calls ResteasyInjectorFactoryRecorder.setup with that list and the bean container stored
 * under proxykey360. Whatever setup returns is put under proxykey366 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.arc.runtime.ClientProxyUnwrapper;
import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.StartupTask;

import java.util.List;

public class ResteasyCommonProcessor$setupResteasyInjection_1799175235 implements StartupTask {

    public ResteasyCommonProcessor$setupResteasyInjection_1799175235() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        results[3] = new java.util.ArrayList();
        results[1] = new ClientProxyUnwrapper();
        results[2] = results[1];
        // Slot 2 aliases slot 1, so the list gets that same unwrapper instance, and slot 4 then
        // aliases the filled list.
        Object v1 = results[3];

        ((java.util.Collection)v1).add(results[2]);
        results[4] = v1;
        results[0] = new ResteasyInjectorFactoryRecorder();

        Object v2 = startupContext.getValue("proxykey360");

        Object v3 = results[4];

        // Any task that reads proxykey366 has to run after this put.
        startupContext.putValue("proxykey366", ((ResteasyInjectorFactoryRecorder)results[0]).setup(((BeanContainer)v2),((List)v3)));
    }
}
