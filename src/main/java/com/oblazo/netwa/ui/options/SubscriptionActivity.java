/*
 * Subscription screen that shows the user's status, a list of app stores from the server, a help
 * icon and a purchase button with an optional warning. The fields are filled and the views bound
 * by the SubscriptionActivity_ subclass, which then calls setupBilling, setupToolbar,
 * applyStatusStyle, setupList and loadSubscriptionStatus in that order. When the info request
 * succeeds, the store list is filled and the help and purchase handlers are bound from the
 * "helper" and "warningBeforePurchase" entries. Purchases go through BillingManager. Activity
 * results reach purchaseHandler, whose callback setupBilling sets to that same manager, and
 * onDestroy clears both callbacks.
 */
package com.oblazo.netwa.ui.options;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.asyncui.AsyncActivity;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.billing.BillingManager;
import com.oblazo.netwa.billing.PurchaseState;
import com.oblazo.netwa.billing.SubscriptionProduct;
import com.oblazo.netwa.utils.AbstractActionBarConfigurator;
import com.oblazo.netwa.utils.UserSessionInfo;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.requests.SubscriptionRequest;
import com.oblazo.netwa.httprequests.models.info.AppStoreList;
import com.oblazo.netwa.httprequests.models.info.InfoResponse;
import com.oblazo.netwa.httprequests.models.info.PurchasePromo;
import com.oblazo.netwa.httprequests.retrofit.RetrofitClients;
import com.oblazo.netwa.httprequests.retrofit.services.GooglePlayBillingBackend;
import com.oblazo.netwa.ui.dialogs.prompts.PromptManager;
import com.oblazo.netwa.ui.options.list.SubscriptionAdapter;
import com.oblazo.netwa.ui.options.list.SubscriptionItem;
import com.oblazo.netwa.ui.options.logic.PurchaseHandler;
import com.oblazo.netwa.ui.options.logic.SubscriptionBilling;
import com.oblazo.netwa.ui.options.logic.SubscriptionStatus;
import com.oblazo.netwa.ui.options.logic.ViewStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint check for an activity missing from the manifest; the subclass is the one that
 * is started.
 */
@SuppressLint("Registered")
public class SubscriptionActivity extends AsyncActivity {
    Toolbar toolbar;
    ImageView backButton;
    TextView statusText;
    TextView untilText;
    TextView titleText;
    RecyclerView subscriptionsList;
    AbstractActionBarConfigurator toolbarSetup;
    UserSessionInfo subscriptionConfig;
    ViewStyler viewStyler;
    PurchaseHandler purchaseHandler;
    RetrofitClients retrofitClient;
    SubscriptionRequest subscriptionRequest;
    RequestArgs requestArgs;
    private BillingManager billingManager;
    private SubscriptionAdapter subscriptionAdapter;

    public static Intent createIntent(Context context) {
        // Targets the subclass, because only the subclass sets up the fields this class uses.
        return new Intent(context, SubscriptionActivity_.class);
    }

