/*
 * Shows the ringtone list as a slide-in fragment, preselects the sound stored earlier, and on
 * confirmation stops any preview and passes the selected ringtone to its single listener. The view
 * fields and previousUri are assigned from outside before setupViews runs. setupViews sizes the
 * list for the current orientation and then builds the adapter, while later orientation changes
 * only re-apply the sizes.
 */
package com.oblazo.netwa.push.sound;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.oblazo.netwa.R;

/**
 * Fragment that displays list of ringtones and allows playing their previews.
 * It can have only one {@link SoundSelectedListener}.
 * <p>
 * It uses {@link RingtoneAdapter} and create it in {@link #setupRecycler()}
 * with list of ringtones.
 */
public class SoundPickerFragment extends Fragment {
    /**
     * Package-private so they can be assigned from this package. setupRecycler passes previousUri
     * to selectUri, which calls equals on it, so it must be non-null by then.
     */
    String previousUri;
    RecyclerView recyclerView;
    Button okButton;
    View mainView;

    private RingtoneAdapter adapter;
    private SoundSelectedListener listener;


    /**
     * Playback is stopped first so the preview does not go on sounding after the choice is
     * reported. listener must already be set.
     */
    void confirmSelection() {
        adapter.stopPreview();
        listener.onSoundSelected(adapter.getSelected());
    }

    /**
     * Changes only the list's height and top margin. The cast needs the parent layout to give the
     * list MarginLayoutParams.
     */
    private void applyOrientation(int orientation) {
        // Adjust margins and height here
        int marginTop;
        int itemHeight;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemHeight = getResources().getDimensionPixelSize(R.dimen.sound_recycler_height_land);
            marginTop = getResources().getDimensionPixelSize(R.dimen.sound_recycler_top_margin_land);
        } else {
            itemHeight = getResources().getDimensionPixelSize(R.dimen.sound_recycler_height_port);
            marginTop = getResources().getDimensionPixelSize(R.dimen.sound_recycler_top_margin_port);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.topMargin = marginTop;
        params.height = itemHeight;

        recyclerView.setLayoutParams(params);
    }

    private void setupRecycler() {
        // Each call makes a new adapter and, with it, a new MediaPlayer.
        adapter = new RingtoneAdapter(getContext(), recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The selection is applied after setAdapter so that the scroll inside selectUri has an
        // adapter to scroll within.
        adapter.selectUri(previousUri);
    }

    void setupViews() {
        applyOrientation(getResources().getConfiguration().orientation);
        setupRecycler();
    }

    public void setListener(SoundSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The fragment is not attached yet, so the activity to show it in is passed in.
     */
    public void show(FragmentActivity activity) {
        // Adds this fragment into the container with id inner_fragment. The same two animations
        // serve for enter, exit, pop-enter and pop-exit, in that argument order.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_bottom, R.anim.slide_out_top)
                .add(R.id.inner_fragment, this)
                .commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles orientation changes itself. The list
        // is then resized without rebuilding the adapter, so the selection is kept.
        applyOrientation(newConfig.orientation);
    }

    public interface SoundSelectedListener {
        void onSoundSelected(NotificationRingtone ringtone);
    }
}
