/*
 * Registers shutdown listeners. deploy_0 builds a list with a new ShutdownReadinessListener first
 * and the object stored under proxykey377 second. It passes that list and the static shutdown
 * configuration to ShutdownRecorder.setListeners.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask {

    public ShutdownListenerBuildStep$setupShutdown24485890() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[6]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        results[3] = new java.util.ArrayList();
        results[1] = new ShutdownReadinessListener();
        results[2] = results[1];
        Object v1 = results[3];

        ((java.util.Collection)v1).add(results[2]);

        // proxykey377 must be stored by an earlier task. Its value goes into the list with no
        // cast, so its type is only checked where the listeners are used.
        Object v2 = startupContext.getValue("proxykey377");

        ((java.util.Collection)v1).add(v2);
        results[4] = v1;
        // Slot 5 holds the shutdown configuration from the static Config holder, and slot 4
        // aliases the filled listener list.
        results[5] = Config.ShutdownConfig;
        results[0] = new ShutdownRecorder();

        Object v3 = results[4];

        Object v4 = results[5];

        ((ShutdownRecorder)results[0]).setListeners(((List)v3),((ShutdownConfig)v4));
    }
}
