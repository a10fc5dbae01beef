/*
 * Configures context propagation at runtime. A SmallRyeContextPropagationRecorder receives the
 * bean container and the executor service stored under proxykey360 and proxykey344, so this task
 * must run after both are put.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1396487933 implements StartupTask {

    public SmallRyeContextPropagationProcessor$build1396487933() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        results[0] = new SmallRyeContextPropagationRecorder();

        Object v1 = startupContext.getValue("proxykey360");

        // This is the same executor entry that the Mutiny task reads.
        Object v2 = startupContext.getValue("proxykey344");

        ((SmallRyeContextPropagationRecorder)results[0]).configureRuntime(((BeanContainer)v1),((ExecutorService)v2));
    }
}
