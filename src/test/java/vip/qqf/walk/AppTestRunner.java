package vip.qqf.walk;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.AppServer;

/**
 * Runs each test in a new app process, as a device starts the app: a class loader of its own (the
 * app's singletons start empty), and a stand-in server started, with every host pointed at it,
 * before Robolectric boots the manifest's Application. The server is one object for the runner and
 * the test: the sandbox loads neither it, nor Gson, nor this class.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static AppServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The stand-in server of the running test. */
    public static AppServer server() {
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquirePackage("com.google.gson.")
                .doNotAcquireClass(AppTestRunner.class)
                // Instrumented, the splash's package reads the host's clock (System.nanoTime) as the device's.
                .addInstrumentedPackage("ran8.yohten1.hftipcxgr.splash")
                // A name of its own makes another configuration, so the method gets a sandbox of its own.
                .doNotAcquireClass(method.getDeclaringClass().getName() + "#" + method.getName())
                .build();
    }

    @Override
    protected Statement methodBlock(FrameworkMethod method) {
        Statement test = super.methodBlock(method);
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                server = AppServer.start(0);
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(server.port()));
                try {
                    test.evaluate();
                } finally {
                    server.stop();
                }
            }
        };
    }
}
