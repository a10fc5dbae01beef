/*
 * Configures Mutiny by passing an ExecutorService, read from the StartupContext, to a new
 * MutinyInfrastructure.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mutiny.runtime.MutinyInfrastructure;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

public class MutinyProcessor$initExecutor906198305 implements StartupTask {

    public MutinyProcessor$initExecutor906198305() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        results[0] = new MutinyInfrastructure();

        // An earlier task must store the executor under proxykey344. The context propagation task
        // reads the same key, so both use one executor.
        Object v1 = startupContext.getValue("proxykey344");

        ((MutinyInfrastructure)results[0]).configureMutinyInfrastructure(((ExecutorService)v1));
    }
}
