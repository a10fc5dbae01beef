package infinispan;

import org.infinispan.configuration.cache.ConfigurationBuilder;
import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.server.hotrod.HotRodServer;
import org.infinispan.server.hotrod.configuration.HotRodServerConfigurationBuilder;

/**
 * Stand-in for the Infinispan server, which is not rebuilt here: a Hot Rod server of
 * org.infinispan:infinispan-server-hotrod on this machine's loopback, with the two caches that the
 * service uses, ___protobuf_metadata (the schemas) and decisions. It stores what the client sends
 * and does not validate schemas or index. The port is the first argument, 11222 by default.
 */
public final class InfinispanServerStandIn {

    public static HotRodServer start(int port) {
        DefaultCacheManager caches = new DefaultCacheManager(new GlobalConfigurationBuilder().nonClusteredDefault().build());
        for (String cache : new String[] { "___protobuf_metadata", "decisions" }) {
            caches.defineConfiguration(cache, new ConfigurationBuilder().encoding().key().mediaType("application/x-protostream")
                    .encoding().value().mediaType("application/x-protostream").build());
        }
        HotRodServer server = new HotRodServer();
        server.start(new HotRodServerConfigurationBuilder().host("127.0.0.1").port(port).build(), caches);
        return server;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 11222);
    }
}
