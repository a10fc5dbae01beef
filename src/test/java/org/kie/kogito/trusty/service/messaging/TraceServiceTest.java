/*
 * System properties are set and the Hot Rod server listens on port 11333 before the application
 * thread starts. The Order(1) tests share the running application and the decisions cache; the
 * Order(2) test runs last because it runs the shutdown listeners. Trace events enter through the
 * in-memory kogito-tracing source, and each one's ack or nack completes a future that the test
 * awaits.
 */
package org.kie.kogito.trusty.service.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.runner.GeneratedMain;
import io.quarkus.dev.appstate.ApplicationStateNotification;
import io.quarkus.runtime.ApplicationLifecycleManager;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck;
import io.smallrye.reactive.messaging.connectors.InMemoryConnector;
import io.vertx.core.json.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.enterprise.inject.Any;

import org.eclipse.microprofile.health.HealthCheckResponse;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.marshall.MarshallerUtil;
import org.infinispan.protostream.ProtobufUtil;
import org.infinispan.server.hotrod.HotRodServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import infinispan.InfinispanServerStandIn;

/**
 * Starts the program as GeneratedMain does, with the Infinispan stand-in on loopback, CORS on and
 * a shutdown timeout, and tries each job over HTTP and the in-memory channel.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TraceServiceTest {

    /**
     * The %s takes the executionId; the nested outcome, message and exception cause check that
     * deep structures survive the round trip from JSON to protobuf and back.
     */
    static final String DECISION = "{\"executionId\":\"%s\",\"executionTimestamp\":\"1600000000000\","
            + "\"hasSucceeded\":true,\"executedModelName\":\"fines\",\"inputs\":[{\"name\":\"speed\",\"value\":\"120\"}],"
            + "\"outcomes\":[{\"outcomeId\":\"o1\",\"evaluationStatus\":\"SUCCEEDED\",\"messages\":[{\"level\":\"WARN\","
            + "\"exception\":{\"className\":\"E\",\"cause\":{\"message\":\"deep\"}}}]}]}";

    static final HttpClient HTTP = HttpClient.newHttpClient();
    static HotRodServer infinispan;
    static Thread main;

    @BeforeAll
    static void start() {
        // Set before Quarkus.run, since Config reads system properties when it initializes during
        // startup.
        System.setProperty("quarkus.http.port", "8181");
        System.setProperty("quarkus.http.cors", "true");
        System.setProperty("quarkus.shutdown.timeout", "5s");
        // The client's server list and the port passed to the server below must both be 11333.
        System.setProperty("quarkus.infinispan-client.server-list", "127.0.0.1:11333");
        infinispan = InfinispanServerStandIn.start(11333);
        // A handler that does nothing replaces the default, so the application's exit does not end
        // the JVM running the tests.
        ApplicationLifecycleManager.setDefaultExitCodeHandler(code -> {
        });
        // Quarkus.run does not return until the application exits, so it runs on its own thread.
        main = new Thread(() -> GeneratedMain.main(new String[0]));
        main.start();
        ApplicationStateNotification.waitForApplicationStart();
    }

    @AfterAll
    static void stop() throws InterruptedException {
        // Waits up to 20 seconds for the application thread to end before stopping the Hot Rod
        // server, so the client keeps its server while shutting down.
        Quarkus.asyncExit();
        main.join(20000);
        infinispan.stop();
    }

    /**
     * Headers are name and value pairs in turn, so their count must be even; each request has no
     * body and gives up after 10 seconds.
     */
    static HttpResponse<String> send(String method, String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:8181" + path))
                .method(method, HttpRequest.BodyPublishers.noBody()).timeout(java.time.Duration.ofSeconds(10));
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    @Order(1)
    void unknownPathIsAnsweredByResteasy() throws Exception {
        HttpResponse<String> response = send("GET", "/nope");
        assertEquals(404, response.statusCode());
        assertTrue(response.body().startsWith("RESTEASY003210"), response.body());
    }

    @Test
    @Order(1)
    void corsPreflightGetsAllowOrigin() throws Exception {
        // A preflight from a foreign origin must get that origin echoed back in
        // Access-Control-Allow-Origin.
        HttpResponse<String> response = send("OPTIONS", "/health", "Origin", "http://example.org",
                "Access-Control-Request-Method", "GET");
        assertEquals("http://example.org", response.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
    }

    @Test
    @Order(1)
    void healthRoutesAnswerUp() throws Exception {
        for (String path : new String[] { "/health", "/health/live", "/health/ready", "/health/group" }) {
            HttpResponse<String> response = send("GET", path);
            assertEquals(200, response.statusCode(), path);
            JsonObject health = new JsonObject(response.body());
            assertEquals("UP", health.getString("status"), path);
            // The Graceful Shutdown check is a readiness check, so it shows on /health and
            // /health/ready but not on /health/live or /health/group.
            assertEquals(!path.equals("/health/live") && !path.equals("/health/group"),
                    response.body().contains("Graceful Shutdown"), path);
        }
    }

    @Test
    @Order(1)
    void openapiAnswersYamlJsonAndOptions() throws Exception {
        // No format parameter and no Accept header give YAML; format=json and Accept:
        // application/json each give JSON.
        assertTrue(send("GET", "/openapi").body().startsWith("---\nopenapi: 3.0.1"));
        assertEquals("3.0.1", new JsonObject(send("GET", "/openapi?format=json").body()).getString("openapi"));
        assertEquals("3.0.1", new JsonObject(send("GET", "/openapi", "Accept", "application/json").body()).getString("openapi"));
        // This OPTIONS request returns only because EndingOpenApiHandler ends the response;
        // otherwise it would time out after 10 seconds.
        assertEquals("GET, HEAD, OPTIONS", send("OPTIONS", "/openapi").headers().firstValue("Allow").orElse(null));
    }

    /**
     * Completes with null on ack and with the failure on nack, so callers assert null for a stored
     * event and non-null for a rejected one.
     */
    static CompletableFuture<Throwable> sendTraceEvent(String payload) {
        CompletableFuture<Throwable> outcome = new CompletableFuture<>();
        InMemoryConnector connector = Arc.container().select(InMemoryConnector.class, Any.Literal.INSTANCE).get();
        connector.source("kogito-tracing").send(Message.of(payload, () -> {
            outcome.complete(null);
            return CompletableFuture.completedFuture(null);
        }, failure -> {
            outcome.complete(failure);
            return CompletableFuture.completedFuture(null);
        }));
        return outcome;
    }

    @Test
    @Order(1)
    void decisionsAreStoredThroughTheSchema() throws Exception {
        RemoteCacheManager manager = Arc.container().instance(RemoteCacheManager.class).get();
        for (String id : new String[] { "e1", "e2" }) {
            assertNull(sendTraceEvent(String.format(DECISION, id)).get(10, TimeUnit.SECONDS));
            // Read with the same PROTOBUF format it was written with, so the raw protobuf bytes
            // come back.
            byte[] stored = (byte[]) manager.getCache("decisions")
                    .withDataFormat(TraceEventConsumer.PROTOBUF).get(id);
            JsonObject read = new JsonObject(ProtobufUtil.toCanonicalJSON(MarshallerUtil.getSerializationContext(manager), stored));
            // The consumer adds _type, so the expected object does too; JsonObject equality
            // compares entries, so field order does not matter.
            JsonObject expected = new JsonObject(String.format(DECISION, id))
                    .put("_type", TraceEventConsumer.DECISION_TYPE);
            assertEquals(expected, read);
        }
        // decision.proto and both library schemas must be present in the server's schema cache.
        for (String schema : new String[] { "decision.proto", "org/infinispan/protostream/message-wrapping.proto",
                "org/infinispan/query/remote/client/query.proto" }) {
            assertTrue(manager.getCache("___protobuf_metadata").containsKey(schema), schema);
        }
    }

    @Test
    @Order(1)
    void undecodableDecisionsAreNacked() throws Exception {
        RemoteCacheManager manager = Arc.container().instance(RemoteCacheManager.class).get();
        int before = manager.getCache("decisions").size();
        // The three payloads fail at different steps of handleMessage: the JSON parser, the
        // executionId check, and the protobuf conversion, which rejects a field Decision lacks.
        assertTrue(sendTraceEvent("{not json").get(10, TimeUnit.SECONDS) != null);
        assertTrue(sendTraceEvent("{\"executorName\":\"no id\"}").get(10, TimeUnit.SECONDS) != null);
        assertTrue(sendTraceEvent("{\"executionId\":\"e3\",\"unknownField\":1}").get(10, TimeUnit.SECONDS) != null);
        // The unchanged size and the missing e3 key show that no rejected event was stored.
        assertEquals(before, manager.getCache("decisions").size());
        assertFalse(manager.getCache("decisions").containsKey("e3"));
    }

    // Last: runs the shutdown listeners as Application.stop does.
    @Test
    @Order(2)
    void shutdownTurnsReadinessDownAndRejectsRequests() throws Exception {
        ShutdownRecorder.runShutdown();
        ShutdownReadinessCheck check = Arc.container().instance(ShutdownReadinessCheck.class, Readiness.Literal.INSTANCE).get();
        assertEquals(HealthCheckResponse.State.DOWN, check.call().getState());
        // Even the liveness route answers 503, so requests are rejected everywhere, not only on
        // the readiness probe.
        assertEquals(503, send("GET", "/health/live").statusCode());
    }
}
