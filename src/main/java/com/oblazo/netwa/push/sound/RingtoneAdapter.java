/*
 * Lists ringtones from an array built once: two fixed entries followed by the system alarm sounds.
 * It tracks the selected index and plays previews through one shared MediaPlayer. Clicking a row
 * plays its sound, moves the selection to it and rebinds every row, so only that row shows as
 * selected. selectUri sets the starting selection from a stored Uri string, and stopPreview halts
 * playback when the choice is confirmed.
 */
package com.oblazo.netwa.push.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblazo.netwa.R;

import java.io.IOException;

/**
 * Adapter for displaying ringtones and playing their previews.
 * Also allows selecting one of them
 */
public class RingtoneAdapter extends RecyclerView.Adapter {
    private MediaPlayer player;
    private final NotificationRingtone[] ringtones;
    private RecyclerView recyclerView;
    /**
     * Starts at 0, the default notification sound, so that row is selected when no stored Uri
     * matches.
     */
    private int selectedIndex = 0;

    RingtoneAdapter(Context context, RecyclerView recyclerView) {
        ringtones = loadRingtones(context);
        player = new MediaPlayer();
        this.recyclerView = recyclerView;
    }

    private static NotificationRingtone[] loadRingtones(Context context) {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_ALARM); // Load only alarm sounds

        Cursor cursor = manager.getCursor();
        // The array holds the cursor rows plus two. For example, 5 alarm sounds give 7 slots:
        // indexes 0 and 1 are fixed, and cursor row n goes to n + 2.
        NotificationRingtone[] ringtones = new NotificationRingtone[cursor.getCount() + 2]; // We add default and CHECH ringtones

        ringtones[0] = new NotificationRingtone(
                context.getString(R.string.string_default_value),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        );

        ringtones[1] = new NotificationRingtone(
                "Chech",
                Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "chech")
        );

        // A new cursor sits before its first row, so the first moveToNext lands on position 0. The
        // loop ends when moveToNext finds no further row.
        while (!cursor.isAfterLast() && cursor.moveToNext()) {
            int position = cursor.getPosition();

            // getRingtone and getRingtoneUri take the same cursor position, which keeps each title
            // paired with its own Uri.
            Ringtone ringtone = manager.getRingtone(position);

            ringtones[position + 2] = new NotificationRingtone(
                    ringtone.getTitle(context),
                    manager.getRingtoneUri(position)
            );
        }

        cursor.close();
        return ringtones;
    }

    public NotificationRingtone getSelected() {
        return ringtones[selectedIndex];
    }

    public RingtoneViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_sound_recycler_item, parent, false);
        return new RingtoneViewHolder(view);
    }

    public void bindItem(RingtoneViewHolder holder,
                         @SuppressLint("RecyclerView") int position) {
        NotificationRingtone ringtone = ringtones[position];

        holder.setTitle(ringtone.getTitle());
        // Recycled holders keep their earlier selected state, so it is set again on every bind.
        holder.itemView.setSelected(selectedIndex == position);

        holder.itemView.setOnClickListener(v -> {
            try {
                // reset puts the shared player back to idle, so a new data source can be set even
                // while an earlier preview is still playing.
                player.reset();
                player.setDataSource(holder.itemView.getContext(), ringtone.getUri());
                player.setLooping(false);

                // prepare loads synchronously on the click's thread. On an IOException the preview
                // stays silent, but the selection below still moves.
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

            selectedIndex = position;
            // Refreshing the whole list clears the old row's highlight without having to remember
            // which row it was.
            notifyDataSetChanged();
        });


    }

    /**
     * uri must be non-null, because equals is called on it.
     */
    public void selectUri(String uri) {
        if (uri.equals(RingtoneStorage.UNKNOWN_URI_STORED)) {
            // Nothing to select
            return;
        }

        int indexOfUri = -1;
        // The loop does not stop at the first match, so when two entries share a Uri the later one
        // is selected.
        for (int i = 0; i < ringtones.length; i++) {
            if (ringtones[i].getUri().toString().equals(uri)) {
                indexOfUri = i;
            }
        }

        if (indexOfUri != -1) {
            selectedIndex = indexOfUri;
            notifyDataSetChanged();
            // Scrolls so that the preselected row is visible when the list opens.
            recyclerView.scrollToPosition(indexOfUri);
        }
    }

    public void stopPreview() {
        if (player != null) {
            player.stop();
            player.reset();
        }
    }


    @Override
    public int getItemCount() {
        return ringtones.length;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates RingtoneViewHolder.
        bindItem((RingtoneViewHolder) holder, position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
