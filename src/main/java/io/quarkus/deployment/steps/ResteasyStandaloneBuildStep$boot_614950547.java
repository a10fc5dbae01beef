package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot_614950547 implements StartupTask {

    public ResteasyStandaloneBuildStep$boot_614950547() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        results[1] = Config.HttpConfiguration_2;
        results[0] = new ResteasyStandaloneRecorder();

        Object v1 = startupContext.getValue("proxykey337");

        Object v2 = startupContext.getValue("io.quarkus.runtime.ShutdownContext");

        Object v3 = startupContext.getValue("proxykey360");

        Object v6 = startupContext.getValue("proxykey344");

        Object v7 = results[1];

        // This call needs proxykey337, proxykey360 and proxykey344 to be stored by earlier tasks.
        // Its own result is published under proxykey372.
        // The two Booleans are matched to the parameters of start only by position. Swapping
        // them swaps their meaning without any compile error.
        startupContext.putValue("proxykey372", ((ResteasyStandaloneRecorder)results[0]).start(((Supplier)v1),((ShutdownContext)v2),((BeanContainer)v3),false,true,((Executor)v6),((HttpConfiguration)v7)));
    }
}
