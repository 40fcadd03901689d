/*
 * Shows one Profile in a swipeable row and handles that row's interactions. bind fills the texts,
 * status color and notification switch, records boundPid, and sets the row click that opens
 * ClockActivity_ with the pid, the touch highlight and the selection action; it then calls
 * loadThumbnail, which loads the photo with Glide and installs the switch listener. A switch
 * change builds a ProgressAction in pendingAction that sends a notification request, and its
 * SwitchToggleCallback stops that action and sets the switch to the requested or previous state.
 * setSelectAction must be called before bind for the swipe layout to receive it.
 */
package com.oblazo.netwa.ui.profilelist.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alexandrius.accordionswipelayout.library.SwipeLayout;
import com.oblazo.netwa.R;
import com.oblazo.netwa.app.App;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.async.TaskQueue;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.errorbuilder.ErrorReporter;
import com.oblazo.netwa.errorbuilder.errors.glide.GlideLoadError;
import com.oblazo.netwa.httprequests.api.NotificationApi;
import com.oblazo.netwa.httprequests.api.NotificationApiFactory;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.models.clear.ClearResponse;
import com.oblazo.netwa.httprequests.models.profiles.Profile;
import com.oblazo.netwa.ui.base.DebouncedClickListener;
import com.oblazo.netwa.ui.common.actions.ActionListener;
import com.oblazo.netwa.ui.common.progress.ProgressAction;
import com.oblazo.netwa.ui.common.progress.ProgressListener;
import com.oblazo.netwa.ui.statistics.ClockActivity_;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.kyleduo.switchbutton.SwitchButton;

public class ProfileViewHolder extends RecyclerView.ViewHolder implements ActionListener {

    private TextView profileName;
    private TextView lastOnline;
    private TextView socialNetwork;
    private TextView pidText;

    private ImageView thumbnail;
    private SwitchButton notificationSwitch;
    private SwipeLayout swipeLayout;
    private TouchInterceptorConstraintLayout interceptLayout;

    private ProgressAction pendingAction;
    private Runnable selectAction;
    /**
     * Pid of the profile currently bound; callbacks compare against it because a recycled holder
     * may show another profile by the time a request answers.
     */
    private int boundPid;

    ProfileViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private class SwitchToggleCallback extends ErrorHandlingCallback<ClearResponse> {
        public boolean needPush;
        private final int pid;

        SwitchToggleCallback(Context context, boolean needPush, int pid) {
            super(context);
            this.needPush = needPush;
            this.pid = pid;
        }

        @Override
        protected void onFinish() {
            // Stops pendingAction, which for a switch toggle calls onToggleCancelled.
            pendingAction.stop();
            // The NoEvent setters keep the change listener from firing, which would otherwise send
            // another request. A holder rebound to another profile meanwhile keeps its switch.
            if (pid == boundPid) {
                // Sets the switch to the opposite of the requested state, which is the state it
                // had before the user toggled it.
                notificationSwitch.setCheckedImmediatelyNoEvent(!needPush);
            }
        }

        @Override
        public void onSuccess(ClearResponse response) {
            pendingAction.stop();
            if (pid == boundPid) {
                // Leaves the switch at the requested state.
                notificationSwitch.setCheckedNoEvent(needPush);
            }
        }
    }

    private void bindViews(View view) {
        profileName = view.findViewById(R.id.profileName);
        lastOnline = view.findViewById(R.id.lastOnline);
        socialNetwork = view.findViewById(R.id.socialNetwork);
        pidText = view.findViewById(R.id.pid);

        thumbnail = view.findViewById(R.id.profileThumbnail);
        notificationSwitch = view.findViewById(R.id.profileNotificationSwitch);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        interceptLayout = view.findViewById(R.id.feedItemView);
    }

    public void beforeToggle() {
    }

    public void onToggleCancelled() {
    }

    /**
     * Builds a fresh API client, arguments and task queue from the row's Context for every toggle;
     * the callback reports progress through this holder, whose getProgressListener returns
     * pendingAction.
     */
    private void requestNotificationToggle(boolean needPush, int pid) {
        beforeToggle();

        NotificationApi request = NotificationApiFactory.create(itemView.getContext());
        request.setCallback(new SwitchToggleCallback(itemView.getContext(), needPush, pid).withProgressHolder(this));

        RequestArgs params = DeviceRequestArgs.create(itemView.getContext());
        params.put("pid", String.valueOf(pid));
        // needPush is sent as "1" for on and "0" for off, the same 1/0 encoding bind reads from
        // getNeedPush.
        params.put("needPush", String.valueOf(needPush ? 1 : 0));

        TaskQueue taskRunner = ContextTaskQueue.create(itemView.getContext());
        taskRunner.add(new RequestTask(request, params));
    }

