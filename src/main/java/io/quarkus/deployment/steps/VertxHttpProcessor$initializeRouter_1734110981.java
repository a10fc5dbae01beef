/*
 * Creates the router, stores it under proxykey375, and then registers five paths on it: /openapi,
 * /health, /health/live, /health/ready and /health/group. Each path pairs a BasicRoute with a new
 * handler and the BLOCKING handler type. Every addRoute call reads the router back by that key, so
 * the put must come first. The Vert.x supplier under proxykey337 must already be present. The
 * finalize task later reads proxykey375 to complete the same router.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxHttpProcessor$initializeRouter_1734110981 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // There are 21 slots: slot 0 holds the recorder, and each of the five routes takes four
        // more (the route twice, then the handler twice). For example, /health/ready uses slots 13
        // to 16.
        deploy_0(context, new Object[21]);
    }

    public void deploy_0(StartupContext startupContext, Object[] mv) {

                        mv[0] = new io.quarkus.vertx.http.runtime.VertxHttpRecorder();
                        
                        // Its RuntimeValue result is the shared router handle that all five
                        // addRoute calls receive.
                        startupContext.putValue("proxykey375", ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).initializeRouter((java.util.function.Supplier)startupContext.getValue("proxykey337"),io.quarkus.runtime.LaunchMode.valueOf("NORMAL"),(io.quarkus.runtime.ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext")));
                        
                        // The path is set on each BasicRoute before that route is passed to
                        // addRoute as the Function argument.
                        mv[1] = new io.quarkus.vertx.http.runtime.BasicRoute();
                        
                        ((io.quarkus.vertx.http.runtime.BasicRoute)mv[1]).setPath("/openapi");
                        
                        // Slots 1 and 2 hold the same route, and slots 3 and 4 hold the same
                        // handler.
                        mv[2] = mv[1];
                        
                        mv[3] = new io.quarkus.runner.EndingOpenApiHandler();
                        
                        mv[4] = mv[3];
                        
                        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).addRoute((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey375"),(java.util.function.Function)mv[2],(io.vertx.core.Handler)mv[4],io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
                        
                        // The four health routes repeat this pattern, each with its own new
                        // SmallRye handler object.
                        mv[5] = new io.quarkus.vertx.http.runtime.BasicRoute();
                        
                        ((io.quarkus.vertx.http.runtime.BasicRoute)mv[5]).setPath("/health");
                        
                        mv[6] = mv[5];
                        
                        mv[7] = new io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler();
                        
                        mv[8] = mv[7];
                        
                        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).addRoute((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey375"),(java.util.function.Function)mv[6],(io.vertx.core.Handler)mv[8],io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
                        
                        mv[9] = new io.quarkus.vertx.http.runtime.BasicRoute();
                        
                        ((io.quarkus.vertx.http.runtime.BasicRoute)mv[9]).setPath("/health/live");
                        
                        mv[10] = mv[9];
                        
                        mv[11] = new io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler();
                        
                        mv[12] = mv[11];
                        
                        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).addRoute((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey375"),(java.util.function.Function)mv[10],(io.vertx.core.Handler)mv[12],io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
                        
                        mv[13] = new io.quarkus.vertx.http.runtime.BasicRoute();
                        
                        ((io.quarkus.vertx.http.runtime.BasicRoute)mv[13]).setPath("/health/ready");
                        
                        mv[14] = mv[13];
                        
                        mv[15] = new io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler();
                        
                        mv[16] = mv[15];
                        
                        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).addRoute((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey375"),(java.util.function.Function)mv[14],(io.vertx.core.Handler)mv[16],io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
                        
                        mv[17] = new io.quarkus.vertx.http.runtime.BasicRoute();
                        
                        ((io.quarkus.vertx.http.runtime.BasicRoute)mv[17]).setPath("/health/group");
                        
                        mv[18] = mv[17];
                        
                        mv[19] = new io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler();
                        
                        mv[20] = mv[19];
                        
                        ((io.quarkus.vertx.http.runtime.VertxHttpRecorder)mv[0]).addRoute((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey375"),(java.util.function.Function)mv[18],(io.vertx.core.Handler)mv[20],io.quarkus.vertx.http.runtime.HandlerType.valueOf("BLOCKING"));
                        
                
    }
}
