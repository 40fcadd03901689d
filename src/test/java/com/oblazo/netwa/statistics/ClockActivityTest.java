/*
 * Tests the statistics screen for one profile, added through addTG in setup. The default time zone
 * is set to UTC before each test and restored after it, because row titles are formatted in the
 * device's zone; the Tokyo cases switch it again. open builds the activity from an intent and
 * waits until the adapter exists and the expected number of rows are laid out. It stores the list
 * in the table field, which rowTitles and the tests read. The tests cover row order and the
 * ongoing mark, a deleted profile, expanding and collapsing a group, the long-press detail title,
 * and the intent a push uses.
 */
package com.oblazo.netwa.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.TestBackend;
import com.oblazo.netwa.ui.statistics.ClockActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics screen against the stand-in, for +79990000001 (UTC: 10 May 08:15-08:42:30,
 * 11 May 19:03:10-19:20, 12 May 07:30-ongoing). Days are the device's: in Tokyo (UTC+9) the last
 * two fall on 12 May.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is created, before setUp changes the default, so
     * restoreTimeZone can put the original back.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private String uhash;
    /**
     * Numeric pid, parsed from the string field of the addTG reply.
     */
    private int pid;
    private ExpandableListView table;

    @Before
    public void signInAndAddProfile() throws Exception {
        // Set first, so any date formatted during the test uses UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        uhash = TestBackend.newDevice(context);
        pid = Integer.parseInt(TestBackend.field(TestBackend.post("addTG", "uhash", uhash, "profileId", "+79990000001"), "pid"));
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    private ClockActivity_ open(Intent intent, int groups) throws Exception {
        ClockActivity_ activity = Robolectric.buildActivity(ClockActivity_.class, intent).setup().get();
        table = activity.findViewById(R.id.intervalTable);
        // The adapter appears once data has loaded. getChildCount counts laid-out rows, which are
        // the groups plus the children of expanded groups.
        TestBackend.await(() -> table.getExpandableListAdapter() != null && table.getChildCount() == groups);
        return activity;
    }

    private ClockActivity_ openFromList(int groups) throws Exception {
        // Opened from the list, the activity gets only the integer "pid" extra.
        return open(ClockActivity_.intent(context).extra("pid", pid).get(), groups);
    }

    private List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            titles.add(title(table.getChildAt(i)));
        }
        return titles;
    }

    /**
     * Group rows and child rows use different title ids; the group id is tried first.
     */
    private static String title(View row) {
        return ((TextView) (row.findViewById(R.id.interval_group_item_title) != null
                ? row.findViewById(R.id.interval_group_item_title)
                : row.findViewById(R.id.interval_child_item_title))).getText().toString();
    }

    private static String text(ClockActivity_ activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** In Tokyo, 12 May holds two intervals; a click on its row opens them, newest first. */
    private void openTwelfthOfMayInTokyo() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Tokyo is UTC+9, so 19:03 UTC becomes 04:03 the next day and 07:30 UTC becomes 16:30.
        // Both intervals fall on the same local day and form one group with count 2, while 08:15
        // UTC becomes 17:15.
        openFromList(2);
        assertEquals(Arrays.asList("12 May 2024 (2)", "10 May 2024, 17:15 - 17:42"), rowTitles());
        table.getChildAt(0).performClick();
        // Expanding adds the group's two children, so 2 groups plus 2 children make 4 rows.
        TestBackend.await(() -> table.getChildCount() == 4);
    }

    @Test
    public void statsOfPidShowDaysNewestFirstWithOngoingIntervalMarked() throws Exception {
        ClockActivity_ activity = openFromList(3);

        assertEquals("+79990000001", text(activity, R.id.profileName));
        assertEquals(context.getString(R.string.online), text(activity, R.id.lastOnline));
        // Each interval has its own day here. Titles show minutes only, so 08:42:30 appears as
        // 08:42.
        assertEquals(Arrays.asList("12 May 2024, 07:30 - online", "11 May 2024, 19:03 - 19:20",
                "10 May 2024, 08:15 - 08:42"), rowTitles());
    }

    @Test
    public void deletedProfileSaysSo() throws Exception {
        // The profile is deleted before opening; its three intervals still load, but the status
        // line says deleted.
        TestBackend.post("delete", "uhash", uhash, "pid", String.valueOf(pid));

        ClockActivity_ activity = openFromList(3);

        assertEquals(context.getString(R.string.profile_deleted), text(activity, R.id.lastOnline));
    }

    @Test
    public void groupWithSeveralIntervalsExpandsAndCollapses() throws Exception {
        openTwelfthOfMayInTokyo();
        // Children are listed newest first: the ongoing 16:30 interval, then 04:03 to 04:20.
        assertEquals(Arrays.asList("12 May 2024 (2)", "12 May 2024, 16:30 - online",
                "12 May 2024, 04:03 - 04:20", "10 May 2024, 17:15 - 17:42"), rowTitles());

        table.getChildAt(0).performClick();
        // A second click collapses the group, and one second of looper time lets the collapse
        // finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(table.isGroupExpanded(0));
        assertEquals(Arrays.asList("12 May 2024 (2)", "10 May 2024, 17:15 - 17:42"), rowTitles());
    }

    @Test
    public void longPressShowsDetailedTitleAndLiftingPutsTitleBack() throws Exception {
        openTwelfthOfMayInTokyo();
        // Index 2 is the second child, the 04:03 to 04:20 interval.
        View row = table.getChildAt(2);

        long downTime = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves the clock 200 ms past the long-press timeout, so the long-press callback has run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The detail title shows seconds and the length: 04:20:00 minus 04:03:10 is 16 minutes 50
        // seconds, shown as 0:16:50.
        assertEquals("04:03:10 - 04:20:00 (0:16:50)", title(row));

        row.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Lifting the finger puts the short title back.
        assertEquals("12 May 2024, 04:03 - 04:20", title(row));
    }

    @Test
    public void pushRouteOpensStatsOfSamePid() throws Exception {
        // The push route passes the string profileId, the numeric id and openedFromPush instead of
        // the integer "pid" extra, and must still show the same profile.
        Intent fromPush = ClockActivity_.intent(context).profileId(String.valueOf(pid)).numericProfileId(pid)
                .openedFromPush(true).get();

        ClockActivity_ activity = open(fromPush, 3);

        assertEquals("+79990000001", text(activity, R.id.profileName));
    }
}
