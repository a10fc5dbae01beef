/*
 * Builds the bean and observer lists that ArC's container reads, pairing each bean type with a
 * scope, its qualifiers and a creator function. getComponents registers most beans through three
 * helpers: bean builds by reflection through inject, synthetic reads ArcRecorder.supplierMap, and
 * producer calls a method on the declaring bean's container instance. Bean.get picks how an
 * instance is handed out: a cached client proxy if one is set, a new object for Dependent,
 * otherwise the active context. resolve serves inject with beans, Instance and Event handles, and
 * @ConfigProperty values. Observer invokes a bean method by reflection when an event is fired.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.LifecycleEventRunner;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.quarkus.vertx.runtime.VertxProducer;
import io.netty.channel.EventLoopGroup;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.reactive.messaging.MediatorFactory;
import io.smallrye.reactive.messaging.connectors.ExecutionHolder;
import io.smallrye.reactive.messaging.connectors.InMemoryConnector;
import io.smallrye.reactive.messaging.extension.MediatorManager;
import io.smallrye.reactive.messaging.impl.ConfiguredChannelFactory;
import io.smallrye.reactive.messaging.impl.InternalChannelRegistry;
import io.smallrye.mutiny.Uni;
import io.vertx.core.Handler;
import io.vertx.mutiny.core.Promise;
import io.vertx.core.Vertx;
import io.vertx.ext.web.RoutingContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.PreDestroy;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.spi.EventContext;
import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.health.Readiness;
import org.eclipse.microprofile.reactive.messaging.spi.ConnectorLiteral;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.kie.kogito.trusty.service.messaging.TraceEventConsumer;

/**
 * The beans of this service, written by hand where the Quarkus build would generate them. ArC loads
 * this provider through META-INF/services. A bean is created by its context: a singleton once per
 * container, CurrentVertxRequest once per request, a dependent bean at each lookup. A class bean
 * gets its @Inject constructor parameters and fields from the container, and @ConfigProperty
 * values from the configuration; a producer or synthetic bean is made by its supplier.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // The container receives both lists at the end, so the order of adds here is only the
        // order of registration.
        List<InjectableBean<?>> beans = new ArrayList<>();
        List<InjectableObserverMethod<?>> observers = new ArrayList<>();

        // Dependent, so each lookup runs inject again and yields a new LifecycleEventRunner.
        beans.add(bean(LifecycleEventRunner.class, Dependent.class));
        beans.add(bean(SmallRyeHealthReporter.class, Singleton.class));
        // Passing a qualifier means the Bean constructor adds no @Default, so this bean's
        // qualifiers are {Readiness, Any} and an unqualified lookup does not match it.
        beans.add(bean(ShutdownReadinessCheck.class, Singleton.class, Readiness.Literal.INSTANCE));
        // CurrentVertxRequest is kept across requests, so its callers get a client proxy that
        // reaches the instance of the current request.
        beans.add(new Bean<>(CurrentVertxRequest.class, CurrentVertxRequest.class.getName(), RequestScoped.class,
                CurrentVertxRequest::new).proxy(CurrentVertxRequest_ClientProxy::new));

        // The synthetic beans, each made by the supplier that SyntheticBeansProcessor$initRuntime_975230615
        // puts into ArcRecorder.supplierMap under the bean's identifier.
        beans.add(synthetic(Vertx.class, "io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c"));
        // Both event loop groups have the same type and neither gets @Default, so a lookup needs
        // @BossEventLoopGroup or @MainEventLoopGroup to pick one.
        beans.add(synthetic(EventLoopGroup.class, "io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                BossEventLoopGroup.Literal.INSTANCE));
        beans.add(synthetic(EventLoopGroup.class, "io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                MainEventLoopGroup.Literal.INSTANCE));
        beans.add(synthetic(BasicAuthenticationMechanism.class,
                "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c"));
        // Must stay registered, because the producer below looks up a VertxProducer instance when
        // the mutiny Vertx is first created.
        beans.add(bean(VertxProducer.class, Singleton.class));
        // The producer identifier joins both names, giving
        // "io.vertx.mutiny.core.Vertx_io.quarkus.vertx.runtime.VertxProducer".
        beans.add(producer(io.vertx.mutiny.core.Vertx.class, VertxProducer.class, VertxProducer::mutiny));
        // Singleton, so ConfigProvider.getConfig is called once, the first time the bean is
        // needed.
        beans.add(new Bean<>(Config.class, Config.class.getName(), Singleton.class, ConfigProvider::getConfig));

        // The Hot Rod client: the listener at proxykey353 configures InfinispanClientProducer.
        beans.add(bean(InfinispanClientProducer.class, Singleton.class));
        // The generated configuration field is read when the bean is first created, not when it is
        // registered.
        beans.add(new Bean<>(InfinispanClientRuntimeConfig.class, InfinispanClientRuntimeConfig.class.getName(),
                Singleton.class, () -> io.quarkus.runtime.generated.Config.InfinispanClientRuntimeConfig));
        // Creating the RemoteCacheManager first obtains the InfinispanClientProducer singleton
        // registered just above.
        beans.add(producer(RemoteCacheManager.class, InfinispanClientProducer.class, InfinispanClientProducer::remoteCacheManager));

        // Reactive messaging, with the in-memory connector standing in for the message broker.
        beans.add(bean(MediatorManager.class, Singleton.class));
        beans.add(bean(MediatorFactory.class, Singleton.class));
        beans.add(bean(InternalChannelRegistry.class, Singleton.class));
        // MediatorManager is created at static init, before Vert.x exists; the worker pool
        // registry needs Vert.x, so it is created behind a client proxy on first use.
        beans.add(bean(QuarkusWorkerPoolRegistry.class, Singleton.class).proxy(QuarkusWorkerPoolRegistry_ClientProxy::new));
        beans.add(bean(ExecutionHolder.class, Singleton.class));
        beans.add(bean(ConfiguredChannelFactory.class, Singleton.class));
        // Qualified only by the connector literal, so injection points must name that connector to
        // reach this bean.
        beans.add(bean(InMemoryConnector.class, Singleton.class, ConnectorLiteral.of(InMemoryConnector.CONNECTOR)));
        // Kept in a variable because the observer below needs the same Bean object as its
        // declaring bean.
        Bean<SmallRyeReactiveMessagingLifecycle> lifecycle = bean(SmallRyeReactiveMessagingLifecycle.class, Dependent.class);
        beans.add(lifecycle);
        // The observer finds onApplicationStart by name; as the bean is Dependent, each
        // notification gets a new instance through the container.
        observers.add(new Observer(lifecycle, "onApplicationStart"));
        // The mediator of SmallRyeReactiveMessagingProcessor$build_1203041350 finds this bean by its identifier.
        beans.add(new Bean<>(TraceEventConsumer.class, "c0bc5cc9f634503f3a750aec7f3025d549851fc8", Singleton.class,
                () -> inject(TraceEventConsumer.class)));

        return new Components(beans, observers, Collections.emptyList(), Collections.emptyMap());
    }

    /**
     * Identifier is the class's binary name, e.g.
     * "io.smallrye.reactive.messaging.extension.MediatorManager", and each creation runs inject on
     * the class.
     */
    private static <T> Bean<T> bean(Class<T> type, Class<? extends Annotation> scope, Annotation... qualifiers) {
        return new Bean<>(type, type.getName(), scope, () -> inject(type), qualifiers);
    }

    /**
     * The supplier is looked up only when the bean is created, so the map may be filled later, at
     * runtime; creation needs an entry under this exact identifier. Scope is always Singleton.
     */
    private static <T> Bean<T> synthetic(Class<T> type, String identifier, Annotation... qualifiers) {
        return new Bean<>(type, identifier, Singleton.class, () -> type.cast(ArcRecorder.supplierMap.get(identifier).get()),
                qualifiers);
    }

    /**
     * The declaring bean is resolved on each creation of the produced bean; as the result is
     * Singleton, that normally happens once per container.
     */
    private static <T, P> Bean<T> producer(Class<T> type, Class<P> declaring, Function<P, T> method) {
        return new Bean<>(type, type.getName() + "_" + declaring.getName(), Singleton.class,
                () -> method.apply(Arc.container().instance(declaring).get()));
    }

    /**
     * Creates a class bean's instance with its @Inject constructor, or the no-argument one, then
     * sets its @Inject fields, those of its superclasses included.
     */
    static <T> T inject(Class<T> type) {
        try {
            // The first constructor carrying @Inject wins; otherwise the declared no-argument
            // constructor is used.
            Constructor<?> constructor = Arrays.stream(type.getDeclaredConstructors())
                    .filter(candidate -> candidate.isAnnotationPresent(Inject.class)).findFirst()
                    .orElse(type.getDeclaredConstructor());
            // Each argument is resolved from its parameter's generic type and that parameter's own
            // annotations, so qualifiers and @ConfigProperty apply per parameter.
            Object[] arguments = new Object[constructor.getParameterCount()];
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = resolve(constructor.getGenericParameterTypes()[i], constructor.getParameterAnnotations()[i]);
            }
            // Needed so that private or package-private constructors can be called.
            constructor.setAccessible(true);
            T instance = type.cast(constructor.newInstance(arguments));
            // Walks from the bean class up to, but not including, Object, so fields of the
            // subclass are set before those of its superclasses.
            for (Class<?> cls = type; cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class)) {
                        field.setAccessible(true);
                        field.set(instance, resolve(field.getGenericType(), field.getAnnotations()));
                    }
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            // Wraps checked reflection failures so callers see an unchecked exception naming the
            // bean class.
            throw new IllegalStateException("Cannot create the bean " + type.getName(), e);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object resolve(Type type, Annotation[] annotations) {
        List<Annotation> qualifiers = new ArrayList<>();
        for (Annotation annotation : annotations) {
            // A @ConfigProperty returns at once: any qualifiers on the same element are ignored
            // and no bean lookup happens.
            if (annotation instanceof ConfigProperty) {
                ConfigProperty property = (ConfigProperty) annotation;
                SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
                // If the property is absent, the annotation's defaultValue string is converted to
                // the target type; e.g. name "x" unset with defaultValue "abc" and type String
                // yields "abc".
                return config.getOptionalValue(property.name(), (Class) type)
                        .orElseGet(() -> config.convert(property.defaultValue(), (Class) type));
            }
            // Only annotations meta-annotated with @Qualifier are kept, e.g. @Readiness is kept
            // while @Inject is not.
            if (annotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                qualifiers.add(annotation);
            }
        }
        Annotation[] selected = qualifiers.toArray(new Annotation[0]);
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            // The first type argument is taken as the element class, e.g. Instance<Foo> selects
            // Foo.
            Class element = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            if (raw == Instance.class) {
                // Returns a handle rather than a bean, so the target is looked up only when the
                // handle is used.
                return Arc.container().select(element, selected);
            } else if (raw == Event.class) {
                return Arc.container().beanManager().getEvent().select(element, selected);
            }
        }
        // Every other type, including parameterized types other than Instance and Event, is
        // resolved as one bean with the collected qualifiers.
        return Arc.container().instance(type, selected).get();
    }

    static final class Bean<T> implements InjectableBean<T> {

        private final Class<T> type;
        private final String identifier;
        private final Class<? extends Annotation> scope;
        private final Supplier<T> creator;
        /**
         * Filled once in the constructor and returned as is by getTypes.
         */
        private final Set<Type> types = new HashSet<>();
        private final Set<Annotation> qualifiers = new HashSet<>();
        /**
         * Stays null unless proxy is called, which switches get to proxy mode.
         */
        private Function<Bean<T>, ? extends T> proxyFactory;
        /**
         * Caches the single client proxy that get hands out for this bean.
         */
        private volatile T proxy;

        Bean(Class<T> type, String identifier, Class<? extends Annotation> scope, Supplier<T> creator,
                Annotation... qualifiers) {
            this.type = type;
            this.identifier = identifier;
            this.scope = scope;
            this.creator = creator;
            addTypes(type);
            // Added explicitly because addTypes reaches Object only through a class's superclass
            // chain; for an interface type such as Config it would otherwise be missing.
            types.add(Object.class);
            this.qualifiers.addAll(Arrays.asList(qualifiers));
            // @Default is added only when no qualifier is passed, while @Any is always added; e.g.
            // LifecycleEventRunner gets {Default, Any}.
            if (qualifiers.length == 0) {
                this.qualifiers.add(Default.Literal.INSTANCE);
            }
            this.qualifiers.add(Any.Literal.INSTANCE);
        }

        /**
         * Returns this so that a call can be chained onto the constructor or onto bean in
         * getComponents.
         */
        Bean<T> proxy(Function<Bean<T>, ? extends T> proxyFactory) {
            this.proxyFactory = proxyFactory;
            return this;
        }

        private void addTypes(Class<?> cls) {
            // The add result stops recursion at a type already seen, such as an interface reached
            // through two paths; null ends a branch when there is no superclass.
            if (cls != null && types.add(cls)) {
                addTypes(cls.getSuperclass());
                Arrays.stream(cls.getInterfaces()).forEach(this::addTypes);
            }
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public Set<Type> getTypes() {
            return types;
        }

        @Override
        public Set<Annotation> getQualifiers() {
            return qualifiers;
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return scope;
        }

        @Override
        public Class<?> getBeanClass() {
            return type;
        }

        @Override
        public T create(CreationalContext<T> creationalContext) {
            // The creational context is not used; the supplier alone builds the instance.
            return creator.get();
        }

        @Override
        public T get(CreationalContext<T> creationalContext) {
            // With a proxy factory, every caller gets the one cached proxy, and the real instance
            // is reached only through current.
            if (proxyFactory != null) {
                if (proxy == null) {
                    proxy = proxyFactory.apply(this);
                }
                return proxy;
            }
            // Dependent skips any context and creates anew; other scopes ask the active context,
            // which creates the instance on first use in that context.
            return scope == Dependent.class ? create(creationalContext)
                    : Arc.container().getActiveContext(scope).get(this, creationalContext);
        }

        // The instance that a client proxy hands each call on to.
        T current() {
            // The context is asked again on each call, so with RequestScoped a call made during
            // another request reaches that request's instance.
            return Arc.container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this));
        }

        @Override
        public void destroy(T instance, CreationalContext<T> creationalContext) {
            try {
                // Only methods declared on the bean class itself are checked; @PreDestroy methods
                // of superclasses are not called.
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(PreDestroy.class)) {
                        method.setAccessible(true);
                        method.invoke(instance);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot destroy the bean " + identifier, e);
            } finally {
                // Runs in finally so the creational context is released even if a @PreDestroy
                // method throws.
                creationalContext.release();
            }
        }
    }

    /**
     * Overrides both accessors so that each call goes to the instance of the current request
     * instead of the proxy's own state.
     */
    static final class CurrentVertxRequest_ClientProxy extends CurrentVertxRequest {

        private final Bean<CurrentVertxRequest> bean;

        CurrentVertxRequest_ClientProxy(Bean<CurrentVertxRequest> bean) {
            this.bean = bean;
        }

        @Override
        public RoutingContext getCurrent() {
            return bean.current().getCurrent();
        }

        @Override
        public CurrentVertxRequest setCurrent(RoutingContext current) {
            return bean.current().setCurrent(current);
        }
    }

    /**
     * Calls reach the real registry only through current, so the registry is first created when
     * executeWork or defineWorker is first called.
     */
    static final class QuarkusWorkerPoolRegistry_ClientProxy extends QuarkusWorkerPoolRegistry {

        private final Bean<QuarkusWorkerPoolRegistry> bean;

        QuarkusWorkerPoolRegistry_ClientProxy(Bean<QuarkusWorkerPoolRegistry> bean) {
            this.bean = bean;
        }

        @Override
        public <T> Uni<T> executeWork(Handler<Promise<T>> blockingCodeHandler, String workerName, boolean ordered) {
            return bean.current().executeWork(blockingCodeHandler, workerName, ordered);
        }

        @Override
        public void defineWorker(String className, String method, String poolName) {
            bean.current().defineWorker(className, method, poolName);
        }
    }

    /**
     * Calls the named method, whose one parameter is annotated @Observes, on the bean's instance.
     */
    static final class Observer implements InjectableObserverMethod<Object> {

        private final InjectableBean<?> bean;
        private final Method method;

        Observer(InjectableBean<?> bean, String methodName) {
            this.bean = bean;
            // Takes the first declared method with that name; if none exists, registration fails
            // with a NoSuchElementException.
            this.method = Arrays.stream(bean.getBeanClass().getDeclaredMethods())
                    .filter(m -> m.getName().equals(methodName)).findFirst().get();
            this.method.setAccessible(true);
        }

        @Override
        public Class<?> getBeanClass() {
            return bean.getBeanClass();
        }

        @Override
        public String getDeclaringBeanIdentifier() {
            return bean.getIdentifier();
        }

        @Override
        public Type getObservedType() {
            // The observed type is the raw class of the first parameter, without generics.
            return method.getParameterTypes()[0];
        }

        @Override
        public void notify(EventContext<Object> eventContext) {
            try {
                // The instance comes from the container on each event, and the event object is
                // passed as the only argument.
                method.invoke(Arc.container().instance(bean).get(), eventContext.getEvent());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Observer " + method + " failed", e);
            }
        }
    }
}
