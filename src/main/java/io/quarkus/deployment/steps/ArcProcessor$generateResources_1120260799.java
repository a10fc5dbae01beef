package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainerListener;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collection;
import java.util.List;

/**
 * Static-init task that starts the bean container and publishes it under proxykey360.
 */
public class ArcProcessor$generateResources_1120260799 implements StartupTask {

    public ArcProcessor$generateResources_1120260799() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {
        try {
            results[0] = new ArcRecorder();

            Object v1 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");

            results[1] = ((ArcRecorder)results[0]).getContainer(((ShutdownContext)v1));
            // The one listener is the Hot Rod client's from proxykey353, so the task that puts it
            // must run first. It is called once the bean container exists.
            results[2] = new java.util.ArrayList();
            ((java.util.Collection)results[2]).add(startupContext.getValue("proxykey353"));
            // No bean types were removed, so the list of removed types is empty.
            results[3] = new java.util.ArrayList();
            results[4] = ((ArcRecorder)results[0]).initBeanContainer(((ArcContainer)results[1]),((List<BeanContainerListener>)results[2]),((Collection<String>)results[3]));

            // proxykey360 is the BeanContainer that lifecycle, RESTEasy, messaging, context
            // propagation and finalizeRouter read.
            startupContext.putValue("proxykey360", results[4]);
        } catch (Throwable t) {throw rethrow(t);}
    }

    // getContainer and initBeanContainer declare Exception; this passes it on unwrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow (Throwable t) throws T {
        throw (T) t;
    }
}
