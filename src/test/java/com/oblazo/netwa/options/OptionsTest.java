/*
 * Robolectric tests of the options and subscription screens, run after TestBackend.newDevice has
 * prepared a device for each test. Each test builds an activity, clicks views by id, and waits
 * with TestBackend.await for asynchronous effects before it asserts: the clipboard being filled,
 * the activity finishing, or the product list getting rows. The subscription tests share
 * openSubscription, which returns only once the product list has at least one laid-out row. The
 * last test starts its own BackendServer on a temporary data directory and drives PurchaseHandler
 * directly with purchase-result intents built by purchaseResult.
 */
package com.oblazo.netwa.options;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.oblazo.netwa.R;
import com.oblazo.netwa.TestBackend;
import com.oblazo.netwa.billing.BillingManager;
import com.oblazo.netwa.billing.PurchaseState;
import com.oblazo.netwa.httprequests.retrofit.services.GooglePlayBillingBackend;
import com.oblazo.netwa.storage.prefs.ProfileStore;
import com.oblazo.netwa.stubs.backend.BackendServer;
import com.oblazo.netwa.ui.options.OptionsActivity_;
import com.oblazo.netwa.ui.options.SubscriptionActivity_;
import com.oblazo.netwa.ui.options.logic.PurchaseHandler;
import com.oblazo.netwa.ui.options.logic.PurchaseHandlerFactory;
import com.oblazo.netwa.ui.options.logic.SubscriptionBilling;
import com.oblazo.netwa.utils.CachedUserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Application context from Robolectric, used to reach shared preferences, the clipboard,
     * resources and the CachedUserSession singleton.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every screen starts from the state TestBackend.newDevice sets up;
     * its return value is not needed in this class.
     */
    @Before
    public void signIn() throws Exception {
        TestBackend.newDevice(context);
    }

    @Test
    public void aboutDialogShowsSessionAndCopiesIt() throws Exception {
        // setup() drives the activity through create, start and resume, so its views exist and
        // their click handlers are attached before the click.
        OptionsActivity_ activity = Robolectric.buildActivity(OptionsActivity_.class).setup().get();
        activity.findViewById(R.id.aboutBtn).performClick();

        // The about button opens an AlertDialog; its message must equal the session description,
        // which for a new session shows no subscription.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String info = CachedUserSession.getInstance(context).describe();
        assertTrue(info, info.contains("userId: " + CachedUserSession.getInstance(context).getUserId()));
        assertTrue(info, info.contains("subscription: none"));
        assertEquals(info, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The negative button copies the text. The copy is awaited because it may land after
        // performClick returns.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestBackend.await(clipboard::hasPrimaryClip);
        assertEquals(info, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deleteAccountClearsStoresOnceServerConfirms() throws Exception {
        ProfileStore.setAgreementAccepted(context);
        // Seeds a saved row order so the test can check that account deletion also removes it;
        // commit() writes synchronously, so the activity sees the value.
        SharedPreferences order = context.getSharedPreferences("pids_order_pref", Context.MODE_PRIVATE);
        order.edit().putString("pids_order", "[2,1]").commit();
        OptionsActivity_ activity = Robolectric.buildActivity(OptionsActivity_.class).setup().get();
        activity.findViewById(R.id.deleteAllBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Opening the confirmation dialog alone must not clear anything.
        assertTrue(ProfileStore.isAgreementAccepted(context));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The activity finishes only once the server confirms the deletion, so waiting on
        // isFinishing places the store checks after that point.
        TestBackend.await(activity::isFinishing);
        assertFalse(ProfileStore.isAgreementAccepted(context));
        assertFalse(order.contains("pids_order"));
    }

    @Test
    public void productsOfBackendAreListed() throws Exception {
        RecyclerView list = openSubscription().findViewById(R.id.subscriptionsList);

        // Exactly one product row, and its store name reads Google Play.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Google Play", ((TextView) list.getChildAt(0).findViewById(R.id.storeName)).getText().toString());
    }

    @Test
    public void statusLineOfLicenceWithoutSubscription() throws Exception {
        SubscriptionActivity_ activity = openSubscription();

        TextView status = activity.findViewById(R.id.subscriptionStatus);
        assertEquals(context.getString(R.string.subscription_none), status.getText().toString());
        // Text and colour both come from resources named subscription_none, and the expiry line is
        // hidden because there is no end date to show.
        assertEquals(context.getResources().getColor(R.color.subscription_none), status.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.subscriptionUntil).getVisibility());
    }

    @Test
    public void subscribingWithoutPlayStoreLeavesUserUnsubscribed() throws Exception {
        SubscriptionActivity_ activity = openSubscription();
        RecyclerView list = activity.findViewById(R.id.subscriptionsList);
        // Clicking subscribe on the first row makes the billing library start ProxyBillingActivity
        // for a result.
        list.getChildAt(0).findViewById(R.id.subscribeButton).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProxyBillingActivity.class.getName(), started.intent.getComponent().getClassName());
        // Creating the proxy activity without a Play Store lets it set its own result code and
        // intent, which are then handed back to the subscription screen as its activity result.
        ProxyBillingActivity store = Robolectric.buildActivity(ProxyBillingActivity.class, started.intent).create().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        TestBackend.await(() -> true);

        assertFalse(PurchaseState.isPurchased(context));
        assertEquals(context.getString(R.string.subscription_none),
                ((TextView) activity.findViewById(R.id.subscriptionStatus)).getText().toString());
    }

    /**
     * The purchase screen's answer is set by the test; check-purchase says enabled only for the
     * token listed in this server's purchases.txt.
     */
    @Test
    public void reportedPurchaseIsMarkedOnlyWhenBackendEnablesIt() throws Exception {
        // The temporary data directory gets three files copied from stubs/backend/data plus its
        // own purchases.txt, which lists only token-bought.
        Path data = Files.createTempDirectory("netwa-data");
        for (String name : Arrays.asList("intervals.tsv", "agreement.md", "products.json")) {
            Files.copy(Paths.get("stubs/backend/data", name), data.resolve(name));
        }
        Files.write(data.resolve("purchases.txt"), "token-bought\n".getBytes());
        // Port 0 lets the server choose a free port; getPort reads it back for the base URL.
        BackendServer server = BackendServer.start(0, data);
        try {
            // Retrofit client aimed at the local server's /google-play/ path; Retrofit requires
            // the base URL to end with a slash.
            GooglePlayBillingBackend backend = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getPort() + "/google-play/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(GooglePlayBillingBackend.class);
            List<Boolean> results = new ArrayList<>();
            PurchaseHandler handler = PurchaseHandlerFactory.create(context);
            // SubscriptionBilling adds each verdict to results, so results.size() counts the
            // answered purchases and the awaits below wait on it.
            handler.setCallback(new BillingManager(context, new SubscriptionBilling(results::add, backend)));

            // Request code 100 with RESULT_OK; token-other is not in purchases.txt, so the first
            // verdict is false and PurchaseState stays unset.
            handler.handleActivityResult(100, Activity.RESULT_OK, purchaseResult("token-other"));
            TestBackend.await(() -> results.size() == 1);
            assertFalse(results.get(0));
            assertFalse(PurchaseState.isPurchased(context));

            // token-bought is listed, so the second verdict is true and the purchase is now
            // recorded.
            handler.handleActivityResult(100, Activity.RESULT_OK, purchaseResult("token-bought"));
            TestBackend.await(() -> results.size() == 2);
            assertTrue(results.get(1));
            assertTrue(PurchaseState.isPurchased(context));
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop();
        }
    }

    /**
     * Builds the extras the purchase screen returns: response code 0, purchase JSON holding a
     * product id and the given token, and an empty signature.
     */
    private static Intent purchaseResult(String token) {
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"subscription_3_month_10_users\",\"purchaseToken\":\"" + token + "\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    /**
     * Products load asynchronously, so the activity is returned only after at least one row is
     * laid out.
     */
    private SubscriptionActivity_ openSubscription() throws Exception {
        SubscriptionActivity_ activity = Robolectric.buildActivity(SubscriptionActivity_.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.subscriptionsList);
        TestBackend.await(() -> list.getChildCount() > 0);
        return activity;
    }
}
