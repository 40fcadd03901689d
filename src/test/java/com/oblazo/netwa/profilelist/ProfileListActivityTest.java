/*
 * Robolectric tests of the profile list screen, whose requests go to the URL in the netwa.api.url
 * system property. Each test starts from a new device and an empty saved order. It adds profiles
 * with TestBackend.post, then launches the activity through launch, which waits for the expected
 * row count or for the empty text. It then clicks rows, switches and swipe-menu items. Failure
 * paths are forced by pointing netwa.api.url at an address that cannot be reached partway through
 * a test, and restoreUrl puts back the value saved in setUp after every test, so later tests are
 * not affected.
 */
package com.oblazo.netwa.profilelist;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.oblazo.netwa.R;
import com.oblazo.netwa.TestBackend;
import com.oblazo.netwa.push.sound.RingtoneStorage;
import com.oblazo.netwa.stubs.backend.BackendServer;
import com.oblazo.netwa.ui.profilelist.ProfileListActivity_;
import com.oblazo.netwa.ui.profilelist.list.adapter.ProfileListAdapter;
import com.oblazo.netwa.ui.profilelist.list.ordering.storage.PidOrderSorter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Device hash from newDevice, sent as uhash with every backend call.
     */
    private String uhash;
    /**
     * The netwa.api.url value from before the test, put back mid-test and in restoreUrl.
     */
    private String apiUrl;

    @Before
    public void setUp() throws Exception {
        uhash = TestBackend.newDevice(context);
        apiUrl = System.getProperty("netwa.api.url");
        // Drops any order saved by an earlier test, so rows appear in the order the server returns
        // them.
        PidOrderSorter.clearOrder(context);
    }

    @After
    public void restoreUrl() {
        System.setProperty("netwa.api.url", apiUrl);
    }

    /**
     * Posts the given call (addTG, addWA or addVK in these tests) and returns the pid field of the
     * reply, as a string.
     */
    private String addProfile(String call, String profileId) throws Exception {
        return TestBackend.field(TestBackend.post(call, "uhash", uhash, "profileId", profileId), "pid");
    }

    /**
     * With rows of 0 it waits for the empty text to become visible instead, because an empty list
     * has no children to count.
     */
    private ProfileListActivity_ launch(int rows) throws Exception {
        ProfileListActivity_ activity = Robolectric.buildActivity(ProfileListActivity_.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.profileList);
        View emptyText = activity.findViewById(R.id.emptyText);
        TestBackend.await(() -> rows == 0 ? emptyText.getVisibility() == View.VISIBLE : list.getChildCount() == rows);
        return activity;
    }

    /**
     * Reads the text of the view with this id in each laid-out row, top to bottom; only attached
     * children are included.
     */
    private static List<String> texts(ProfileListActivity_ activity, int id) {
        RecyclerView list = activity.findViewById(R.id.profileList);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(ProfileListActivity_ activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.profileList)).getChildAt(index);
    }

    /**
     * The first child of a row's swipe layout holds its menu. These tests use index 0 to rename, 1
     * to pick a sound and 2 to delete.
     */
    private static void clickMenuItem(View row, int index) {
        ViewGroup menu = (ViewGroup) ((ViewGroup) row.findViewById(R.id.swipeLayout)).getChildAt(0);
        menu.getChildAt(index).performClick();
    }

    @Test
    public void listShowsRowsInTheSavedOrderThatADragChanges() throws Exception {
        // Launching once with no profiles checks the empty state before any row exists.
        launch(0);
        addProfile("addTG", "+79990000001");
        addProfile("addWA", "+79990000002");
        addProfile("addVK", "id1234");

        BackendServer server = TestBackend.start();
        // The client error count is read before the launch, so only reports caused by this launch
        // are counted.
        int reports = server.clientErrorCount();
        ProfileListActivity_ activity = launch(3);
        assertEquals(Arrays.asList("+79990000001", "+79990000002", "id1234"), texts(activity, R.id.profileName));
        TextView status = row(activity, 0).findViewById(R.id.lastOnline);
        assertEquals(context.getString(R.string.online), status.getText().toString());
        assertEquals(0xFF4CAF50, status.getCurrentTextColor());
        // The stand-in has no photos: each load fails to the default picture and is reported.
        ImageView thumbnail = row(activity, 0).findViewById(R.id.profileThumbnail);
        // The +3 is one report per row of the three.
        TestBackend.await(() -> thumbnail.getDrawable() != null && server.clientErrorCount() >= reports + 3);

        ((ProfileListAdapter) ((RecyclerView) activity.findViewById(R.id.profileList)).getAdapter()).onItemMoved(0, 2);

        // onItemMoved(0, 2) moves the first row to the end and saves that order, so a fresh launch
        // lists 2, id1234, 1.
        assertEquals(Arrays.asList("+79990000002", "id1234", "+79990000001"), texts(launch(3), R.id.profileName));
    }

    @Test
    public void deleteRemovesTheRowOnlyWhenTheServerAgrees() throws Exception {
        addProfile("addTG", "+79990000001");
        ProfileListActivity_ activity = launch(1);
        RecyclerView list = activity.findViewById(R.id.profileList);

        // Port 1 on the loopback address cannot be reached, so the delete request fails; an error
        // dialog appears and the row stays.
        System.setProperty("netwa.api.url", "http://127.0.0.1:1/api/");
        clickMenuItem(row(activity, 0), 2);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        System.setProperty("netwa.api.url", apiUrl);
        // After the URL is restored, the main looper clock moves forward one second before the
        // delete is tried again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickMenuItem(row(activity, 0), 2);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        // The server's feed no longer lists the number, so the deletion reached the backend.
        assertFalse(TestBackend.post("feed", "uhash", uhash).contains("+79990000001"));
    }

    @Test
    public void notificationSwitchIsSentAndPutBackWhenTheRequestFails() throws Exception {
        addProfile("addTG", "+79990000001");
        ProfileListActivity_ activity = launch(1);
        SwitchButton notificationSwitch = row(activity, 0).findViewById(R.id.profileNotificationSwitch);
        // A newly added profile starts with notifications on.
        assertTrue(notificationSwitch.isChecked());

        notificationSwitch.setChecked(false);
        // Polls the server feed until it reports needPush 0. The checked exception is wrapped
        // because the lambda cannot throw it.
        TestBackend.await(() -> {
            try {
                return TestBackend.post("feed", "uhash", uhash).contains("\"needPush\":0");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        System.setProperty("netwa.api.url", "http://127.0.0.1:1/api/");
        // With the API unreachable, turning notifications back on fails, and the switch is
        // returned to off.
        notificationSwitch.setChecked(true);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(notificationSwitch.isChecked());
    }

    @Test
    public void aLateSwitchAnswerLeavesARowThatNowShowsAnotherProfile() throws Exception {
        addProfile("addTG", "+79990000001");
        String other = addProfile("addWA", "+79990000002");
        // The second profile has notifications turned off on the server, so the two rows differ in
        // switch state.
        TestBackend.post("pushSwitch", "uhash", uhash, "pid", other, "needPush", "0");
        ProfileListActivity_ activity = launch(2);
        RecyclerView list = activity.findViewById(R.id.profileList);
        SwitchButton notificationSwitch = row(activity, 0).findViewById(R.id.profileNotificationSwitch);

        System.setProperty("netwa.api.url", "http://127.0.0.1:1/api/");
        notificationSwitch.setChecked(false);
        // While the failing request for position 0 is pending, the same holder is rebound to
        // position 1. The late failure must leave the row showing the second profile, whose switch
        // is off.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(row(activity, 0)), 1);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);

        assertFalse(notificationSwitch.isChecked());
    }

    @Test
    public void theFirstMenuItemNamesTheProfile() throws Exception {
        addProfile("addTG", "+79990000001");
        ProfileListActivity_ activity = launch(1);

        clickMenuItem(row(activity, 0), 0);
        // Idling lets the rename input appear before it is looked up.
        shadowOf(getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.numberInputEditText)).setText("Alice");
        activity.findViewById(R.id.confirmPidButton).performClick();

        // Waits until the only row shows the new name, after the server accepts it.
        TestBackend.await(() -> texts(activity, R.id.profileName).equals(Arrays.asList("Alice")));
    }

    @Test
    public void theChosenSoundIsSavedForThatProfile() throws Exception {
        String pid = addProfile("addTG", "+79990000001");
        ProfileListActivity_ activity = launch(1);

        Uri chech = Uri.parse("android.resource://" + context.getPackageName() + "/raw/chech");
        // Registers a 300 ms duration and no preparation delay for the raw chech resource, so
        // ShadowMediaPlayer can play it when it is picked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, chech), new ShadowMediaPlayer.MediaInfo(300, 0));
        clickMenuItem(row(activity, 0), 1);
        shadowOf(getMainLooper()).idle();
        RecyclerView sounds = activity.findViewById(R.id.soundsRecycler);
        assertNotNull(sounds);
        // The row at index 1 is picked, and the saved URI below must be chech's.
        sounds.getChildAt(1).performClick();
        activity.findViewById(R.id.soundOkButton).performClick();
        shadowOf(getMainLooper()).idle();

        String saved = new RingtoneStorage().getSelectedUri(context, pid);
        assertEquals(chech.toString(), saved);
        // Confirming the sound also removes the inner fragment.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.inner_fragment));
    }
}