    private void loadThumbnail(final Profile profile) {
        // Shows the circle-cropped placeholder while the photo loads, falls back to the default
        // picture on failure, caches on disk with DiskCacheStrategy.ALL, and crossfades the result
        // in.
        Glide
                .with(itemView.getContext())
                .load(profile.getPhoto())
                .thumbnail(Glide.with(itemView.getContext())
                        .load(R.drawable.feed_placeholder)
                        .apply(RequestOptions.circleCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Load failures are reported through ErrorReporter. Both listener methods
                        // return false.
                        new ErrorReporter().report(new GlideLoadError(e));
                        return false;
                    }
                })
                .error(Glide
                        .with(itemView.getContext())
                        .load(R.drawable.feed_default_picture)
                        .apply(RequestOptions.circleCropTransform()))
                .apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(thumbnail);

        // The listener is replaced on every bind, so its profile and pid are the current ones;
        // bind sets the switch with a NoEvent setter first, so showing a profile's state sends no
        // request.
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pendingAction = new ProgressAction() {
                // The checked value is copied when the change happens, so start sends the state
                // the user chose.
                boolean checked = isChecked;

                @Override
                public void start() {
                    requestNotificationToggle(checked, profile.getPid());
                }

                @Override
                public void stop() {
                    onToggleCancelled();
                }
            };

            pendingAction.start();
        });

    }

    /**
     * Closes the row's swipe buttons with animation.
     */
    public void collapse() {
        swipeLayout.collapseAll(true);
    }

    /**
     * The listener receives the index of the tapped swipe button, which ProfileListAdapter maps to
     * its actions.
     */
    public void setOnSwipeItemClickListener(SwipeLayout.OnSwipeItemClickListener listener) {
        swipeLayout.setOnSwipeItemClickListener(listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(final Profile profile) {
        String name = profile.getName();
        String network = profile.getNetwork();
        String profileId = profile.getProfileId();

        // Notifications count as on only when the value is 1; any other value shows the switch
        // off.
        boolean needPush = profile.getNeedPush() == 1;

        int color = profile.getStatusColor();
        boundPid = profile.getPid();

        profileName.setText(name);
        lastOnline.setText(profile.getStatusText());

        // A color of -1 means the server gave none: the row's default status color.
        if (color != -1) {
            lastOnline.setTextColor(color);
        } else {
            lastOnline.setTextColor(App.getAppColor(R.color.status_default));
        }

        socialNetwork.setText(network);
        pidText.setText(profileId);

        notificationSwitch.setCheckedImmediatelyNoEvent(needPush);

        swipeLayout.setOnClickListener(new DebouncedClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                // A tap on a row that is open, opening or animating only closes it; otherwise it
                // opens ClockActivity_ for this pid and collapses the row.
                if (swipeLayout.inAnimatedState() || swipeLayout.isExpanded() || swipeLayout.isExpanding()) {
                    swipeLayout.setItemState(SwipeLayout.ITEM_STATE_COLLAPSED, true);
                } else {
                    // The row's Context must be a FragmentActivity here, or the cast throws.
                    FragmentActivity activity = (FragmentActivity) interceptLayout.getContext();

                    // When a fragment occupies fragment_placeholder, the activity starts 500 ms
                    // later instead of at once.
                    if (activity.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder) != null) {
                        interceptLayout.postDelayed(() -> ClockActivity_.intent(interceptLayout.getContext()).extra("pid", profile.getPid()).start(), 500);
                    } else {
                        ClockActivity_.intent(interceptLayout.getContext()).extra("pid", profile.getPid()).start();
                    }

                    swipeLayout.collapseAll(true);
                }
            }
        });

        loadThumbnail(profile);

        // Pressed background and selected state follow the finger: down sets them, and up, cancel
        // or outside restore the normal shape.
        interceptLayout.setListener(event -> {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    interceptLayout.setBackgroundResource(R.drawable.profile_list_item_pressed_shape);
                    swipeLayout.setItemSelected(true);
                    break;
                }

                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    interceptLayout.setBackgroundResource(R.drawable.profile_list_item_shape);
                    swipeLayout.setItemSelected(false);
                    break;
                }
            }

        });

        // Receives whatever setSelectAction stored before this bind; the adapter sets it first.
        swipeLayout.setOnSelectAction(selectAction);
    }

    public void setSelectAction(Runnable selectAction) {
        this.selectAction = selectAction;
    }

    @Override
    public void clearProgress() {
    }

    @Override
    public ProgressListener getProgressListener() {
        // Returns the ProgressAction of the latest switch change, or null if the switch has not
        // changed since the holder was created.
        return pendingAction;
    }

}
