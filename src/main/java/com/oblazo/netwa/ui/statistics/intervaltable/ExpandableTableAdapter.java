/*
 * Serves the interval table to the list. Counts and items come straight from the GroupItem list
 * handed in. Every row is built and bound through a view holder, with an IntervalRow that records
 * the row's place. Group rows take click, long-click and touch events from the shared
 * ExpandController and ask it which background to show. Child rows get a touch listener from it.
 * The controller's state therefore drives the look, and handleGroupClick redraws the rows after a
 * change.
 */
package com.oblazo.netwa.ui.statistics.intervaltable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.oblazo.netwa.data.child.ChildItem;
import com.oblazo.netwa.data.group.GroupItem;
import com.oblazo.netwa.ui.statistics.intervaltable.holder.ChildViewHolder;
import com.oblazo.netwa.ui.statistics.intervaltable.holder.GroupViewHolder;
import com.oblazo.netwa.ui.statistics.intervaltable.listener.ExpandController;
import com.oblazo.netwa.ui.statistics.intervaltable.model.IntervalRow;

import java.util.List;

/**
 * The interval table: one group row per GroupItem, one child row per ChildItem. setController must
 * run before the list asks for its first row.
 */
public class ExpandableTableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<GroupItem> groups;
    /**
     * Null until setController is called; getGroupView and getChildView both call it without a
     * null check.
     */
    private ExpandController controller;

    public ExpandableTableAdapter(Context context, List<GroupItem> groups) {
        this.context = context;
        this.groups = groups;
    }


    public void setController(ExpandController controller) {
        this.controller = controller;
    }


    public GroupItem getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the group list.
     */
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildCount();
    }


    /**
     * Rebinds the rows, so every group row shows the state the click has left it in.
     */
    public void handleGroupClick(int groupPosition) {
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getRealChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItems().get(childPosition);
    }

    /**
     * Ids are just positions and hasStableIds is false, so the list does not track rows by id
     * across a data change.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // Listeners are set only when a view is first made. A recycled view keeps the ones it
        // already has and is only rebound.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = holder.createView(context, parent);
            convertView.setTag(holder);
            convertView.setOnClickListener(controller);
            convertView.setOnLongClickListener(controller);
            convertView.setOnTouchListener(controller);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // A child position of -1 marks this as a group row.
        holder.bind(groups.get(groupPosition), new IntervalRow(groupPosition, -1, false));

        // The checks run in this order. A collapsing group shows the collapsing background even
        // while it still counts as expanded, and the selected look appears only on a group that is
        // neither collapsing nor expanded.
        if (controller.isCollapsingGroup(groupPosition)) {
            holder.setCollapsingBackground();
        } else if (controller.isGroupExpanded(groupPosition)) {
            holder.setExpandedBackground();
        } else if (controller.isActiveGroup(groupPosition)) {
            holder.setSelectedBackground();
        } else {
            holder.resetBackground();
        }

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = holder.createView(context, parent, isLastChild);
            convertView.setTag(holder);
            // The listener keeps this holder and reads its positions on each touch.
            controller.attachChildTouchListener(convertView);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The child's position and last flag are taken fresh on each bind, so a reused row always
        // describes the item it now shows.
        holder.bind((ChildItem) getChild(groupPosition, childPosition),
                new IntervalRow(groupPosition, childPosition, isLastChild));

        return convertView;
    }
}
