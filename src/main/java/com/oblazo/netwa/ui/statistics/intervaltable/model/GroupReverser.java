/*
 * Builds a new list with the groups in reverse order, each wrapped in a new GroupItem whose
 * children are also reversed. Children are copied into a fresh ArrayList before reversing, so
 * neither the input list nor its child lists change. An empty input gives an empty list.
 */
package com.oblazo.netwa.ui.statistics.intervaltable.model;

import com.oblazo.netwa.data.child.ChildItem;
import com.oblazo.netwa.data.group.GroupItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupReverser {

    public List<GroupItem> reverseGroups(List<GroupItem> groups) {
        List<GroupItem> reversedGroups = new ArrayList<>();

        for (int i = groups.size() - 1; i >= 0; i--) {
            List<ChildItem> childItems = new ArrayList<>(groups.get(i).getChildItems());
            Collections.reverse(childItems);
            reversedGroups.add(new GroupItem(childItems));
        }

        return reversedGroups;
    }
}
