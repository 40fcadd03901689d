package com.oblazo.netwa;

import android.os.Looper;

import com.oblazo.netwa.stubs.backend.BackendServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per JVM and points the app at it.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = BackendServer.start(0, Paths.get("stubs/backend/data"));
            String base = "http://127.0.0.1:" + server.getPort();
            System.setProperty("netwa.api.url", base + "/api/");
            System.setProperty("netwa.googleplay.url", base + "/google-play/");
        }
        return server;
    }

    /**
     * Idles the main looper, where the answers arrive, until the condition holds (10 s at most).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
