/*
 * Feeds a RecyclerView one row per SubscriptionItem, showing its title and giving every row's
 * subscribe button the same click listener. That listener receives only the clicked button view,
 * not the item or its position.
 */
package com.oblazo.netwa.ui.options.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.oblazo.netwa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a store, each with a subscribe button.
 */
public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {

    private List<SubscriptionItem> items = new ArrayList<>();
    private View.OnClickListener onSubscribeClick;

    public void setItems(List<SubscriptionItem> items) {
        // The list is kept by reference, not copied, and must not be null because getItemCount
        // calls size(). notifyDataSetChanged makes every visible row rebind.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Read when a row is bound.
     */
    public void setOnSubscribeClick(View.OnClickListener onSubscribeClick) {
        // Rows already on screen keep the previous listener until they are bound again, for
        // example after setItems.
        this.onSubscribeClick = onSubscribeClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.storeName.setText(items.get(position).getTitle());
        // One shared listener goes to every row, so a click cannot be traced to an item from here.
        // A null listener leaves the button with none.
        holder.subscribeButton.setOnClickListener(onSubscribeClick);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the title and button once per row view, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView storeName;
        final Button subscribeButton;

        ViewHolder(View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.storeName);
            subscribeButton = itemView.findViewById(R.id.subscribeButton);
        }
    }
}
