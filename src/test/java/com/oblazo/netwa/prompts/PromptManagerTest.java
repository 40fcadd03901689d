/*
 * Tests PromptManager dialogs shown over a plain AppCompatActivity. shownText runs the main
 * looper's pending work and then one second ahead, so delayed prompts get shown. It returns the
 * latest dialog's message if that dialog is still showing, else null. The tests check that prompts
 * appear one after another and only once. They also check that showMessage replaces a prompt that
 * is up, that prompts show after returning to an activity, and that none show in landscape.
 */
package com.oblazo.netwa.prompts;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.ui.dialogs.prompts.PromptManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromptManagerTest {

    private static String shownText() {
        // idle() runs tasks already due; idleFor then moves the clock one second so delayed posts
        // also run.
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null covers both cases: no dialog has appeared yet, or the latest one was dismissed.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.messageText)).getText().toString();
    }

    @Test
    public void eachPromptShowsOnceAfterTheOneBefore() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] prompts = {"HOW_TO_REMOVE_PROFILE", "HOW_TO_OFF_NOTIFICATIONS"};

        PromptManager.showUnseenPrompts(activity, prompts);
        assertEquals(activity.getString(R.string.prompt_how_to_remove_profile), shownText());
        // Dismissing the first prompt is what lets the second one show.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(activity.getString(R.string.prompt_how_to_off_notifications), shownText());
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(shownText());

        // A second call with the same keys shows nothing, because both prompts were already seen.
        PromptManager.showUnseenPrompts(activity, prompts);
        assertNull(shownText());
    }

    @Test
    public void aNewMessageDismissesThePromptThatIsUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PromptManager.showUnseenPrompts(activity, "WHY_SUBSCRIPTION");
        shownText();
        Dialog prompt = ShadowDialog.getLatestDialog();

        PromptManager.showMessage(activity, false, true, 0, "Title", "Message");

        assertEquals("Message", shownText());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void backToAnActivityLetsItsPromptsShow() {
        // The first activity is paused, a second is opened over it, then finished and destroyed
        // while the first resumes. Prompts for the first must still show after this return.
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup().pause();
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        second.get().finish();
        second.pause();
        first.resume();
        second.stop().destroy();

        PromptManager.showUnseenPrompts(first.get(), "WHY_SUBSCRIPTION");

        assertEquals(first.get().getString(R.string.prompt_why_subscription), shownText());
    }

    @Test
    public void noPromptShowsInLandscape() {
        // Adds the landscape qualifier to the configuration before the activity is built.
        RuntimeEnvironment.setQualifiers("+land");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        PromptManager.showUnseenPrompts(activity, "WHY_SUBSCRIPTION");

        assertNull(shownText());
    }
}
