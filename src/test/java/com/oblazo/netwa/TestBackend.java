package com.oblazo.netwa;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.bumptech.glide.Glide;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.requests.UserRequest;
import com.oblazo.netwa.httprequests.requests.UserRequestFactory;
import com.oblazo.netwa.httprequests.response.user.UserResponse;
import com.oblazo.netwa.stubs.backend.BackendServer;
import com.oblazo.netwa.utils.CachedUserSession;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per JVM and points the app at it.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() throws IOException {
        // Each test gets a new Glide: a load whose answer was still queued when the last test ended
        // would hold every later load of the same picture.
        Glide.tearDown();
        // A load of the last test may still answer on the main looper, and its error load is
        // refused by the old engine's stopped executor: that answer is dropped here.
        while (true) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (RejectedExecutionException dropped) {
                // the next queued message is tried
            }
        }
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

    /**
     * Gives the device a new identity and signs it in through the app's own request, so the app's
     * calls carry its session; returns its uhash for set-up calls.
     */
    public static String newDevice(Context context) throws Exception {
        start();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        boolean[] signedIn = {false};
        UserRequest signIn = UserRequestFactory.create(context);
        signIn.setCallback(new ErrorHandlingCallback<UserResponse>(null) {
            @Override
            protected void onSuccess(UserResponse response) {
                CachedUserSession.getInstance(context).update(response);
                signedIn[0] = true;
            }

            @Override
            protected void onFinish() {
            }
        });
        signIn.execute();
        await(() -> signedIn[0]);
        return CachedUserSession.getInstance(context).getDeviceId();
    }

    /**
     * Sends one call straight to the stand-in, as a test's set-up; fields are name, value pairs.
     */
    public static String post(String call, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("netwa.api.url") + call).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * The first value of a JSON field in an answer.
     */
    public static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        if (!matcher.find()) {
            throw new AssertionError(name + " not in " + json);
        }
        return matcher.group(1);
    }
}
