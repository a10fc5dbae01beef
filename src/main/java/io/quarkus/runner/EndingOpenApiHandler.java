package io.quarkus.runner;

import io.quarkus.smallrye.openapi.runtime.OpenApiHandler;
import io.vertx.core.http.HttpMethod;
import io.vertx.ext.web.RoutingContext;

/**
 * The /openapi handler. OpenApiHandler of 1.6.0.Final sets the Allow header of an OPTIONS request
 * but never ends its response, so the request hangs; this one ends it.
 */
public class EndingOpenApiHandler extends OpenApiHandler {

    @Override
    public void handle(RoutingContext event) {
        super.handle(event);
        if (event.request().method() == HttpMethod.OPTIONS) {
            event.response().end();
        }
    }
}
