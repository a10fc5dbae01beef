/*
 * Runs the ArC lifecycle event handling at startup: a new ArcRecorder receives the shutdown
 * context and the bean container that earlier tasks put into the StartupContext. The task depends
 * on both entries being stored before it runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupTask;

public class LifecycleEventsBuildStep$startupEvent_858218658 implements StartupTask {

    public LifecycleEventsBuildStep$startupEvent_858218658() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        // The one-slot array holds only the recorder instance that deploy_0 creates.
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        results[0] = new ArcRecorder();

        Object v1 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");

        Object v2 = startupContext.getValue("proxykey360");

        ((ArcRecorder)results[0]).handleLifecycleEvents(((ShutdownContext)v1),((BeanContainer)v2));
    }
}
