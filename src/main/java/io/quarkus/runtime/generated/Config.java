/*
 * Builds one SmallRyeConfig when the class initializes, hands it to QuarkusConfigFactory,
 * registers it as the MicroProfile configuration of the context class loader, and then fills each
 * root by reflection. root turns a root's class into a key prefix, fill walks its fields and
 * recurses into nested groups, and converter picks a SmallRye converter from each field's generic
 * type. Static initializers run in textual order, so CONFIG is built and registered before the
 * first root is filled.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.util.StringUtil;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

/**
 * The configuration the startup tasks read: one static field per config root. Each root is filled
 * from application.properties, system properties and the environment under its own prefix
 * (quarkus. and the root's name), with the defaults of its @ConfigItem annotations. The class is
 * initialized by the application class before any startup task runs.
 */
public final class Config {

    /**
     * Declared above the root fields because their initializers call fill, which reads every key
     * from here.
     */
    private static final SmallRyeConfig CONFIG = ConfigUtils.configBuilder(true).build();

    static {
        QuarkusConfigFactory.setConfig(CONFIG);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        // A library may have asked for a configuration before this one: it gives way.
        resolver.releaseConfig(resolver.getConfig());
        // Registered against the context class loader, so MicroProfile lookups made through that
        // loader return this same instance.
        resolver.registerConfig(CONFIG, Thread.currentThread().getContextClassLoader());
    }

    /**
     * Roots are filled in declaration order as the class initializes; an exception from fill fails
     * class initialization, so the first access to Config throws.
     */
    public static final io.quarkus.runtime.logging.LogConfig LogConfig = root(new io.quarkus.runtime.logging.LogConfig());
    public static final io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration_2 = root(new io.quarkus.vertx.http.runtime.HttpConfiguration());
    public static final io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig = root(new io.quarkus.vertx.http.runtime.HttpBuildTimeConfig());
    public static final io.quarkus.runtime.LiveReloadConfig LiveReloadConfig = root(new io.quarkus.runtime.LiveReloadConfig());
    public static final io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig = root(new io.quarkus.runtime.shutdown.ShutdownConfig());
    public static final io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig = root(new io.quarkus.runtime.ThreadPoolConfig());
    public static final io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration = root(new io.quarkus.vertx.core.runtime.config.VertxConfiguration());
    public static final io.quarkus.runtime.BannerRuntimeConfig BannerRuntimeConfig = root(new io.quarkus.runtime.BannerRuntimeConfig());
    public static final io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig InfinispanClientRuntimeConfig = root(new io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig());

    private Config() {
    }

    // The prefix is the @ConfigRoot name or, by default, the class name less its Config suffix.
    private static <T> T root(T root) {
        // There is no null check, so every object given to root must carry @ConfigRoot.
        String name = root.getClass().getAnnotation(ConfigRoot.class).name();
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            // Example with the default name: InfinispanClientRuntimeConfig loses RuntimeConfig,
            // and InfinispanClient hyphenates to infinispan-client, the prefix of the test's
            // quarkus.infinispan-client.server-list property.
            name = StringUtil.hyphenate(root.getClass().getSimpleName().replaceFirst("(Runtime|BuildTime)?Config(uration)?$", ""));
        }
        return fill("quarkus." + name, root);
    }

    /**
     * Sets each declared field that is neither static nor final and returns the same object;
     * inherited fields are not read.
     */
    private static <T> T fill(String prefix, T group) {
        try {
            for (Field field : group.getClass().getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0) {
                    continue;
                }
                field.setAccessible(true);
                ConfigItem item = field.getAnnotation(ConfigItem.class);
                // Example: a field named maxThreads without an explicit name reads the key segment
                // max-threads.
                String name = item == null || item.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME)
                        ? StringUtil.hyphenate(field.getName()) : item.name();
                // Example: prefix quarkus.shutdown and name timeout give quarkus.shutdown.timeout;
                // an item named ConfigItem.PARENT reads the prefix itself.
                String key = name.equals(ConfigItem.PARENT) ? prefix : prefix + "." + name;
                if (field.getType().isAnnotationPresent(ConfigGroup.class)) {
                    // A nested group is built with its no-argument constructor and filled with
                    // this field's key as its prefix.
                    field.set(group, fill(key, field.getType().getDeclaredConstructor().newInstance()));
                } else if (field.getType() == Map.class) {
                    // Map fields receive a fresh empty HashMap, and no keys under them are read.
                    field.set(group, new HashMap<>());
                } else if (item != null) {
                    // A configured value wins over the annotation default, and NO_DEFAULT becomes
                    // the empty string.
                    String value = CONFIG.getOptionalValue(key, String.class).orElse(
                            item.defaultValue().equals(ConfigItem.NO_DEFAULT) ? "" : item.defaultValue());
                    // An item with neither value nor default keeps its Java default, but an
                    // Optional one becomes empty.
                    if (!value.isEmpty() || field.getType().getName().startsWith("java.util.Optional")) {
                        // The generic type is passed rather than the raw class, so Optional and
                        // collection fields get a converter for their element type.
                        field.set(group, converter(field.getGenericType()).convert(value));
                    }
                }
            }
            return group;
        } catch (ReflectiveOperationException e) {
            // A failure inside a nested group is already an IllegalStateException and passes
            // through unwrapped, so its message names the innermost prefix.
            throw new IllegalStateException("Cannot read the configuration under " + prefix, e);
        }
    }

    /**
     * Recurses on the first type argument only: Optional wraps the element converter, and any
     * other parameterized type becomes a collection converter filling an ArrayList, so a
     * List<Integer> read from 1,2 gives [1, 2].
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type) {
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            Converter<?> item = converter(((ParameterizedType) type).getActualTypeArguments()[0]);
            return raw == Optional.class ? Converters.newOptionalConverter(item)
                    : Converters.newCollectionConverter(item, ArrayList::new);
        }
        Class<?> cls = (Class<?>) type;
        // Enums go through HyphenateEnumConverter; any other class uses the converter CONFIG holds
        // for it.
        return cls.isEnum() ? new HyphenateEnumConverter(cls) : CONFIG.getConverter(cls);
    }
}
