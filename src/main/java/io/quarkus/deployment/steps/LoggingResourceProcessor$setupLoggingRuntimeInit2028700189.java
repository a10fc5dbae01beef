/*
 * Initializes runtime logging with an eight-slot results array: slot 0 holds a
 * LoggingSetupRecorder, slot 1 the static log configuration, and the other six slots hold three
 * new lists. deploy_0 then calls initializeLogging with these values and a RuntimeValue taken from
 * the StartupContext under proxykey329.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit2028700189 implements StartupTask {

    public LoggingResourceProcessor$setupLoggingRuntimeInit2028700189() {
    }

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        deploy_0(startupContext, new Object[8]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] results) {

        results[1] = Config.LogConfig;
        results[2] = new java.util.ArrayList();
        // Slots 3, 5 and 7 alias the lists in slots 2, 4 and 6. Each pair refers to one list
        // object, and initializeLogging receives the three lists empty, in this order.
        results[3] = results[2];
        results[4] = new java.util.ArrayList();
        results[5] = results[4];
        results[6] = new java.util.ArrayList();
        results[7] = results[6];
        results[0] = new LoggingSetupRecorder();

        Object v1 = results[1];

        Object v2 = results[3];

        Object v3 = results[5];

        Object v4 = results[7];

        // The entry is cast to RuntimeValue, so an earlier task must have put a value of that type
        // under this key.
        Object v5 = startupContext.getValue("proxykey329");

        ((LoggingSetupRecorder)results[0]).initializeLogging(((LogConfig)v1),((List)v2),((List)v3),((List)v4),((RuntimeValue)v5));
    }
}
