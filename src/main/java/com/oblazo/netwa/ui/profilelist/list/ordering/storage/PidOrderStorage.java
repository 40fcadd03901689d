/*
 * Persists the pid order as a JSON integer list in the "pids_order" entry of the "pids_order_pref"
 * preferences, with a static cache that save fills and clear empties.
 */
package com.oblazo.netwa.ui.profilelist.list.ordering.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PidOrderStorage {

    private static PidOrder cachedOrder;

    static PidOrder load(Context context) {
        // Once save has run in this process, load returns that cached order; otherwise it parses
        // the stored JSON on every call without caching it.
        if (cachedOrder != null) {
            return cachedOrder;
        }

        SharedPreferences preferences = context.getSharedPreferences("pids_order_pref", Context.MODE_PRIVATE);
        String pidsOrderJson = preferences.getString("pids_order", "");
        List<Integer> pids = new Gson().fromJson(pidsOrderJson, new TypeToken<List<Integer>>() {}.getType());
        return new PidOrder(pids);
    }

    static void save(Context context, PidOrder order) {
        cachedOrder = order;

        Gson gson = new Gson();
        String pidsOrderJson = gson.toJson(order.getPids());
        SharedPreferences preferences = context.getSharedPreferences("pids_order_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("pids_order", pidsOrderJson);
        // apply writes in the background, so the cache set above is what later loads see right
        // away.
        editor.apply();
    }

    public static void clear(Context context) {
        cachedOrder = null;

        SharedPreferences preferences = context.getSharedPreferences("pids_order_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every entry in this preferences file, not only the order.
        editor.clear();
        editor.apply();
    }

}
