/*
 * Drives the profile list screen. Once views are bound, signIn queues a user request; its success
 * updates the cached session and only then calls loadFeed, which queues a feed request and fills
 * the adapter. Both requests go through the inherited taskQueue with the same requestArgs.
 * ErrorHandlingCallback handles failures, so neither onFinish does any work. Swipe-menu clicks
 * open the profile's info step or the sound picker, drag reorders rows, and a finished add-profile
 * step reloads the feed.
 */
package com.oblazo.netwa.ui.profilelist;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.oblazo.netwa.async.asyncui.AsyncActivity;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.httprequests.api.FeedRequest;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.models.profiles.ProfileListResponse;
import com.oblazo.netwa.httprequests.requests.UserRequest;
import com.oblazo.netwa.httprequests.response.user.UserResponse;
import com.oblazo.netwa.push.sound.RingtoneStorage;
import com.oblazo.netwa.push.sound.SoundPickerFragment;
import com.oblazo.netwa.push.sound.SoundPickerFragmentImpl;
import com.oblazo.netwa.ui.options.OptionsActivity_;
import com.oblazo.netwa.ui.profilelist.addprofile.AddProfileHelper;
import com.oblazo.netwa.ui.profilelist.addprofile.NavigableFragment;
import com.oblazo.netwa.ui.profilelist.list.adapter.ProfileListAdapter;
import com.oblazo.netwa.utils.CachedUserSession;

/**
 * The start screen: signs the device in, then lists its profiles in the saved order. Fields are
 * filled by ProfileListActivity_.
 */
public class ProfileListActivity extends AsyncActivity implements NavigableFragment {

    /**
     * These fields are package-private and null until ProfileListActivity_ assigns them, so
     * setupList and signIn must not run before that.
     */
    RecyclerView profileList;
    View emptyText;

    ProfileListAdapter adapter;
    AddProfileHelper addProfileHelper;
    UserRequest userRequest;
    FeedRequest feedRequest;
    RequestArgs requestArgs;
    RingtoneStorage ringtoneStorage;

    void setupList() {
        profileList.setLayoutManager(new LinearLayoutManager(this));
        profileList.setAdapter(adapter);
        adapter.setRecyclerView(profileList);
        // Swipe menu item 0 names the profile, item 1 picks its notification sound.
        adapter.setItemClickListener(profile -> addProfileHelper.showEnterInfo(profile.getPid()));
        adapter.setPidActionListener(this::pickSound);
        // Drag flags allow only up and down. Swipe flags are 0, so this helper never swipes rows
        // away and onSwiped is not called.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Positions are read from the holders at the moment of the move, and the adapter
                // does the reordering. Returning true tells the helper the move happened, so
                // dragging goes on from the new position.
                adapter.onItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(profileList);
    }

    void signIn() {
        // The feed is requested only from onSuccess, so after a failed sign-in this method does
        // not load the list.
        userRequest.setCallback(new ErrorHandlingCallback<UserResponse>(this) {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onSuccess(UserResponse response) {
                // The session is updated before loadFeed, so the feed request is queued after the
                // new user data is cached.
                CachedUserSession.getInstance(ProfileListActivity.this).update(response);
                loadFeed();
            }
        });
        taskQueue.add(new RequestTask(userRequest, requestArgs));
    }

    void loadFeed() {
        feedRequest.setCallback(new ErrorHandlingCallback<ProfileListResponse>(this) {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onSuccess(ProfileListResponse response) {
                // The RecyclerView is passed along with the items. notifyDataSetChanged then
                // redraws all rows, and isEmpty is checked after the new items are in, so the
                // empty text matches the list just received.
                adapter.setItems(profileList, response.getProfiles());
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        taskQueue.add(new RequestTask(feedRequest, requestArgs));
    }

    void addProfile() {
        addProfileHelper.showNextStep();
    }

    void openOptions() {
        startActivity(new Intent(this, OptionsActivity_.class));
    }

    /**
     * The chosen sound is saved for the pid, which a push for that profile plays.
     */
    void pickSound(int pid) {
        // Sounds are stored under the pid as a decimal string; for example, pid 42 is key "42".
        String profileKey = String.valueOf(pid);
        // The picker opens with this profile's saved URI already selected.
        SoundPickerFragment picker = SoundPickerFragmentImpl.builder()
                .arg("PREVIOUS_SELECTED_URI", ringtoneStorage.getSelectedUri(this, profileKey))
                .build();
        picker.setListener(ringtone -> {
            // The URI is saved before the picker is removed. commit is asynchronous, so the
            // fragment leaves on a later frame.
            ringtoneStorage.saveSelectedUri(this, profileKey, ringtone.getUri().toString());
            getSupportFragmentManager().beginTransaction().remove(picker).commit();
        });
        picker.show(this);
    }

    /**
     * An add-profile step is done: the step in inner_fragment moves on, and the list shows the
     * change.
     */
    @Override
    public void onNavigateBack() {
        // The helper is told before the reload, so the step change happens first and the list is
        // then fetched again.
        addProfileHelper.notifyBackListener();
        loadFeed();
    }
}
