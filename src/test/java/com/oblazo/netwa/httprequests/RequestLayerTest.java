package com.oblazo.netwa.httprequests;

import android.content.Context;
import android.view.View;

import com.oblazo.netwa.R;
import com.oblazo.netwa.TestBackend;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.httprequests.api.NicknameRequest;
import com.oblazo.netwa.httprequests.api.NicknameRequestFactory_;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.response.plain.PlainResponse;
import com.oblazo.netwa.stubs.backend.BackendServer;
import com.oblazo.netwa.ui.profilelist.ProfileListActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private BackendServer server;
    /**
     * Holds the launcher activity, which serves as the context for the request, its arguments, the
     * task queue and the callback.
     */
    private Context activity;
    private String uhash;
    private String apiUrl;
    /**
     * Both flags start false in each test, since JUnit makes a new instance for each test method.
     */
    private boolean succeeded;
    private boolean finished;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        apiUrl = System.getProperty("netwa.api.url");
        uhash = TestBackend.newDevice(RuntimeEnvironment.getApplication());
        ProfileListActivity_ launcher = Robolectric.buildActivity(ProfileListActivity_.class).setup().get();
        activity = launcher;
        View emptyText = launcher.findViewById(R.id.emptyText);
        // A new device has no profiles, so the empty text showing marks the end of loading.
        TestBackend.await(() -> emptyText.getVisibility() == View.VISIBLE);
    }

    @After
    public void restoreUrl() {
        // The property is JVM-wide, so without this the unreachable address set by one test would
        // stay for the tests after it.
        System.setProperty("netwa.api.url", apiUrl);
    }

    private void sendNickname(String pid, String nickname) throws Exception {
        NicknameRequest request = NicknameRequestFactory_.getInstance_(activity);
        request.setCallback(new ErrorHandlingCallback<PlainResponse>(activity) {
            @Override
            protected void onSuccess(PlainResponse response) {
                succeeded = true;
            }

            @Override
            protected void onFinish() {
                finished = true;
            }
        });
        ContextTaskQueue.create(activity).add(new RequestTask(request,
                DeviceRequestArgs.create(activity).put("pid", pid).put("nickname", nickname)));
        // Returns as soon as either flag is set; each test then checks which of the two it was.
        TestBackend.await(() -> succeeded || finished);
    }

    @Test
    public void aRequestCarriesItsFieldsAndTheAnswerReachesOnSuccess() throws Exception {
        String pid = TestBackend.field(TestBackend.post("addTG", "uhash", uhash, "profileId", "+79990000001"), "pid");

        sendNickname(pid, "Alice");

        assertTrue(succeeded);
        assertTrue(TestBackend.post("feed", "uhash", uhash).contains("\"name\":\"Alice\""));
    }

    @Test
    public void anErrorAnswerEndsInOnFinishAndIsReported() throws Exception {
        int reports = server.clientErrorCount();

        sendNickname("999999", "Nobody");

        assertFalse(succeeded);
        assertTrue(finished);
        assertNotNull(ShadowDialog.getLatestDialog());
        TestBackend.await(() -> server.clientErrorCount() == reports + 1);
    }

    @Test
    public void aDroppedConnectionEndsInOnFinishAndTheErrorReport() throws Exception {
        System.setProperty("netwa.api.url", "http://127.0.0.1:1/api/");

        sendNickname("1", "Nobody");

        assertFalse(succeeded);
        assertTrue(finished);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
