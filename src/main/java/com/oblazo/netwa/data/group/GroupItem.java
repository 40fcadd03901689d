package com.oblazo.netwa.data.group;

import com.oblazo.netwa.data.child.ChildItem;

import java.util.List;

/**
 * The rows of one day. toString is the group's title.
 */
public class GroupItem {

    private final List<ChildItem> childItems;

    public GroupItem(List<ChildItem> childItems) {
        this.childItems = childItems;
    }

    public List<ChildItem> getChildItems() {
        return childItems;
    }

    public int getChildCount() {
        return childItems.size();
    }

    /**
     * A group of one row has that row's title, as the long-press preview puts it back. A larger
     * group has its day and row count, e.g. "11 May 2024 (2)".
     */
    @Override
    public String toString() {
        if (childItems.size() == 1) {
            return childItems.get(0).getTitle();
        }
        return childItems.get(0).getDay() + " (" + childItems.size() + ")";
    }
}
