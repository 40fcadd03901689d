/*
 * Drives the add-profile steps in ProfileListActivity_ by clicking views and watching the inner
 * fragment container. That container holds the fragment for the current step and is empty once the
 * flow closes. Each test starts from a freshly signed-in device and a list that has finished
 * loading. It then checks the step shown, the stored agreement flag, the error dialogs and the
 * rows of the list.
 */
package com.oblazo.netwa.addprofile;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.TestBackend;
import com.oblazo.netwa.storage.prefs.ProfileStore;
import com.oblazo.netwa.ui.profilelist.ProfileListActivity_;
import com.oblazo.netwa.ui.profilelist.addprofile.EnterInfoFragment;
import com.oblazo.netwa.ui.profilelist.addprofile.LicenseAgreementFragment;
import com.oblazo.netwa.ui.profilelist.addprofile.NumberEntryFragment;
import com.oblazo.netwa.ui.profilelist.addprofile.SocialNetworkFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add-profile flow in the launcher activity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddProfileFlowTest {

    /**
     * Rebuilt before each test by startList.
     */
    private ProfileListActivity_ activity;

    @Before
    public void startList() throws Exception {
        // Signs in under a new device identity before the activity starts, so the activity's first
        // list request carries that session.
        TestBackend.newDevice(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ProfileListActivity_.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.profileList);
        // Loading counts as done once the empty text shows or at least one row exists.
        TestBackend.await(() -> activity.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE
                || list.getChildCount() > 0);
    }

    @Test
    public void agreementThenTelegramNumberAndNicknameGiveNewRow() throws Exception {
        click(R.id.addProfileButton);
        // Waits for both the agreement step and an enabled switch before it reads the text and
        // clicks.
        TestBackend.await(() -> inner() instanceof LicenseAgreementFragment
                && activity.findViewById(R.id.agreementSwitch).isEnabled());
        assertTrue(this.<TextView>view(R.id.agreementText).getText().length() > 0);

        // Switch off: accept does nothing.
        click(R.id.acceptLicense);
        // Runs anything the click posted, so the step would already have changed if accepting had
        // gone through.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(inner() instanceof LicenseAgreementFragment);
        assertFalse(ProfileStore.isAgreementAccepted(activity));

        click(R.id.agreementSwitch);
        click(R.id.acceptLicense);
        TestBackend.await(() -> inner() instanceof SocialNetworkFragment);
        assertTrue(ProfileStore.isAgreementAccepted(activity));

        click(R.id.telegramButton);
        TestBackend.await(() -> inner() instanceof NumberEntryFragment);
        // The same input id holds the number here and the nickname on the next step, which is why
        // view searches the current step first.
        this.<EditText>view(R.id.numberInputEditText).setText("+79990000001");
        click(R.id.confirmPidButton);
        TestBackend.await(() -> inner() instanceof EnterInfoFragment);

        this.<EditText>view(R.id.numberInputEditText).setText("Telegram Bob");
        click(R.id.confirmPidButton);
        // The flow is finished when no step fragment is left and the list holds a row showing the
        // nickname.
        TestBackend.await(() -> inner() == null && listShows("Telegram Bob"));
    }

    @Test
    public void vkGoesBackToListWithoutNickname() throws Exception {
        // Accepted before: the flow starts at the network choice.
        ProfileStore.setAgreementAccepted(activity);
        click(R.id.addProfileButton);
        TestBackend.await(() -> inner() instanceof SocialNetworkFragment);

        click(R.id.vkButton);
        TestBackend.await(() -> inner() instanceof NumberEntryFragment);
        this.<EditText>view(R.id.numberInputEditText).setText("id1234");
        click(R.id.confirmPidButton);
        // For VK no nickname step follows. The number screen leads straight back to the list,
        // where the row shows the entered id.
        TestBackend.await(() -> inner() == null && listShows("id1234"));
    }

    @Test
    public void emptyNumberAndEmptyNameShowTheirErrors() throws Exception {
        ProfileStore.setAgreementAccepted(activity);
        click(R.id.addProfileButton);
        TestBackend.await(() -> inner() instanceof SocialNetworkFragment);
        click(R.id.whatsuppButton);
        TestBackend.await(() -> inner() instanceof NumberEntryFragment);

        // With an empty field the click shows an error dialog and the flow stays on the number
        // step.
        click(R.id.confirmPidButton);
        assertErrorShown(R.string.error_number_empty);
        assertTrue(inner() instanceof NumberEntryFragment);

        // Past the 500 ms that the button drops repeated clicks in.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));
        this.<EditText>view(R.id.numberInputEditText).setText("+79990000002");
        click(R.id.confirmPidButton);
        TestBackend.await(() -> inner() instanceof EnterInfoFragment);

        // Clicked while the name field is still empty.
        click(R.id.confirmPidButton);
        assertErrorShown(R.string.error_name_empy);

        // The close button leaves the whole flow.
        click(R.id.closeButton);
        TestBackend.await(() -> inner() == null);
    }

    private Fragment inner() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.inner_fragment);
    }

    /**
     * A view of the current step first: a step sliding out may still hold the same ids.
     */
    private <T extends View> T view(int id) {
        // Falls back to the activity when there is no step, its view is not created yet, or the id
        // is not inside it.
        View step = inner() != null ? inner().getView() : null;
        T view = step != null ? step.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    /**
     * Dismissing matters: unless a new dialog is shown, the next call sees this same dialog as the
     * latest, and then fails on isShowing.
     */
    private void assertErrorShown(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
    }

    /**
     * Only rows the list has laid out are checked, and the name must match their text exactly.
     */
    private boolean listShows(String name) {
        ViewGroup list = activity.findViewById(R.id.profileList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView profileName = list.getChildAt(i).findViewById(R.id.profileName);
            if (profileName != null && name.contentEquals(profileName.getText())) {
                return true;
            }
        }
        return false;
    }
}
