/*
 * Assigns ProfileListActivity's collaborators in onCreate, then sets the layout. When the views
 * exist it binds them, wires the add and options buttons, and starts the sign-in chain.
 * Registering with the OnViewChangedNotifier during onCreate makes this activity the listener that
 * its own setContentView notifies.
 */
package com.oblazo.netwa.ui.profilelist;

import android.os.Bundle;
import android.view.View;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.httprequests.api.FeedRequest;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.httprequests.requests.UserRequestFactory;
import com.oblazo.netwa.push.sound.RingtoneStorage;
import com.oblazo.netwa.ui.profilelist.addprofile.AddProfileFragmentHelper;
import com.oblazo.netwa.ui.profilelist.list.adapter.ContextProfileListAdapter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fills the injected fields of ProfileListActivity, wires the layout's buttons and starts loading.
 */
public final class ProfileListActivity_ extends ProfileListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate installed just before calling init_, which is
        // this activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // taskQueue is inherited from AsyncActivity; like the other fields, it is assigned before
        // super.onCreate runs.
        taskQueue = ContextTaskQueue.create(this);
        adapter = ContextProfileListAdapter.create(this);
        addProfileHelper = AddProfileFragmentHelper.create(this);
        userRequest = UserRequestFactory.create(this);
        feedRequest = new FeedRequest(this);
        requestArgs = DeviceRequestArgs.create(this);
        ringtoneStorage = new RingtoneStorage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is installed only for init_ and super.onCreate, and the previous
        // one is put back afterwards, so listeners registered elsewhere later do not attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, once every field exists; setupList and signIn, reached from
        // here, depend on them.
        setContentView(R.layout.activity_profile_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView call fires onViewChanged, so a second call would run setupList and
        // signIn again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found before setupList, which needs profileList. signIn starts network work
        // only after the list is ready to receive results.
        profileList = hasViews.internalFindViewById(R.id.profileList);
        emptyText = hasViews.internalFindViewById(R.id.emptyText);
        hasViews.internalFindViewById(R.id.addProfileButton).setOnClickListener(view -> addProfile());
        hasViews.internalFindViewById(R.id.optionsButton).setOnClickListener(view -> openOptions());
        setupList();
        signIn();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's window and returns null when the id is not in the layout.
        return findViewById(id);
    }
}
