package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupTask;

import java.util.Set;

import org.jboss.resteasy.spi.ResteasyDeployment;

public class ResteasyStandaloneBuildStep$staticInit_210558872 implements StartupTask {

    public ResteasyStandaloneBuildStep$staticInit_210558872() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        // The deployment creates its injectors with the factory that setupResteasyInjection put
        // under proxykey366, so that task must run first. No resource class is known.
        results[1] = new QuarkusResteasyDeployment();
        Object v1 = startupContext.getValue("proxykey366");

        ((ResteasyDeployment)results[1]).setInjectorFactoryClass(((RuntimeValue)v1).getValue().getClass().getName());
        // No static resource under META-INF/resources is known.
        results[2] = new java.util.HashSet();
        results[0] = new ResteasyStandaloneRecorder();

        // staticInit starts the deployment; boot later hands its handler on as proxykey372.
        ((ResteasyStandaloneRecorder)results[0]).staticInit(((ResteasyDeployment)results[1]),"/",((Set)results[2]));
    }
}
