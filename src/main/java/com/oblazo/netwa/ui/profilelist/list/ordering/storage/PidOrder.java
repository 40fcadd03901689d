/*
 * Holds the list of profile pids in their saved display order.
 */
package com.oblazo.netwa.ui.profilelist.list.ordering.storage;

import java.util.List;

public class PidOrder {

    private List<Integer> pids;

    PidOrder(List<Integer> pids) {
        this.pids = pids;
    }


    List<Integer> getPids() {
        return pids;
    }

}
