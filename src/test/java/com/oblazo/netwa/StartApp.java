package com.oblazo.netwa;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblazo.netwa.ui.profilelist.ProfileListActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the backend stand-in, then the launcher activity under Robolectric, and prints
 * what the screen shows once the list has loaded. Run by the README's start command, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        ProfileListActivity_ activity = Robolectric.buildActivity(ProfileListActivity_.class).setup().get();
        View emptyText = activity.findViewById(R.id.emptyText);
        ViewGroup list = activity.findViewById(R.id.profileList);
        TestBackend.await(() -> emptyText.getVisibility() == View.VISIBLE || list.getChildCount() > 0);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
