// Stand-in for the wheel view of a picker library that no registry serves: it shows its adapter's
// items on a wheel, scrolls them by touch and fling, and reports the chosen index. Its fling is
// the app's WheelFlingTask, its handler the app's WheelViewMessageHandler; the short member names
// are the ones those classes call.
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
    /** FLING goes on with the stored fling distance; DAGGLE settles after a drag. */
    public enum ACTION { DAGGLE, FLING }

    /** Told the chosen index once the wheel settles. */
    public interface OnItemSelectedListener {
        void a(int index);
    }

    public static final int VISIBLE_ITEMS = 5;

    /** Messages: 1000 redraws, 2000 starts a fling, 3000 tells z of the settled item. */
    public final WheelViewMessageHandler l = new WheelViewMessageHandler(this);
    /** Scroll offset in pixels from item m. */
    public int M;
    /** The item at offset 0. */
    public int m;
    /** Whether the wheel wraps around. */
    public boolean n;
    /** An item's height in pixels. */
    public float o;
    public OnItemSelectedListener z;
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
                a();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                M += (int) distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A downward fling moves back to earlier items; a fifth of a second's travel.
                flingDistance = (int) (-velocityY / 5f);
                l.sendEmptyMessage(2000);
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
        m = index;
        M = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        int index = m + Math.round(M / o);
        return n ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        o = paint.getTextSize() * 2f;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        n = cyclic;
        invalidate();
    }

    /** Stops a running fling and settles on the nearest item. */
    public void a() {
        if (flingTask != null) {
            flingTask.cancel();
            flingTask = null;
        }
        int offset = Math.round(M / o);
        if (!n) offset = Math.max(-m, Math.min(getItemsCount() - 1 - m, offset));
        M = (int) (offset * o);
        postInvalidate();
    }

    public void e(ACTION action) {
        a();
        if (action == ACTION.FLING) {
            if (timer == null) timer = new Timer(true);
            flingTask = new WheelFlingTask(this, flingDistance);
            timer.schedule(flingTask, 0, 10);
        } else {
            l.sendEmptyMessage(3000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !l.hasMessages(2000)) {
            e(ACTION.DAGGLE);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (o * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float center = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - o / 2, getWidth(), center - o / 2, paint);
        canvas.drawLine(0, center + o / 2, getWidth(), center + o / 2, paint);
        int shift = (int) Math.floor(M / o);
        float rest = M - shift * o;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = m + shift + i;
            if (n && count > 0) index = Math.floorMod(index, count);
            if (index < 0 || index >= count) continue;
            float y = center + i * o - rest;
            paint.setColor(Math.abs(y - center) < o / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
