/*
 * A RecyclerView that clips its canvas on every draw to a rounded rectangle over the current clip
 * bounds. The corner radius is read once from a dimension resource. The one- and two-argument
 * constructors chain to the three-argument one, so the radius is loaded however the view is
 * created.
 */
package com.oblazo.netwa.push.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.oblazo.netwa.R;

/**
 * Simple {@link RecyclerView} that allows clipping of canvas
 * with rounded corners by radius from a dimension resource
 */
public class ClippedBackgroundRecyclerView extends RecyclerView {

    private int cornerRadius;

    public ClippedBackgroundRecyclerView(Context context) {
        this(context, null);
    }

    public ClippedBackgroundRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClippedBackgroundRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readCornerRadius(context);
    }

    private void readCornerRadius(Context context) {
        // getDimension returns pixels as a float, and the cast truncates it, so 8.75 px becomes a
        // radius of 8.
        cornerRadius = (int) context.getResources().getDimension(R.dimen.sound_recycler_corners);

        Log.e("tag", "corner radius " + cornerRadius);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas c) {
        // The path is rebuilt on each draw because the clip bounds can change between frames,
        // which is why the DrawAllocation lint warning is suppressed.
        Path path = new Path();
        Rect rect = c.getClipBounds();
        path.addRoundRect(new RectF(rect), cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is set before super.onDraw so that what the list paints stays inside the
        // rounded shape.
        c.clipPath(path);
        super.onDraw(c);
    }
}
