/*
 * Receives a row's move from one adapter position to another.
 */
package com.oblazo.netwa.ui.profilelist.list.adapter;

public interface ItemMoveListener {

    void onItemMoved(int from, int to);

}
