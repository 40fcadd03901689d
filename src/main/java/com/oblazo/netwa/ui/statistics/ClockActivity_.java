/*
 * Wires up ClockActivity at creation. onCreate swaps in this activity's own view notifier. It then
 * creates the task queue, request, arguments and date formatter, and reads the pid from the
 * intent. Next it puts the previous notifier back and sets the layout. Setting the layout notifies
 * the view-changed listener, which looks up the three views and calls loadStats. So the stats
 * request goes out only once the fields and views are all in place. IntentBuilder_ builds intents
 * aimed at this subclass.
 */
package com.oblazo.netwa.ui.statistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.ContextTaskQueue;
import com.oblazo.netwa.httprequests.api.StatsRequest;
import com.oblazo.netwa.httprequests.args.DeviceRequestArgs;
import com.oblazo.netwa.ui.statistics.intervaltable.AnimatedExpandableListView;
import com.oblazo.netwa.utils.ContextRelativeDateFormatter;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fills the injected fields and the pid of ClockActivity, then starts loading.
 */
@SuppressLint("Registered")
public final class ClockActivity_ extends ClockActivity implements HasViews, OnViewChangedListener {

    // The list puts the pid under "pid" itself, so numericProfileId uses the same key.
    public static final String NUMERIC_PROFILE_ID_EXTRA = "pid";
    public static final String PROFILE_ID_EXTRA = "profileId";
    public static final String OPENED_FROM_PUSH_EXTRA = "openedFromPush";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs inside onCreate while onViewChangedNotifier_ is the current notifier, so registering
     * here attaches this activity to its own notifier. Every field that loadStats reads is set
     * before any view change can fire.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        taskQueue = ContextTaskQueue.create(this);
        statsRequest = new StatsRequest(this);
        requestArgs = DeviceRequestArgs.create(this);
        dateFormatter = ContextRelativeDateFormatter.create(this);
        injectExtras_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is kept so it can be restored
        // right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_clock);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call to setContentView triggers onViewChanged, and so sends a new stats request.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameText = ((TextView) hasViews.internalFindViewById(R.id.profileName));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.lastOnline));
        intervalTable = ((AnimatedExpandableListView) hasViews.internalFindViewById(R.id.intervalTable));
        loadStats();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * With no extras, or no pid key, numericProfileId keeps its default 0, and that 0 is what
     * loadStats sends as the pid.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey(NUMERIC_PROFILE_ID_EXTRA)) {
            numericProfileId = extras_.getInt(NUMERIC_PROFILE_ID_EXTRA);
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Each setter returns the builder, so calls can be chained before the activity is started.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ClockActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. From any other context the intent starts
            // plainly and requestCode is ignored.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                ContextCompat.startActivity(context, intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the pid under the same key that injectExtras_ reads back.
         */
        public IntentBuilder_ numericProfileId(int numericProfileId) {
            return super.extra(NUMERIC_PROFILE_ID_EXTRA, numericProfileId);
        }

        public IntentBuilder_ profileId(String profileId) {
            return super.extra(PROFILE_ID_EXTRA, profileId);
        }

        public IntentBuilder_ openedFromPush(boolean openedFromPush) {
            return super.extra(OPENED_FROM_PUSH_EXTRA, openedFromPush);
        }
    }
}
