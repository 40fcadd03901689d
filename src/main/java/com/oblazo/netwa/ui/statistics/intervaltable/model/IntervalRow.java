package com.oblazo.netwa.ui.statistics.intervaltable.model;

/**
 * Where a row of the table stands. A group row has child position -1.
 */
public class IntervalRow {

    private final int groupPosition;
    private final int childPosition;
    private final boolean last;

    public IntervalRow(int groupPosition, int childPosition, boolean last) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.last = last;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    /**
     * True for the last child of its group.
     */
    public boolean isLast() {
        return last;
    }
}
