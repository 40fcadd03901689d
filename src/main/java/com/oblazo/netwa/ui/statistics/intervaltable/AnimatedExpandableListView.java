package com.oblazo.netwa.ui.statistics.intervaltable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView whose groups can open and close with their rows fading in and out. The
 * group counts as expanded from the start of the expand animation until the end of the collapse
 * animation.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public boolean expandGroupWithAnimation(final int groupPosition) {
        boolean result = expandGroup(groupPosition);

        // The rows exist only after the next layout, so they fade in just before they are drawn.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                animateChildren(groupPosition, 0f, 1f, null);
                return true;
            }
        });

        return result;
    }


    public void collapseGroupWithAnimation(final int groupPosition) {
        animateChildren(groupPosition, 1f, 0f, new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPosition);
            }
        });
    }


    /**
     * Fades the group's rows on screen from one alpha to the other, then puts them back to full
     * alpha and runs endAction. With no row on screen, endAction runs at once.
     */
    private void animateChildren(int groupPosition, float from, float to, final Runnable endAction) {
        final List<View> rows = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            long packedPosition = getExpandableListPosition(getFirstVisiblePosition() + i);

            if (getPackedPositionType(packedPosition) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packedPosition) == groupPosition) {
                rows.add(getChildAt(i));
            }
        }

        if (rows.isEmpty()) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (View row : rows) {
                    row.setAlpha((float) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
                // Rows are reused by the list, so none may keep a faded alpha.
                for (View row : rows) {
                    row.setAlpha(1f);
                }
            }
        });
        animator.start();
    }
}
