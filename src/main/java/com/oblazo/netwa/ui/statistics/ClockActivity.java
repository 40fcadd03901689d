package com.oblazo.netwa.ui.statistics;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.asyncui.AsyncActivity;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.data.child.ChildItem;
import com.oblazo.netwa.data.group.GroupItem;
import com.oblazo.netwa.httprequests.api.StatsRequest;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.models.stats.ProfileStats;
import com.oblazo.netwa.httprequests.models.stats.StatsResponse;
import com.oblazo.netwa.httprequests.models.stats.TimeRange;
import com.oblazo.netwa.ui.statistics.intervaltable.AnimatedExpandableListView;
import com.oblazo.netwa.ui.statistics.intervaltable.ExpandableTableAdapter;
import com.oblazo.netwa.ui.statistics.intervaltable.listener.ExpandController;
import com.oblazo.netwa.ui.statistics.intervaltable.model.GroupReverser;
import com.oblazo.netwa.utils.DateParser;
import com.oblazo.netwa.utils.RelativeDateFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The statistics of one profile: name, status and its online intervals by day, newest first.
 * Fields are filled by ClockActivity_, so intents must target that class.
 */
@SuppressLint("Registered")
public class ClockActivity extends AsyncActivity {
    TextView nameText;
    TextView statusText;
    AnimatedExpandableListView intervalTable;
    StatsRequest statsRequest;
    RequestArgs requestArgs;
    RelativeDateFormatter dateFormatter;
    /**
     * The profile's pid, from the list's "pid" extra or a push's numericProfileId (the same extra).
     */
    int numericProfileId;

    protected void loadStats() {
        requestArgs.put("pid", String.valueOf(numericProfileId));
        statsRequest.setCallback(new ErrorHandlingCallback<StatsResponse>(this) {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onSuccess(StatsResponse response) {
                showStats(response.getStats().get(0));
            }
        });
        taskQueue.add(new RequestTask(statsRequest, requestArgs));
    }

    private void showStats(ProfileStats stats) {
        nameText.setText(stats.getName());
        if (stats.isDeleted()) {
            statusText.setText(R.string.profile_deleted);
        } else {
            statusText.setText(dateFormatter.formatLastSeen(stats.isOnline(), stats.getLastOnline()));
        }

        ExpandableTableAdapter adapter = new ExpandableTableAdapter(this, groupByDay(stats.getOnlineStats()));
        intervalTable.setAdapter(adapter);
        // The controller reads the adapter from the list, and the adapter's rows need the controller.
        adapter.setController(new ExpandController(intervalTable));
    }

    /**
     * The intervals come oldest first; the groups are given back newest first.
     */
    private List<GroupItem> groupByDay(List<TimeRange> ranges) {
        DateParser parser = new DateParser();
        Map<String, List<ChildItem>> days = new LinkedHashMap<>();
        for (TimeRange range : ranges) {
            ChildItem item = parser.parseInterval(range);
            // An unparsable interval is reported by the parser and left out.
            if (item == null) {
                continue;
            }
            if (!days.containsKey(item.getDay())) {
                days.put(item.getDay(), new ArrayList<ChildItem>());
            }
            days.get(item.getDay()).add(item);
        }

        List<GroupItem> groups = new ArrayList<>();
        for (List<ChildItem> childItems : days.values()) {
            groups.add(new GroupItem(childItems));
        }
        return new GroupReverser().reverseGroups(groups);
    }
}
