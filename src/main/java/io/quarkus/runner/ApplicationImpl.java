package io.quarkus.runner;

import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.dev.appstate.ApplicationStateNotification;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;

import java.util.logging.Handler;

import org.jboss.logging.Logger;
import org.jboss.logmanager.handlers.ConsoleHandler;

/**
 * The application class that io.quarkus.runtime.Quarkus loads by name. The static-init tasks run
 * once in the static initializer, the runtime tasks in doStart. Each list is in an order that puts
 * every proxykey into the startup context before a later task reads it.
 */
public class ApplicationImpl extends Application {

    static Logger LOG;

    public static StartupContext STARTUP_CONTEXT;

    static {
        ProfileManager.setLaunchMode(LaunchMode.NORMAL);
        Timing.staticInitStarted();
        LOG = Logger.getLogger("io.quarkus.application");
        STARTUP_CONTEXT = new StartupContext();
        try {
            // Reading the configuration comes before every task, since the tasks read its fields.
            Config.LogConfig.getClass();
            // proxykey334 (the IO thread detector) before the task that installs it, proxykey353
            // (the Hot Rod listener) before the bean container that calls it, the container
            // (proxykey360) before the tasks that read it, proxykey366 before RESTEasy.
            deploy(new VertxCoreProcessor$ioThreadDetector_1463825589(),
                    new BlockingOperationControlBuildStep$blockingOP558072755(),
                    new SmallRyeContextPropagationProcessor$buildStatic_850855720(),
                    new InfinispanClientProcessor$build_708837760(),
                    new SyntheticBeansProcessor$initStatic1190120725(),
                    new ArcProcessor$generateResources_1120260799(),
                    new ResteasyCommonProcessor$setupResteasyInjection_1799175235(),
                    new ResteasyStandaloneBuildStep$staticInit_210558872(),
                    new SmallRyeReactiveMessagingProcessor$build_1203041350());
        } catch (Throwable t) {
            ApplicationStateNotification.notifyStartupFailed(t);
            STARTUP_CONTEXT.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    private static void deploy(StartupTask... tasks) {
        for (StartupTask task : tasks) {
            task.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected final void doStart(String[] args) {
        Timing.mainStarted();
        STARTUP_CONTEXT.setCommandLineArguments(args);
        try {
            // The executor (proxykey344) and banner (proxykey329) come first, then Vert.x
            // (proxykey337, 340, 341) and the basic auth supplier (proxykey331) before the
            // synthetic beans; the router (proxykey375) and RESTEasy's route (proxykey372) before
            // finalizeRouter, which puts the shutdown filter (proxykey377) for setupShutdown. The
            // startup event comes before the socket opens.
            deploy(new ThreadPoolSetup$createExecutor_168269452(),
                    new BannerProcessor$recordBanner_1279842229(),
                    new LoggingResourceProcessor$setupLoggingRuntimeInit2028700189(),
                    new MutinyProcessor$initExecutor906198305(),
                    new VertxCoreProcessor$build_956362597(),
                    new VertxCoreProcessor$eventLoopCount1012482323(),
                    new HttpSecurityProcessor$initBasicAuth583370107(),
                    new SyntheticBeansProcessor$initRuntime_975230615(),
                    new VertxProcessor$build_626852132(),
                    new SmallRyeContextPropagationProcessor$build1396487933(),
                    new VertxHttpProcessor$cors_1956812358(),
                    new VertxHttpProcessor$bodyHandler1204734842(),
                    new VertxHttpProcessor$initializeRouter_1734110981(),
                    new ResteasyStandaloneBuildStep$boot_614950547(),
                    new VertxHttpProcessor$finalizeRouter749274288(),
                    new ShutdownListenerBuildStep$setupShutdown24485890(),
                    new LifecycleEventsBuildStep$startupEvent_858218658(),
                    new VertxHttpProcessor$openSocket_2064782366());
            Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "1.6.0.Final",
                    "cdi, infinispan-client, mutiny, resteasy, smallrye-context-propagation, smallrye-health, smallrye-openapi, smallrye-reactive-messaging, vertx",
                    ProfileManager.getActiveProfile(), false);
        } catch (Throwable t) {
            LOG.error("Failed to start application", t);
            // Logging may not be set up yet: then everything goes to the console.
            if (!InitialConfigurator.DELAYED_HANDLER.isActivated()) {
                InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] { new ConsoleHandler() });
            }
            STARTUP_CONTEXT.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected final void doStop() {
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "trace-service";
    }
}
