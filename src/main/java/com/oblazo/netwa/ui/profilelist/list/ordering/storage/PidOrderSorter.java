/*
 * Converts between profile lists and the saved pid order: saveOrder stores a list's pids in their
 * current sequence, sortByPidOrder reorders a new list to match, and clearOrder drops the saved
 * order.
 */
package com.oblazo.netwa.ui.profilelist.list.ordering.storage;

import android.content.Context;
import android.util.SparseArray;

import com.oblazo.netwa.httprequests.models.profiles.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PidOrderSorter {

    private static PidOrder toPidOrder(List<Profile> profiles) {
        List<Integer> pids = new ArrayList<>();

        for (Profile profile : profiles) {
            pids.add(profile.getPid());
        }

        return new PidOrder(pids);
    }

    // Profiles in the saved pid order come first, the remaining ones follow sorted by name.
    public static List<Profile> sortByPidOrder(Context context, List<Profile> profiles) {
        PidOrder pidOrder = PidOrderStorage.load(context);

        // With no stored order, the list comes back unchanged and unsorted.
        if (pidOrder.getPids() == null) {
            return profiles;
        }

        SparseArray<Profile> profilesMap = new SparseArray<>();

        for (Profile profile : profiles) {
            profilesMap.append(profile.getPid(), profile);
        }

        // Starts with all profiles; each one placed by the saved order is removed, leaving the
        // ones to sort by name.
        Set<Profile> unorderedProfiles = new HashSet<>(profiles);
        List<Profile> orderedProfiles = new ArrayList<>();

        // Saved pids with no matching profile are skipped. Example: saved order [5, 2] and
        // profiles pid 2 "Bo", 7 "Al", 5 "Cy", 9 "Ab" give Cy, Bo, then Ab, Al by name.
        for (Integer pid : pidOrder.getPids()) {
            Profile profile = profilesMap.get(pid);

            if (profile != null) {
                unorderedProfiles.remove(profile);
                orderedProfiles.add(profile);
            }
        }

        List<Profile> unordered = new ArrayList<>(unorderedProfiles);

        Collections.sort(unordered, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));

        orderedProfiles.addAll(unordered);
        return orderedProfiles;
    }

    public static void clearOrder(Context context) {
        PidOrderStorage.clear(context);
    }

    public static void saveOrder(Context context, List<Profile> profiles) {
        PidOrderStorage.save(context, toPidOrder(profiles));
    }

}
