// Stand-in for the SeekArc widget (not served here): a circular seek bar with progress 0-100.
// Progress is the touch angle measured clockwise from the top of the circle.
package com.triggertrap.seekarc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the real SeekArc, there is no setProgress, getProgress or thumb drawable, so progress
 * changes only by touch.
 */
public class SeekArc extends View {

    private static final int MAX = 100;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progress = 0;
    private OnSeekArcChangeListener listener;

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    public SeekArc(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes such as progress, max or colours are not read; the real widget takes
     * them from its styleable attributes, while here the colours and stroke width are fixed.
     */
    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF009688);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = arcPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2 - inset;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Angle -90 is the top of the circle; drawArc sweeps clockwise.
        canvas.drawArc(arcRect, -90, 360, false, arcPaint);
        canvas.drawArc(arcRect, -90, 360f * progress / MAX, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateFromTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void updateFromTouch(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        // atan2(dx, -dy) is 0 at the top and grows clockwise.
        double angle = Math.toDegrees(Math.atan2(dx, -dy));
        if (angle < 0) {
            angle += 360;
        }
        int newProgress = (int) Math.round(angle / 360 * MAX);
        progress = Math.max(0, Math.min(MAX, newProgress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }
}
