/*
 * Holds the views of one child row of the interval table and switches the row between a normal
 * style and a last-row style. createView inflates the row and must run before bind. bind stores
 * the IntervalRow, and setSelectedBackground, resetBackground and the position getters all read
 * that stored row, so they need bind to have run first. The last-row style uses the _last
 * drawables, a height from getBottomItemHeight and extra bottom padding on the title, all sized
 * through ListItemDimens.
 */
package com.oblazo.netwa.ui.statistics.intervaltable.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblazo.netwa.R;
import com.oblazo.netwa.data.child.ChildItem;
import com.oblazo.netwa.ui.statistics.intervaltable.model.IntervalRow;
import com.oblazo.netwa.utils.ListItemDimens;

public class ChildViewHolder {

    private TextView titleView;
    private View container;
    private IntervalRow intervalItem;
    /**
     * Supplies row heights and padding in pixels, resolved through the container's context on each
     * call.
     */
    private ListItemDimens layoutMetrics = new ListItemDimens();


    public View createView(Context context, ViewGroup parent, boolean lastItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.table_child, parent, false);

        titleView = view.findViewById(R.id.interval_child_item_title);
        container = view.findViewById(R.id.child_container);

        // This first background comes from the caller's flag; bind later replaces it based on the
        // bound row's isLast.
        int bg = lastItem ? R.drawable.table_child_last : R.drawable.table_child;

        container.setBackgroundResource(bg);

        return view;
    }


    public void setSelectedBackground() {
        // Keeps the last-row shape while selected, so the bottom row's drawable stays distinct
        // from the other rows when pressed.
        int bg = intervalItem.isLast() ? R.drawable.table_child_last_selected : R.drawable.table_child_selected;

        container.setBackgroundResource(bg);
    }


    public void bind(ChildItem childItem, IntervalRow intervalItem) {
        titleView.setText(childItem.getTitle());

        this.intervalItem = intervalItem;

        // Background, height and padding are all set on every bind. A recycled view that once held
        // the last row therefore drops the taller height and the title padding when it is rebound
        // to an ordinary row.
        if (intervalItem.isLast()) {
            container.setBackgroundResource(R.drawable.table_child_last);
            applyLastItemLayout();
        } else {
            container.setBackgroundResource(R.drawable.table_child);
            applyNormalLayout();
        }
    }


    public void resetBackground() {
        // Returns to whichever unselected drawable bind chose, so a press and release leaves the
        // row as it was bound.
        int resId = intervalItem.isLast() ? R.drawable.table_child_last : R.drawable.table_child;

        container.setBackgroundResource(resId);
    }


    public TextView getTitleView() {
        return titleView;
    }


    public int getGroupPosition() {
        return intervalItem.getGroupPosition();
    }


    public int getChildPosition() {
        return intervalItem.getChildPosition();
    }


    private void applyLastItemLayout() {
        // Changes the container's existing layout params in place rather than assigning new ones;
        // the extra height from ListItemDimens becomes bottom padding on the title.
        container.getLayoutParams().height = layoutMetrics.getBottomItemHeight(container.getContext());
        titleView.setPadding(0, 0, 0, layoutMetrics.getExtraHeight(container.getContext()));
    }


    private void applyNormalLayout() {
        container.getLayoutParams().height = layoutMetrics.getItemHeight(container.getContext());
        // Padding is cleared explicitly because the view may still carry the last-row padding from
        // an earlier bind.
        titleView.setPadding(0, 0, 0, 0);
    }


    public View getContainer() {
        return container;
    }

}
