package org.kie.kogito.trusty.service.messaging;

import io.vertx.core.json.JsonObject;

import java.io.StringReader;
import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.infinispan.client.hotrod.DataFormat;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.marshall.MarshallerUtil;
import org.infinispan.commons.dataconversion.MediaType;
import org.infinispan.commons.marshall.IdentityMarshaller;
import org.infinispan.protostream.ProtobufUtil;

/**
 * Stores the decision that each trace event carries, a JSON object in the field names of the
 * Decision message of decision.proto, as that message in the decisions cache, under its
 * executionId. The message is acked once stored, and nacked when it cannot be.
 */
@ApplicationScoped
public class TraceEventConsumer {

    static final String DECISION_TYPE = "org.kie.kogito.trusty.storage.api.model.Decision";

    // The values are already protobuf, so they go to the server as they are.
    static final DataFormat PROTOBUF = DataFormat.builder().valueType(MediaType.APPLICATION_PROTOSTREAM)
            .valueMarshaller(IdentityMarshaller.INSTANCE).build();

    // Looked up at each message, so that the client connects on first use and a server that
    // cannot be reached nacks the message.
    @Inject
    Instance<RemoteCacheManager> cacheManager;

    @Incoming("kogito-tracing")
    @Acknowledgment(Acknowledgment.Strategy.MANUAL)
    public CompletionStage<Void> handleMessage(Message<String> message) {
        try {
            // The reader wants _type as the first field.
            JsonObject decision = new JsonObject().put("_type", DECISION_TYPE).mergeIn(new JsonObject(message.getPayload()));
            String executionId = decision.getString("executionId");
            if (executionId == null) {
                throw new IllegalArgumentException("The decision has no executionId");
            }
            RemoteCacheManager manager = cacheManager.get();
            byte[] value = ProtobufUtil.fromCanonicalJSON(MarshallerUtil.getSerializationContext(manager),
                    new StringReader(decision.encode()));
            return manager.getCache("decisions").withDataFormat(PROTOBUF).putAsync(executionId, value)
                    .handle((previous, failure) -> failure == null ? message.ack() : message.nack(failure))
                    .thenCompose(done -> done);
        } catch (Exception e) {
            return message.nack(e);
        }
    }
}
