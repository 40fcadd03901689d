/*
 * Coordinates selection, expansion and collapse of groups in the animated expandable table, and
 * keeps one expanded group at a time: expanding a group collapses the one recorded before it. The
 * list's own group and child click handling is disabled, so group rows change state only through
 * this object's onClick, onLongClick and onTouch. A group with more than one child expands when
 * clicked. A group with one child is only selected, and a long press on it shows its child's
 * detailed title. Fields record the selected, expanded and animating groups, a collapse-animation
 * offset and a scroll position to restore after the earlier group collapses.
 */
package com.oblazo.netwa.ui.statistics.intervaltable.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.oblazo.netwa.data.child.ChildItem;
import com.oblazo.netwa.data.group.GroupItem;
import com.oblazo.netwa.ui.statistics.common.StatisticsNavigator;
import com.oblazo.netwa.ui.statistics.intervaltable.AnimatedExpandableListView;
import com.oblazo.netwa.ui.statistics.intervaltable.ExpandableTableAdapter;
import com.oblazo.netwa.ui.statistics.intervaltable.holder.GroupViewHolder;

public class ExpandController implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    private AnimatedExpandableListView listView;
    private ExpandableTableAdapter adapter;

    /**
     * Group selected without being expanded, or -1 for none. It is also set when the user
     * collapses a group, so that group stays highlighted.
     */
    private int activeGroup = -1;
    /**
     * Group whose collapse has been requested, or -1. The collapse listener clears it when the
     * collapse happens.
     */
    private int pendingGroup = -1;

    /**
     * While true, clicks and long-press releases neither expand nor collapse groups.
     */
    private boolean clickLocked = false;
    private int expandedGroup = -1;

    /**
     * Set only by collapseFromClick, and cleared by the collapse listener once it has made the
     * collapsed group active.
     */
    private boolean userCollapse = false;

    /**
     * Written by computePendingOffset before an animated collapse; read and reset to -1 by
     * consumePendingOffset.
     */
    private int pendingOffset = -1;

    private boolean longPressActive;
    private GroupViewHolder longPressedGroup;

    /**
     * Filled by saveScrollPosition before an expansion and applied once by restoreScroll when the
     * earlier group has collapsed.
     */
    private boolean needsScrollRestore;
    private int restoreTopPosition;
    private int restoreOffset;


    public ExpandController(AnimatedExpandableListView listView) {
        this.listView = listView;
        this.adapter = (ExpandableTableAdapter) listView.getExpandableListAdapter();

        installGroupClickListener();
        installChildClickListener();
        installCollapseListener();
        installExpandListener();
    }


    private void installGroupClickListener() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list never expands or collapses a
                // group on its own.
                return true;
            }
        });
    }


    private void installCollapseListener() {
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                pendingGroup = -1;

                // Only a collapse the user asked for leaves the group selected. Collapses caused
                // by another group expanding, or by resetSelection, leave nothing selected.
                if (userCollapse) {
                    activeGroup = groupPosition;
                    userCollapse = false;
                }

                if (expandedGroup == groupPosition) {
                    expandedGroup = -1;
                }

                // Expanding a new group collapses the earlier one, which shifts the rows below it;
                // the saved scroll position is applied here, once that collapse has happened.
                restoreScroll();
            }
        });
    }


    private void installChildClickListener() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
    }


    private void installExpandListener() {
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // This runs before expandedGroup is updated, so it collapses the group expanded
                // earlier. On the first expansion expandedGroup is -1 and nothing is collapsed.
                collapseIfExpanded();
                expandedGroup = groupPosition;
            }
        });
    }


    public void setClickLocked(boolean value) {
        clickLocked = value;
    }


    @Override
    public void onClick(View v) {
        // A click that ends a long press first puts back the first child's plain title.
        if (longPressActive) {
            showFirstChildTitle(longPressedGroup);
            longPressActive = false;
        }

        if (clickLocked) {
            return;
        }

        GroupViewHolder holder = (GroupViewHolder) v.getTag();

        // Collapses the tracked expanded group with animation and marks the collapse as the
        // user's.
        if (isGroupExpanded(holder.getGroupPosition())) {
            collapseFromClick();
        } else {
            toggleGroup(holder);
        }
    }


    /**
     * Clears the selection, then collapses any expanded group without animation.
     */
    public void resetSelection() {
        if (hasActiveGroup()) {
            deselectActiveGroup();
        }

        if (hasExpandedGroup()) {
            collapseExpanded(false);
        }
    }


    /* Attachment */


    public void attachChildTouchListener(View childView) {
        // The listener registers itself on the view in its constructor, so no reference needs to
        // be kept here.
        new ChildItemTouchListener(listView, childView);
    }


    /* Active group */


    private boolean hasActiveGroup() {
        return activeGroup != -1;
    }


    private void clearActiveGroup() {
        if (hasActiveGroup()) {
            deselectActiveGroup();
        }
    }


    public boolean isActiveGroup(int groupPosition) {
        return activeGroup == groupPosition;
    }


    private void deselectActiveGroup() {
        GroupViewHolder holder = findActiveGroupHolder();

        if (holder != null) {
            holder.resetBackground();
        }

        // The field is cleared even when the row is off screen and its background could not be
        // reset.
        activeGroup = -1;
    }


    /**
     * Turns the group index into a flat list position and subtracts the first visible position to
     * get the on-screen child index. Example: a group at flat position 12 with 10 first visible
     * gives child 2. An off-screen group yields no view, so null is returned.
     */
    private GroupViewHolder findActiveGroupHolder() {
        long packedPosition = ExpandableListView.getPackedPositionForGroup(activeGroup);
        int flatPosition = listView.getFlatListPosition(packedPosition);
        int firstVisiblePosition = listView.getFirstVisiblePosition();

        View groupView = listView.getChildAt(flatPosition - firstVisiblePosition);

        if (groupView != null) {
            return (GroupViewHolder) groupView.getTag();
        }

        return null;
    }


    public void activateHolder(GroupViewHolder holder) {
        activeGroup = holder.getGroupPosition();

        holder.setSelectedBackground();
    }


    /**
     * Does nothing for a group that is expanded or already selected. Otherwise it drops any
     * selection, collapses the expanded group and asks the adapter to redraw instead of styling a
     * holder directly.
     */
    public void activateGroup(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            return;
        }

        if (isActiveGroup(groupPosition)) {
            return;
        }

        clearActiveGroup();
        collapseIfExpanded();

        activeGroup = groupPosition;

        adapter.notifyDataSetChanged();
    }


    /* Expanded group */


    private boolean hasExpandedGroup() {
        return expandedGroup != -1;
    }


    public boolean isGroupExpanded(int groupPosition) {
        return listView.isGroupExpanded(groupPosition);
    }


    /**
     * Both this check and isCollapsingGroup read pendingGroup; userCollapse is the only thing that
     * tells them apart.
     */
    public boolean isExpandingGroup(int groupPosition) {
        return pendingGroup == groupPosition && !userCollapse;
    }


    public boolean isCollapsingGroup(int groupPosition) {
        return pendingGroup == groupPosition && userCollapse;
    }


    public boolean isGroupActive(int groupPosition) {
        // A group counts as active when it is selected, expanded, or pending in either state.
        return isActiveGroup(groupPosition)
                || isGroupExpanded(groupPosition)
                || isExpandingGroup(groupPosition)
                || isCollapsingGroup(groupPosition);
    }


    private void toggleGroup(GroupViewHolder holder) {
        clearActiveGroup();

        // Only groups with more than one child expand. A single-child group is selected in place,
        // and any expanded group is collapsed.
        if (hasMultipleChildren(holder.getGroupPosition())) {
            expandGroupAnimated(holder);
        } else {
            activateHolder(holder);
            collapseIfExpanded();
        }

        // The adapter is told of the click in both branches, after the selection state has been
        // updated.
        adapter.handleGroupClick(holder.getGroupPosition());
    }


    private void expandGroupAnimated(GroupViewHolder holder) {
        // Saved before expanding because the expand listener collapses the earlier group, and that
        // collapse is what triggers restoreScroll.
        saveScrollPosition();
        listView.expandGroupWithAnimation(holder.getGroupPosition());
        holder.setExpandedBackground();
    }


    private void collapseIfExpanded() {
        if (hasExpandedGroup()) {
            collapseExpanded(true);
        }
    }


    private void collapseFromClick() {
        userCollapse = true;
        collapseExpanded(true);
    }


    private void collapseExpanded(boolean animated) {
        // pendingGroup marks the group for isExpandingGroup and isCollapsingGroup until the
        // collapse listener clears it.
        pendingGroup = expandedGroup;

        if (animated) {
            // Measured before the animation starts, while the group's rows still sit in their
            // expanded positions.
            computePendingOffset();
            listView.collapseGroupWithAnimation(expandedGroup);
        } else {
            listView.collapseGroup(expandedGroup);
        }
    }


    /**
     * Returns the pending offset once and resets it to -1, so a later call gets -1 until another
     * animated collapse computes a new value.
     */
    public int consumePendingOffset() {
        int result = pendingOffset;
        pendingOffset = -1;
        return result;
    }


    /* Auxiliary */


    private boolean hasMultipleChildren(int groupPosition) {
        GroupItem groupItem = adapter.getGroupItem(groupPosition);

        return groupItem.getChildCount() > 1;
    }


    // Offset for the collapse animation, depending on which part of the expanded group is on screen;
    // -1 when the whole group is visible.
    private void computePendingOffset() {
        long packedPosition = ExpandableListView.getPackedPositionForGroup(expandedGroup);
        int groupFlatPosition = listView.getFlatListPosition(packedPosition);
        // The group's last child is found from getRealChildrenCount, and its flat position bounds
        // the group's rows on screen.
        packedPosition = ExpandableListView.getPackedPositionForChild(expandedGroup, adapter.getRealChildrenCount(expandedGroup) - 1);
        int lastChildFlatPosition = listView.getFlatListPosition(packedPosition);

        boolean startsAboveVisible = groupFlatPosition < listView.getFirstVisiblePosition()
                && lastChildFlatPosition >= listView.getFirstVisiblePosition();
        boolean fullyVisible = groupFlatPosition >= listView.getFirstVisiblePosition()
                && lastChildFlatPosition <= listView.getLastVisiblePosition();
        boolean startsBelowVisible = groupFlatPosition < listView.getLastVisiblePosition()
                && lastChildFlatPosition > listView.getLastVisiblePosition();

        if (startsAboveVisible) {
            int childIndex = Math.min(lastChildFlatPosition, listView.getLastVisiblePosition()) - listView.getFirstVisiblePosition();
            // The part of the group is visible down to its last child, or to the last visible row
            // when it runs past the bottom. The offset is that row's bottom. Example: last child
            // at flat 20 with 15 first visible gives child index 5.
            pendingOffset = listView.getChildAt(childIndex).getBottom();
        } else if (fullyVisible) {
            pendingOffset = -1;
        } else if (startsBelowVisible) {
            // With a user collapse the group header itself is measured; otherwise it is the row
            // just above it. The offset is the list height minus that row's bottom. Example: a
            // list 1000 px tall and a row bottom of 700 give 300.
            int childIndex = groupFlatPosition - (userCollapse ? 0 : 1) - listView.getFirstVisiblePosition();

            int itemBottom = listView.getChildAt(childIndex).getBottom();
            int available = listView.getBottom() - listView.getTop();

            pendingOffset = available - itemBottom;
        } else {
            // Reached when the group lies entirely outside the visible rows.
            pendingOffset = 0;
        }
    }


    @Override
    public boolean onLongClick(View v) {
        GroupViewHolder holder = (GroupViewHolder) v.getTag();

        // Multi-child groups skip long-press handling. Returning false in both branches leaves the
        // long click unconsumed.
        if (hasMultipleChildren(holder.getGroupPosition())) {
            return false;
        }

        longPressActive = true;
        longPressedGroup = holder;

        showFirstChildDetailedTitle(holder);

        return false;
    }


    private void showFirstChildDetailedTitle(GroupViewHolder holder) {
        int groupPosition = holder.getGroupPosition();
        GroupItem groupItem = (GroupItem) listView.getExpandableListAdapter().getGroup(groupPosition);
        // Reached only for groups with at most one child, and it reads that child at index 0, so
        // the group must hold one child.
        ChildItem childItem = groupItem.getChildItems().get(0);

        StatisticsNavigator.switchText(holder.getTitleView(), childItem.getDetailedTitle());

        holder.setSelectedBackground();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (longPressActive) {
                    showFirstChildTitle(longPressedGroup);

                    // The title is restored even when clicks are locked; the expand or collapse
                    // step is skipped.
                    if (clickLocked) {
                        return false;
                    }

                    // Applies the same expand-or-collapse decision as onClick to the long-pressed
                    // group.
                    if (isGroupExpanded(longPressedGroup.getGroupPosition())) {
                        collapseFromClick();
                    } else {
                        toggleGroup(longPressedGroup);
                    }

                    longPressActive = false;
                }
        }

        return false;
    }


    private void showFirstChildTitle(GroupViewHolder holder) {
        int groupPosition = holder.getGroupPosition();
        GroupItem groupItem = (GroupItem) listView.getExpandableListAdapter().getGroup(groupPosition);
        ChildItem childItem = groupItem.getChildItems().get(0);

        StatisticsNavigator.switchText(holder.getTitleView(), childItem.getTitle());
    }


    private void saveScrollPosition() {
        if (hasExpandedGroup()) {
            // Compares expandedGroup with the first visible position; when it is not below that
            // position nothing is saved and no restore happens.
            needsScrollRestore = expandedGroup < listView.getFirstVisiblePosition();

            if (!needsScrollRestore) {
                return;
            }

            long packedPosition = ExpandableListView.getPackedPositionForGroup(expandedGroup);
            int flatPosition = listView.getFlatListPosition(packedPosition);

            int topPos;

            // When the header is above the screen the top position is expandedGroup + 2, otherwise
            // expandedGroup + 1.
            if (flatPosition < listView.getFirstVisiblePosition()) {
                topPos = expandedGroup + 2;
            } else {
                topPos = expandedGroup + 1;

            }

            restoreTopPosition = topPos;

            int top = 0;

            // The pixel offset comes from the first visible row's top minus the list's top padding
            // only while the header is on screen; otherwise it stays 0.
            if (flatPosition >= listView.getFirstVisiblePosition()) {
                View v = listView.getChildAt(0);
                top = v == null ? 0 : v.getTop() - listView.getPaddingTop();

            }

            restoreOffset = top;
        }
    }


    public void restoreScroll() {
        if (needsScrollRestore) {
            // setSelectionFromTop puts the saved position that many pixels below the list's top,
            // and the flag is cleared so the restore happens once.
            listView.setSelectionFromTop(restoreTopPosition, restoreOffset);
            needsScrollRestore = false;
        }
    }

}
