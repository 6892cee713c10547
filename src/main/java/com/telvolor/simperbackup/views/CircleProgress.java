/*
 * Draws a circular progress ring: a full track in one colour, then an arc over it in another,
 * sized to the progress. setProgress stores the value and invalidates the view, which triggers
 * onDraw; getState folds the value into three stages for callers.
 */
package com.telvolor.simperbackup.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import calranix.deletedcontacts.contactsrecovery.R;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to 100.
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 0 before a run (progress 0), 2 once it is done (progress 100), 1 in between.
     */
    public int getState() {
        if (progress == 0) {
            return 0;
        }
        return progress >= 100 ? 2 : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the smaller side, so a 120 px square gives a 10 px line.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // Insets the oval by half the stroke, because the line is centred on the oval's edge and
        // would otherwise be clipped.
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(getResources().getColor(R.color.progress_rest));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.progress_done));
        // A start of -90 degrees is the top; the sweep is progress percent of a full turn, so 25
        // gives 90 degrees.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, paint);
    }
}
