/*
 * Collects two lists and passes them to the recorder's configureStaticInit: results[1] holds the
 * thread context providers for RESTEasy and ArC, results[2] the Mutiny context manager extension.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.List;

/**
 * Static-init half of context propagation: the thread context providers and manager extensions
 * that the classpath declares in META-INF/services. configureRuntime needs this to run first.
 */
public class SmallRyeContextPropagationProcessor$buildStatic_850855720 implements StartupTask {

    public SmallRyeContextPropagationProcessor$buildStatic_850855720() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        // Three slots: the recorder in slot 0 and the two lists in slots 1 and 2.
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        // Each provider is created here directly instead of being looked up, so the list holds
        // exactly these two entries in this order.
        results[1] = new java.util.ArrayList();
        ((java.util.Collection)results[1]).add(new io.quarkus.resteasy.common.runtime.ResteasyContextProvider());
        ((java.util.Collection)results[1]).add(new io.quarkus.arc.runtime.context.ArcContextProvider());
        results[2] = new java.util.ArrayList();
        ((java.util.Collection)results[2]).add(new io.smallrye.mutiny.context.MutinyContextManagerExtension());
        // The recorder is created after both lists are built.
        results[0] = new SmallRyeContextPropagationRecorder();

        ((SmallRyeContextPropagationRecorder)results[0]).configureStaticInit(((List)results[1]),((List)results[2]));
    }
}
