package com.alexandrius.accordionswipelayout.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the accordion swipe layout library, which no registry serves: a row whose content
 * slides left to show a menu under it. Written from the app's calls only.
 * <p>
 * Children: the menu first (a ViewGroup whose children are the menu items, laid out at the end),
 * then the row's content, drawn over it. A click on menu item i is reported with index i.
 */
public class SwipeLayout extends FrameLayout {

    public static final int ITEM_STATE_EXPANDED = 1;
    public static final int ITEM_STATE_COLLAPSED = 2;

    private final int touchSlop;
    private ViewGroup menu;
    private View content;
    private OnSwipeItemClickListener itemClickListener;
    private Runnable selectAction;
    private ValueAnimator animator;
    private boolean expanded;
    private boolean expanding;
    private boolean dragging;
    private float downX;
    private float startTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu = (ViewGroup) getChildAt(0);
        content = getChildAt(1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            final int index = i;
            menu.getChildAt(i).setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onSwipeItemClick(view, index);
                }
            });
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSelectAction(Runnable selectAction) {
        this.selectAction = selectAction;
    }

    /**
     * Marks the row as pressed, and runs the select action so the list can redraw around it.
     */
    public void setItemSelected(boolean selected) {
        setSelected(selected);
        if (selectAction != null) {
            selectAction.run();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isExpanding() {
        return expanding;
    }

    public boolean inAnimatedState() {
        return animator != null && animator.isRunning();
    }

    public void collapseAll(boolean animated) {
        setItemState(ITEM_STATE_COLLAPSED, animated);
    }

    public void setItemState(int state, boolean animated) {
        boolean expand = state == ITEM_STATE_EXPANDED;
        float target = expand ? -menu.getWidth() : 0;
        if (animator != null) {
            animator.cancel();
        }
        expanding = expand;
        if (!animated) {
            settle(target, expand);
            return;
        }
        animator = ValueAnimator.ofFloat(content.getTranslationX(), target);
        animator.addUpdateListener(animation -> content.setTranslationX((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settle(target, expand);
            }
        });
        animator.start();
    }

    private void settle(float translation, boolean expand) {
        content.setTranslationX(translation);
        expanded = expand;
        expanding = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startTranslation = content.getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = content.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    float translation = startTranslation + event.getX() - downX;
                    content.setTranslationX(Math.max(-menu.getWidth(), Math.min(0, translation)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past half the menu's width the menu opens, else it closes.
                    boolean open = content.getTranslationX() < -menu.getWidth() / 2f;
                    setItemState(open ? ITEM_STATE_EXPANDED : ITEM_STATE_COLLAPSED, true);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSwipeItemClickListener {

        void onSwipeItemClick(View view, int index);

    }
}
