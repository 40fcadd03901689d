/*
 * Feeds a RecyclerView with Profile rows kept in the user's saved order, and handles swipe actions
 * and deletes. setItems pre-fills the view pool, then replaces the list with the profiles sorted
 * by PidOrderSorter; bindProfile wires each row's swipe buttons to click, pid-action and delete
 * listeners. A delete runs through a ProgressAction, a request queued on the shared api,
 * taskRunner and requestParams, and a DeleteCallback that removes the row by pid on success. Moves
 * swap items in place and save the new pid order.
 */
package com.oblazo.netwa.ui.profilelist.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblazo.netwa.R;
import com.oblazo.netwa.async.TaskQueue;
import com.oblazo.netwa.async.tasks.RequestTask;
import com.oblazo.netwa.httprequests.api.ProfileApi;
import com.oblazo.netwa.httprequests.callback.ErrorHandlingCallback;
import com.oblazo.netwa.httprequests.args.RequestArgs;
import com.oblazo.netwa.httprequests.models.ack.AckResponse;
import com.oblazo.netwa.httprequests.models.profiles.Profile;
import com.oblazo.netwa.ui.base.DebouncedClickListener;
import com.oblazo.netwa.ui.common.progress.ProgressAction;
import com.oblazo.netwa.ui.profilelist.list.ordering.ItemClickListener;
import com.oblazo.netwa.ui.profilelist.list.ordering.PidActionListener;
import com.oblazo.netwa.ui.profilelist.list.ordering.storage.PidOrderSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    ProfileApi api;

    RequestArgs requestParams;

    TaskQueue taskRunner;

    Activity activity;

    private PidActionListener pidActionListener;
    private ItemClickListener itemClickListener;
    private ProgressAction deleteAction;
    private RecyclerView recyclerView;

    private List<Profile> items = new ArrayList<>();

    /**
     * Carries the pid of the profile being deleted, so the success handler can find its row
     * however the list has changed since the request was sent.
     */
    private class DeleteCallback extends ErrorHandlingCallback<AckResponse> {

        private int pid;

        DeleteCallback(Context context, int pid) {
            super(context);
            this.pid = pid;
        }

        @Override
        protected void onFinish() {
            deleteAction.stop();
        }

        @Override
        public void onSuccess(AckResponse response) {
            deleteAction.stop();

            // The row is searched by pid, not by the tapped position, because a move or another
            // delete may have shifted positions; only the first match is removed and announced.
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getPid() == pid) {
                    items.remove(index);
                    notifyItemRemoved(index);
                    break;
                }
            }
        }
    }

    /**
     * Wraps the delete in a ProgressAction kept in deleteAction so DeleteCallback can stop it; the
     * position is checked again on start, and -1 or a position past the end sends no request.
     */
    private void confirmDelete(final int position) {
        deleteAction = new ProgressAction() {
            @Override
            public void start() {
                if (position >= 0 && position < getItemCount()) {
                    deleteProfile(items.get(position).getPid());
                }
            }

            @Override
            public void stop() {

            }
        };

        deleteAction.start();
    }

    // Caps the pool of view type 0 at 15 holders and fills it up to that size.
    private void prepareViewPool(RecyclerView parent, int itemsCount) {
        RecyclerView.RecycledViewPool viewPool = parent.getRecycledViewPool();
        // With 4 items the cap is 4, and if the pool already holds 1 holder of type 0, 3 more are
        // created; with 40 items and an empty pool, 15 are.
        int maxItemsInPool = itemsCount < 15 ? itemsCount : 15;

        viewPool.setMaxRecycledViews(0, maxItemsInPool);

        int createdItems = viewPool.getRecycledViewCount(0);
        int createItems = maxItemsInPool - createdItems;

        if (createItems > 0) {
            for (int index = 0; index < createItems; index++) {
                viewPool.putRecycledView(createViewHolder(parent, 0));
            }
        }
    }

    private void deleteProfile(int pid) {
        // The callback goes on the shared api before the task is queued, and the "pid" entry in
        // the shared requestParams is overwritten on each delete.
        api.setCallback(new DeleteCallback(activity, pid));
        requestParams.put("pid", String.valueOf(pid));

        taskRunner.add(new RequestTask(api, requestParams));
    }

    public ProfileViewHolder createProfileViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.profile_list_swipe_layout, parent, false);

        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ProfileViewHolder(itemView);
    }

    @Override
    public void onItemMoved(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        notifyItemMoved(from, to);
        // Every move saves the full pid order, which sortByPidOrder applies on the next setItems.
        PidOrderSorter.saveOrder(activity, items);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(RecyclerView parentRecycler, List<Profile> profiles) {
        prepareViewPool(parentRecycler, profiles.size());

        items.clear();
        // Applies the saved drag order before the list is shown.
        profiles = PidOrderSorter.sortByPidOrder(activity, profiles);
        items.addAll(profiles);

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPidActionListener(PidActionListener pidActionListener) {
        this.pidActionListener = pidActionListener;
    }

    public void bindProfile(ProfileViewHolder holder, int position) {
        // Set before holder.bind, which hands selectAction to the swipe layout; selecting a row
        // redraws the item decorations.
        holder.setSelectAction(() -> recyclerView.invalidateItemDecorations());

        final Profile profile = items.get(position);

        holder.bind(profile);

        View.OnClickListener onProfileClick = new DebouncedClickListener(500) {
            @Override
            public void onDebouncedClick(View view) {
                itemClickListener.onItemClick(profile);
                holder.collapse();
            }
        };

        View.OnClickListener onPidActionClick = new DebouncedClickListener(500) {
            @Override
            public void onDebouncedClick(View view) {
                pidActionListener.onPidAction(profile.getPid());
                holder.collapse();
            }
        };

        View.OnClickListener onProfileDelete = new DebouncedClickListener(2) {
            @Override
            public void onDebouncedClick(View view) {
                // The position is read at click time rather than taken from the bind's position
                // argument, since rows can move after binding; a -1 passes this check and is
                // dropped in confirmDelete.
                int adapterPosition = holder.getAdapterPosition();

                if (adapterPosition < getItemCount()) {
                    confirmDelete(adapterPosition);
                }
            }
        };

        holder.setOnSwipeItemClickListener((view, itemIndex) -> {
            // Swipe button index 0 opens the profile, 1 runs the pid action and 2 deletes; other
            // indexes do nothing.
            switch (itemIndex) {

                case 0: {
                    onProfileClick.onClick(holder.itemView);
                    break;
                }

                case 1: {
                    onPidActionClick.onClick(holder.itemView);
                    break;
                }

                case 2: {
                    onProfileDelete.onClick(holder.itemView);
                    break;
                }

            }
        });
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getPid();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProfile((ProfileViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProfileViewHolder(parent, viewType);
    }

}
