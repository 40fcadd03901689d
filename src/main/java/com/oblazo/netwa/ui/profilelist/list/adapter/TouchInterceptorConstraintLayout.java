/*
 * Layout that passes every touch event reaching it to a listener before normal dispatch, so a row
 * can react to presses without consuming them.
 */
package com.oblazo.netwa.ui.profilelist.list.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchInterceptorConstraintLayout extends ConstraintLayout {

    private TouchListener listener;

    public TouchInterceptorConstraintLayout(Context context) {
        super(context);
    }

    public TouchInterceptorConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptorConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener only observes; the return value still comes from ConstraintLayout's own
        // dispatch, and with no listener set, events pass through unchanged.
        if (listener != null) {
            listener.onTouchIntercepted(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public interface TouchListener {

        void onTouchIntercepted(MotionEvent event);

    }

}
