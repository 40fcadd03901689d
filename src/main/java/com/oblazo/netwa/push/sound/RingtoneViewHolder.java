/*
 * Holds one picker row and looks up its title view once by id, so binding only has to set the
 * text.
 */
package com.oblazo.netwa.push.sound;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblazo.netwa.R;

public class RingtoneViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    public RingtoneViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.soundTitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
