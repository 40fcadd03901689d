/*
 * Subclass of SubscriptionActivity that fills its collaborators, inflates the subscription layout
 * and, through the AndroidAnnotations view-change notifier, binds its views and starts the screen.
 * Creation follows this order: the notifier is swapped in, the fields are filled, the base
 * onCreate runs, the notifier is restored and the layout is set. Each setContentView call ends in
 * onViewChanged, which finds the views, wires the back button and runs the setup steps.
 */
package com.oblazo.netwa.ui.options;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.utils.ActionBarConfigurator;
import com.oblazo.netwa.utils.CachedUserSession;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.httprequests.requests.SubscriptionRequestFactory;
import com.oblazo.netwa.httprequests.retrofit.SharedRetrofitClients;
import com.oblazo.netwa.ui.options.logic.PurchaseHandlerFactory;
import com.oblazo.netwa.ui.options.logic.ViewStylerFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class SubscriptionActivity_ extends SubscriptionActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Must stay between the two replaceNotifier calls so that it registers with this
        // instance's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        taskQueue = ContextTaskQueue.create(this);
        toolbarSetup = ActionBarConfigurator.create(this);
        subscriptionConfig = CachedUserSession.getInstance(this);
        viewStyler = ViewStylerFactory.create(this);
        // purchaseHandler must exist before onViewChanged runs, because setupBilling sets its
        // callback.
        purchaseHandler = PurchaseHandlerFactory.create(this);
        // Shared instance; setupBilling builds the billing backend from its Google client.
        retrofitClient = SharedRetrofitClients.getInstance(this);
        subscriptionRequest = SubscriptionRequestFactory.create(this);
        requestArgs = DeviceRequestArgs.create(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the overrides below, which starts billing and the info
        // request.
        setContentView(R.layout.activity_subscription);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The text and list views are bound before the setup calls, which use them.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.subscriptionToolbar));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.backButton));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.subscriptionStatus));
        untilText = ((TextView) hasViews.internalFindViewById(R.id.subscriptionUntil));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.subscriptionTitle));
        subscriptionsList = ((RecyclerView) hasViews.internalFindViewById(R.id.subscriptionsList));
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscriptionActivity_.this.goBack();
                }
            });
        }
        // Order matters: billing comes first so purchaseHandler has a callback, the status styling
        // follows the lookup of the text views, and the list is set up before
        // loadSubscriptionStatus because the request's success path fills the adapter. Every
        // setContentView call reruns all five steps, including a new request.
        setupBilling();
        setupToolbar();
        applyStatusStyle();
        setupList();
        loadSubscriptionStatus();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById; the caller's cast decides the view type.
        return findViewById(id);
    }
}
