/*
 * Completes the HTTP router. It wraps the handler from proxykey348 in a filter with priority 300
 * and creates a graceful-shutdown handler. It then calls finalizeRouter with that one-element
 * filter list, the router from proxykey375, the Vert.x supplier from proxykey337, the executor
 * from proxykey344 and three config objects. Those keys are put by other tasks, which must
 * therefore run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$finalizeRouter749274288 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        deploy_0(context, new Object[8]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                	mv[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
                	
                	// The handler is put into the context and later read back as the
                	// GracefulShutdownFilter argument of finalizeRouter, so this put must come
                	// before that call.
                	startupContext.putValue("proxykey377", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).createGracefulShutdownHandler());
                	
                	mv[3] = new java.util.ArrayList();
                	
                	mv[1] = new io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter();
                	
                	((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)mv[1]).setHandler((io.vertx.core.Handler)startupContext.getValue("proxykey348"));
                	
                	((io.quarkus.vertx.http.runtime.filters.Filters.SimpleFilter)mv[1]).setPriority(Integer.valueOf("300"));
                	
                	// mv[1] and mv[2] hold the same filter, and mv[3] and mv[4] hold the same
                	// list.
                	mv[2] = mv[1];
                	
                	((java.util.Collection)mv[3]).add(mv[2]);
                	
                	mv[4] = mv[3];
                	
                	mv[5] = io.quarkus.runtime.generated.Config.LiveReloadConfig;
                	
                	mv[6] = io.quarkus.runtime.generated.Config.HttpConfiguration_2;
                	
                	mv[7] = io.quarkus.runtime.generated.Config.ShutdownConfig;
                	
                	((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).finalizeRouter((io.quarkus.arc.runtime.BeanContainer)startupContext.getValue("proxykey360"),(java.util.function.Consumer)startupContext.getValue("proxykey372"),(java.util.List)mv[4],(java.util.function.Supplier)startupContext.getValue("proxykey337"),(io.quarkus.runtime.LiveReloadConfig)mv[5],(io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey375"),"/",io.quarkus.runtime.LaunchMode.valueOf("NORMAL"),Boolean.valueOf("false"),null,(io.quarkus.vertx.http.runtime.HttpConfiguration)mv[6],(io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter)startupContext.getValue("proxykey377"),(io.quarkus.runtime.shutdown.ShutdownConfig)mv[7],(java.util.concurrent.Executor)startupContext.getValue("proxykey344"));
                	
                
    }
}
