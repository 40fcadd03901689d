/*
 * Subclass of OptionsActivity that builds its collaborators, inflates the options layout and wires
 * its views through the AndroidAnnotations view-change notifier. onCreate installs this instance's
 * notifier, registers itself and fills the fields before the base onCreate runs. It then restores
 * the earlier notifier and sets the layout. Setting the layout through any setContentView overload
 * calls onViewChanged, which looks up the views, attaches click listeners that call the base-class
 * methods, and finally configures the toolbar.
 */
package com.oblazo.netwa.ui.options;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.utils.ActionBarConfigurator;
import com.oblazo.netwa.utils.CachedUserSession;
import com.oblazo.netwa.common.session.SessionStoreFactory;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.httprequests.urls.AppEndpoints;
import com.oblazo.netwa.httprequests.requests.AccountRequestFactory;
import com.oblazo.netwa.httprequests.requests.UserRequestFactory;
import com.oblazo.netwa.ui.shared.helpers.DialogHelperFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OptionsActivity_ extends OptionsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance, so view changes here reach only this activity's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at the time; onCreate has just swapped in
        // onViewChangedNotifier_, so this call must stay between the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The fields are filled before super.onCreate, so anything the base classes do during
        // creation already sees them.
        taskQueue = ContextTaskQueue.create(this);
        urlProvider = AppEndpoints.create(this);
        toolbarSetup = ActionBarConfigurator.create(this);
        appInfo = CachedUserSession.getInstance(this);
        dialogHelper = DialogHelperFactory.create(this);
        requestArgs = DeviceRequestArgs.create(this);
        accountRequest = AccountRequestFactory.create(this);
        userRequest = UserRequestFactory.create(this);
        sessionStore = SessionStoreFactory.create(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps this instance's notifier from collecting
        // registrations made elsewhere.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after creation triggers onViewChanged through the override below.
        setContentView(R.layout.activity_options);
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
        // Every overload notifies, so each new content view binds the fields and listeners again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.optionToolbar));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.backButton));
        View subscriptionButton = hasViews.internalFindViewById(R.id.subscriptionBtn);
        View socialNetworkButton = hasViews.internalFindViewById(R.id.socialNetworkBtn);
        View techSupportButton = hasViews.internalFindViewById(R.id.techSupportBtn);
        View aboutButton = hasViews.internalFindViewById(R.id.aboutBtn);
        View deleteAllButton = hasViews.internalFindViewById(R.id.deleteAllBtn);
        // A missing id leaves the field null and that button unwired, instead of throwing.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionsActivity_.this.goBack();
                }
            });
        }
        if (subscriptionButton != null) {
            subscriptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionsActivity_.this.openSubscription();
                }
            });
        }
        if (socialNetworkButton != null) {
            socialNetworkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionsActivity_.this.openSocialLink();
                }
            });
        }
        if (techSupportButton != null) {
            techSupportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionsActivity_.this.openSupportLink();
                }
            });
        }
        if (aboutButton != null) {
            aboutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionsActivity_.this.showAboutDialog();
                }
            });
        }
        if (deleteAllButton != null) {
            deleteAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionsActivity_.this.confirmDeleteAccount();
                }
            });
        }
        // Runs last because it needs the toolbar field assigned above.
        setupToolbar();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return lets each caller cast the result to the view type it expects.
        return findViewById(id);
    }

}
