/*
 * Registers one reactive messaging mediator. deploy_0 fills a QuarkusMediatorConfiguration for a
 * subscriber method named handleMessage on the kogito-tracing channel and adds it to a list. It
 * then passes the list and the bean container under proxykey360 to
 * SmallRyeReactiveMessagingRecorder.registerMediators. Classes are loaded by name through the
 * thread context class loader, and any checked exception is rethrown unchecked.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.util.Collection;
import java.util.List;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;

public class SmallRyeReactiveMessagingProcessor$build_1203041350 implements StartupTask {

    public SmallRyeReactiveMessagingProcessor$build_1203041350() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[6]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {
        try {
            results[4] = new java.util.ArrayList();
            results[2] = new QuarkusMediatorConfiguration();
            // The one-element Class array holds the single parameter type, the Message interface,
            // which is loaded and initialized through the context class loader.
            results[1] = new Class[1];

            ((Class[])results[1])[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message",true,Thread.currentThread().getContextClassLoader());
            results[3] = results[2];
            Object v2 = results[1];

            // The setters below change v3 in place. Because slot 3 aliases slot 2, the list
            // receives this same configured object. Enum values are chosen by name with valueOf,
            // which throws IllegalArgumentException for an unknown constant.
            Object v3 = results[3];

            ((QuarkusMediatorConfiguration)v3).getIncoming().add("kogito-tracing");

            ((QuarkusMediatorConfiguration)v3).setShape(Shape.valueOf("SUBSCRIBER"));

            ((QuarkusMediatorConfiguration)v3).setParameterTypes(((Class[])v2));

            ((QuarkusMediatorConfiguration)v3).setProduction(MediatorConfiguration.Production.valueOf("NONE"));

            ((QuarkusMediatorConfiguration)v3).setMethodName("handleMessage");

            ((QuarkusMediatorConfiguration)v3).setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));

            ((QuarkusMediatorConfiguration)v3).setUseBuilderTypes(false);

            ((QuarkusMediatorConfiguration)v3).setBlocking(false);

            // If the invoker class can't be found, the ClassNotFoundException escapes through the
            // catch unwrapped.
            Object v11 = Class.forName("org.kie.kogito.trusty.service.messaging.TraceEventConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e",true,Thread.currentThread().getContextClassLoader());

            ((QuarkusMediatorConfiguration)v3).setInvokerClass(((Class)v11));

            ((QuarkusMediatorConfiguration)v3).setBlockingExecutionOrdered(false);

            ((QuarkusMediatorConfiguration)v3).setBeanId("c0bc5cc9f634503f3a750aec7f3025d549851fc8");

            ((QuarkusMediatorConfiguration)v3).setReturnType(Class.forName("java.util.concurrent.CompletionStage",true,Thread.currentThread().getContextClassLoader()));

            ((QuarkusMediatorConfiguration)v3).setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            ((Collection)results[4]).add(results[3]);
            results[5] = results[4];
            results[0] = new SmallRyeReactiveMessagingRecorder();

            Object v16 = results[5];

            // An earlier task must already have stored the bean container under this key.
            Object v17 = startupContext.getValue("proxykey360");

            ((SmallRyeReactiveMessagingRecorder)results[0]).registerMediators(((List)v16),((BeanContainer)v17));
        } catch (Throwable t) {throw rethrow(t);}
    }

    /**
     * The unchecked cast to T lets a checked exception leave without being wrapped. The
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow (Throwable t) throws T {
        throw (T) t;
    }

}