    private AlertDialog showPromoDialog(PurchasePromo purchasePromo,
                                        DialogInterface.OnClickListener onSubscribeListener) {
        AlertDialog.Builder builder;
        // A promo flagged by isNextIsRed gets the custom alert style; otherwise the default theme
        // is used.
        if (purchasePromo.isNextIsRed()) {
            builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(purchasePromo.getHeader());
        alertDialog.setMessage(purchasePromo.getMsg());
        // A null listener means the cancel button only closes the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, purchasePromo.getCancel(), (DialogInterface.OnClickListener) null);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, purchasePromo.getNext(), onSubscribeListener);
        alertDialog.show();
        return alertDialog;
    }

    private void bindHelpIcon(PurchasePromo helperInfo) {
        View helperIcon = findViewById(R.id.helpIcon);
        // error and force are true and there is no delay: in portrait the help text is shown at
        // once, while in landscape showMessage shows the error report instead.
        helperIcon.setOnClickListener((view) -> PromptManager.showMessage(SubscriptionActivity.this, true, true, 0,
                helperInfo.getHeader(), helperInfo.getMsg()));
    }

    private void showItems(InfoResponse infoResponse) {
        List<SubscriptionItem> items = new ArrayList<>();
        // Items keep the server's order, one per store, and replace whatever the adapter held.
        for (AppStoreList storeList: infoResponse.getItems()) {
            SubscriptionItem item = new SubscriptionItem(storeList.getAppStore().getStoreUrl(),
                    storeList.getAppStore().getStoreName());
            items.add(item);
        }
        subscriptionAdapter.setItems(items);
    }

    private void bindPurchaseClick(PurchasePromo extraPurchaseWarning) {
        subscriptionAdapter.setOnSubscribeClick((view) -> {
            // The purchase starts directly when the warning is disabled, or when the warning is
            // marked for the first purchase and nothing has been purchased yet; otherwise the
            // warning comes first and its positive button starts the purchase. Example: enabled,
            // showOnFirstPurchase true and not purchased gives a direct purchase, while the same
            // flags after a recorded purchase show the warning.
            if (!extraPurchaseWarning.isEnable() ||
                    (extraPurchaseWarning.isShowOnFirstPurchase() && !PurchaseState.isPurchased(SubscriptionActivity.this))) {
                purchaseSubscription();
                return;
            }
            showPromoDialog(extraPurchaseWarning, (dialog, which) -> purchaseSubscription()).show();
        });
    }

    private void applyInfo(InfoResponse infoResponse) {
        // Both keys must match entries in the server's information map.
        PurchasePromo extraPurchaseWarning = infoResponse.information.get("warningBeforePurchase");
        PurchasePromo helperInfo = infoResponse.information.get("helper");
        bindHelpIcon(helperInfo);
        bindPurchaseClick(extraPurchaseWarning);
    }

    private void purchaseSubscription() {
        // The product is fixed; nothing from the tapped item is passed to the purchase.
        billingManager.purchase(SubscriptionProduct.SUBSCRIPTION_3_MONTH_10_USERS,
                SubscriptionActivity.this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super; purchaseHandler has billingManager as its callback from
        // setupBilling.
        purchaseHandler.handleActivityResult(requestCode, resultCode, data);
    }

    protected void setupBilling() {
        GooglePlayBillingBackend billingBackend =
                retrofitClient.getGoogleRetrofit().create(GooglePlayBillingBackend.class);
        // The result callback does nothing, so the outcome is not acted on in this class.
        SubscriptionBilling billingProcessor = new SubscriptionBilling((result) -> {
        }, billingBackend);
        // The manager gets the application context, and onDestroy clears its callback.
        this.billingManager = new BillingManager(getApplicationContext(), billingProcessor);
        // Must be set before any activity result can arrive, which is why billing is set up first.
        purchaseHandler.setCallback(billingManager);
        // Shows the "WHY_SUBSCRIPTION" hint once, in portrait only, after the 1000 ms delay, and
        // not if the current activity is finishing.
        PromptManager.showUnseenPrompts(SubscriptionActivity.this, "WHY_SUBSCRIPTION");
    }

    protected void setupToolbar() {
        toolbarSetup.setToolbar(toolbar).configure();
    }

    protected void applyStatusStyle() {
        // Status text and color come from a SubscriptionStatus built from the session's push
        // token.
        SubscriptionStatus subscriptionView = new SubscriptionStatus(this.subscriptionConfig.getPushToken());
        statusText.setText(subscriptionView.getStatusText());
        int color = subscriptionView.getColor();
        titleText.setTextColor(color);
        untilText.setTextColor(color);
        statusText.setTextColor(color);
        // Appends a space after the title and until labels to separate them from the text that
        // follows; each call adds another space.
        titleText.setText(String.format("%s ", titleText.getText().toString()));
        untilText.setText(String.format("%s ", untilText.getText().toString()));
        // Once hidden, the until text is never shown again by this method.
        if (subscriptionView.isUntilHidden()) {
            untilText.setVisibility(View.GONE);
        }
    }

    protected void setupList() {
        // Must run before loadSubscriptionStatus, because the request's success path uses
        // subscriptionAdapter.
        subscriptionAdapter = new SubscriptionAdapter();
        subscriptionsList.setAdapter(subscriptionAdapter);
        subscriptionsList.setLayoutManager(new LinearLayoutManager(this));
    }

    protected void loadSubscriptionStatus() {
        // The callback is set before queueing so the response reaches this screen; showItems runs
        // before applyInfo, and both need the adapter from setupList.
        subscriptionRequest.setCallback(new ErrorHandlingCallback<InfoResponse>(this) {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onSuccess(InfoResponse states) {
                showItems(states);
                applyInfo(states);
            }
        });
        taskQueue.add(new RequestTask(subscriptionRequest, requestArgs));
    }

    void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PromptManager.dismissCurrentDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both callbacks keeps late billing results from reaching this destroyed
        // activity; billingManager must already have been created in setupBilling.
        purchaseHandler.setCallback(null);
        billingManager.setCallback(null);
        // Asks PromptManager to close its tracked dialog, which it does only when the current
        // activity is not finishing.
        PromptManager.dismissCurrentDialog();
    }
}
