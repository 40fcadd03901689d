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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromptManagerTest {

    private static String shownText() {
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.messageText)).getText().toString();
    }

    @Test
    public void eachPromptShowsOnceAfterTheOneBefore() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] prompts = {"HOW_TO_REMOVE_PROFILE", "HOW_TO_OFF_NOTIFICATIONS"};

        PromptManager.showUnseenPrompts(activity, prompts);
        assertEquals(activity.getString(R.string.prompt_how_to_remove_profile), shownText());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(activity.getString(R.string.prompt_how_to_off_notifications), shownText());
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(shownText());

        PromptManager.showUnseenPrompts(activity, prompts);
        assertNull(shownText());
    }

    @Test
    public void noPromptShowsInLandscape() {
        RuntimeEnvironment.setQualifiers("+land");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        PromptManager.showUnseenPrompts(activity, "WHY_SUBSCRIPTION");

        assertNull(shownText());
    }
}
