package com.syvetor.basis.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's server for one test: a MockWebServer answering through the test's dispatcher, that the
 * app is pointed at by syvetor.server.url while the test runs.
 */
public class LocalServer extends ExternalResource {

    private final MockWebServer server = new MockWebServer();

    public LocalServer(Dispatcher dispatcher) {
        server.setDispatcher(dispatcher);
    }

    @Override
    protected void before() throws IOException {
        server.start();
        System.setProperty(ServerHost.PROPERTY_SERVER_URL, server.url("/").toString());
    }

    @Override
    protected void after() {
        System.clearProperty(ServerHost.PROPERTY_SERVER_URL);
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper, where the server's answers come back, until done (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
