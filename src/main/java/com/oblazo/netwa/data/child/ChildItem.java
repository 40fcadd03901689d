package com.oblazo.netwa.data.child;

/**
 * One row of the interval table. Rows with the same day share a group.
 */
public interface ChildItem {

    String getTitle();

    /**
     * Shown while the row is long-pressed.
     */
    String getDetailedTitle();

    String getDay();

    /**
     * Marks an interval that has not ended yet.
     */
    void markOngoing();
}
