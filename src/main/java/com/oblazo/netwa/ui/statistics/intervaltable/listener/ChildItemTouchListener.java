/*
 * Handles presses on a child row. A press highlights the row. A long press swaps its title for the
 * child's detailed title. Release or cancel restores the plain title and the unselected
 * background. The constructor registers itself on the view and reads the ChildViewHolder from the
 * view's tag, so the tag must be set beforehand. The ChildItem is looked up from the list's
 * adapter using the holder's group and child positions at each event, so it follows whatever row
 * the holder is currently bound to.
 */
package com.oblazo.netwa.ui.statistics.intervaltable.listener;

import android.view.MotionEvent;
import android.view.View;

import com.oblazo.netwa.data.child.ChildItem;
import com.oblazo.netwa.ui.statistics.common.StatisticsNavigator;
import com.oblazo.netwa.ui.statistics.intervaltable.AnimatedExpandableListView;
import com.oblazo.netwa.ui.statistics.intervaltable.holder.ChildViewHolder;

public class ChildItemTouchListener implements View.OnLongClickListener,
        View.OnTouchListener {

    private final AnimatedExpandableListView listView;
    /**
     * Set by onLongClick and cleared on release, so the plain title is restored only after a
     * detailed title was shown.
     */
    private boolean longPressed;
    private ChildViewHolder holder;


    public ChildItemTouchListener(AnimatedExpandableListView listView,
                                  View childView) {

        this.listView = listView;
        // Captured once here; highlight, unhighlight and the title swaps all act on this holder,
        // while onLongClick reads the tag again only for positions.
        holder = (ChildViewHolder) childView.getTag();
        childView.setOnTouchListener(this);
        childView.setOnLongClickListener(this);
    }


    @Override
    public boolean onLongClick(View v) {
        longPressed = true;

        ChildViewHolder holder = (ChildViewHolder) v.getTag();
        int groupPosition = holder.getGroupPosition();
        int childPosition = holder.getChildPosition();

        ChildItem childItem = (ChildItem) listView.getExpandableListAdapter()
                .getChild(groupPosition, childPosition);

        showDetailedTitle(childItem);

        // Returning true consumes the long click, so no ordinary click follows the release.
        return true;
    }


    private void highlight() {
        holder.setSelectedBackground();
    }


    private void showDetailedTitle(ChildItem childItem) {
        StatisticsNavigator.switchText(holder.getTitleView(), childItem.getDetailedTitle());
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                highlight();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL is handled like ACTION_UP, so a press interrupted by scrolling
                // also restores the title and background.
                if (longPressed) {
                    showTitle();
                    longPressed = false;
                }

                unhighlight();
                break;
        }

        // Returning false lets the view go on processing the event itself, which is where the long
        // press is detected.
        return false;
    }


    private void unhighlight() {
        holder.resetBackground();
    }


    private void showTitle() {
        int groupPosition = holder.getGroupPosition();
        int childPosition = holder.getChildPosition();

        ChildItem childItem = (ChildItem) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);

        StatisticsNavigator.switchText(holder.getTitleView(), childItem.getTitle());
    }

}
