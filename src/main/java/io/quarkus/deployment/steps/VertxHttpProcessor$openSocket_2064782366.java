/*
 * Starts the HTTP server with the Vert.x supplier (proxykey337), the shutdown context, the
 * build-time and runtime HTTP configs, and the event loop count supplier (proxykey339). The tasks
 * that put those keys must therefore run first. Any throwable is passed to rethrow, which throws
 * it unchanged, so checked exceptions leave deploy without being wrapped or declared.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {
                	try {

                	mv[1] = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
                	
                	mv[2] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
                	
                	// The two Boolean arguments are false and then true, both parsed from strings,
                	// and the last argument is an empty string.
                	mv[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
                	
                	((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).startServer((java.util.function.Supplier)startupContext.getValue("proxykey337"),(io.quarkus.runtime.ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"),(io.quarkus.vertx.http.runtime.HttpBuildTimeConfig)mv[1],(io.quarkus.vertx.http.runtime.HttpConfiguration)mv[2],io.quarkus.runtime.LaunchMode.valueOf("NORMAL"),Boolean.valueOf("false"),Boolean.valueOf("true"),(java.util.function.Supplier)startupContext.getValue("proxykey339"),"");
                	
                	} catch (Throwable t) {
                	    // rethrow always throws. The throw keyword here only ensures the catch
                	    // block has no normal exit.
                	    throw rethrow(t);
                	}
                
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked, so nothing is checked at run time and the original throwable
        // object is thrown as is.
        throw (T) t;
    }
}
