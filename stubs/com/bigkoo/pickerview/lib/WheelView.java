// Stand-in for the wheel view of a picker library that no registry serves: it shows its adapter's
// items on a wheel, scrolls them by touch and fling, and reports the chosen index. Its fling is
// the app's WheelFlingTask, its handler the app's WheelViewMessageHandler.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

import unnamed.WheelAdapter;
import unnamed.WheelFlingTask;
import unnamed.WheelViewMessageHandler;

public class WheelView extends View {
    /** FLING goes on with the stored fling distance; DRAG settles after a drag. */
    public enum ACTION { DRAG, FLING }

    /** Told the chosen index once the wheel settles. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public static final int VISIBLE_ITEMS = 5;

    /** Messages: 1000 redraws, 2000 starts a fling, 3000 reports the settled item. */
    public final WheelViewMessageHandler handler = new WheelViewMessageHandler(this);
    /** Scroll offset in pixels from item initPosition. */
    public int scrollOffset;
    /** The item at offset 0. */
    public int initPosition;
    /** Whether the wheel wraps around. */
    public boolean cyclic;
    /** An item's height in pixels. */
    public float itemHeight;
    public OnItemSelectedListener onItemSelectedListener;
    public WheelAdapter adapter;
    public int flingDistance;
    public WheelFlingTask flingTask;
    public Timer timer;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector gestures;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20f);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopFling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollOffset += (int) distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A downward fling moves back to earlier items; a fifth of a second's travel.
                flingDistance = (int) (-velocityY / 5f);
                handler.sendEmptyMessage(2000);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        int index = initPosition + Math.round(scrollOffset / itemHeight);
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = paint.getTextSize() * 2f;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Stops a running fling and settles on the nearest item. */
    public void stopFling() {
        if (flingTask != null) {
            flingTask.cancel();
            flingTask = null;
        }
        int offset = Math.round(scrollOffset / itemHeight);
        if (!cyclic) offset = Math.max(-initPosition, Math.min(getItemsCount() - 1 - initPosition, offset));
        scrollOffset = (int) (offset * itemHeight);
        postInvalidate();
    }

    public void smoothScroll(ACTION action) {
        stopFling();
        if (action == ACTION.FLING) {
            if (timer == null) timer = new Timer(true);
            flingTask = new WheelFlingTask(this, flingDistance);
            timer.schedule(flingTask, 0, 10);
        } else {
            handler.sendEmptyMessage(3000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !handler.hasMessages(2000)) {
            smoothScroll(ACTION.DRAG);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float center = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
        int shift = (int) Math.floor(scrollOffset / itemHeight);
        float rest = scrollOffset - shift * itemHeight;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + shift + i;
            if (cyclic && count > 0) index = Math.floorMod(index, count);
            if (index < 0 || index >= count) continue;
            float y = center + i * itemHeight - rest;
            paint.setColor(Math.abs(y - center) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
