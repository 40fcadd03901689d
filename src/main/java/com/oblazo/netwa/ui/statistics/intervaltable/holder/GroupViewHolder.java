/*
 * Holds the title and container of a group row and sets the container's background for each state
 * that the controller drives: plain, selected, expanded and collapsing. createView must run before
 * any background setter. bind must run before getGroupPosition, because the position comes from
 * the IntervalRow it stores. bind sets only the title, taken from the group's toString, and leaves
 * the background to those setters.
 */
package com.oblazo.netwa.ui.statistics.intervaltable.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.data.group.GroupItem;
import com.oblazo.netwa.ui.statistics.intervaltable.model.IntervalRow;

public class GroupViewHolder {

    private TextView titleView;
    private View container;
    private IntervalRow intervalItem;

    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.table_group, parent, false);

        titleView = view.findViewById(R.id.interval_group_item_title);
        container = view.findViewById(R.id.group_container);

        return view;
    }


    public void setSelectedBackground() {
        container.setBackgroundResource(R.drawable.table_group_selected);
    }


    public void bind(GroupItem groupItem, IntervalRow intervalItem) {
        titleView.setText(groupItem.toString());

        this.intervalItem = intervalItem;
    }


    public void resetBackground() {
        container.setBackgroundResource(R.drawable.table_group);
    }

    /**
     * Used when a group starts its animated expansion.
     */
    public void setExpandedBackground() {
        container.setBackgroundResource(R.drawable.table_group_expanded);
    }


    public void setCollapsingBackground() {
        container.setBackgroundResource(R.drawable.table_group_collapsing);
    }


    /**
     * Sets the same drawable as setExpandedBackground.
     */
    public void restoreExpandedBackground() {
        container.setBackgroundResource(R.drawable.table_group_expanded);
    }


    public int getGroupPosition() {
        return intervalItem.getGroupPosition();
    }


    public TextView getTitleView() {
        return titleView;
    }


    public View getContainer() {
        return container;
    }

}
