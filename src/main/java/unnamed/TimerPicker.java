package unnamed;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

/**
 * Three option lists and their wheels; the nested listeners refill later wheels when an earlier
 * one moves.
 */
public class TimerPicker<T> {
    public ArrayList<T> options1;
    public ArrayList<T> options2;
    public ArrayList<T> options3;
    public WheelChangeListener listener1;
    public WheelChangeListener listener2;
    public View root;
    public WheelView wheel1;
    public WheelView wheel2;
    public WheelView wheel3;
    public boolean isLinked = false;

    /**
     * Replaces the third wheel's items from options3 and restores the given position; does
     * nothing while options3 is null.
     */
    public class ThirdWheelListener implements WheelChangeListener {
        @Override
        public void onWheelChanged(int curr) {
            if (TimerPicker.this.options3 != null) {
                TimerPicker.this.wheel3.setAdapter(new WheelAdapter<>(TimerPicker.this.options3));
                TimerPicker.this.wheel3.setCurrentItem(curr);
            }
        }
    }

    /**
     * Rebuilds the second wheel from options2, then cascades the resulting index to
     * listener2.
     */
    public class SecondWheelListener implements WheelChangeListener {
        @Override
        public void onWheelChanged(int curr) {
            int secondIndex = 0;
            if (TimerPicker.this.options2 != null) {
                secondIndex = TimerPicker.this.wheel2.getCurrentItem();
                // Keep the selection inside the refreshed item list
                if (secondIndex >= TimerPicker.this.options2.size() - 1) {
                    secondIndex = TimerPicker.this.options2.size() - 1;
                }
                // The adapter is set first, then the position, so the index applies to the new
                // items.
                TimerPicker.this.wheel2.setAdapter(new WheelAdapter<>(TimerPicker.this.options2));
                TimerPicker.this.wheel2.setCurrentItem(secondIndex);
            }
            if (TimerPicker.this.options3 != null) {
                // Passes 0 when options2 is null, so the cascaded wheel goes back to its first
                // item.
                TimerPicker.this.listener2.onWheelChanged(secondIndex);
            }
        }
    }

    public TimerPicker(View view) {
        this.root = view;
    }
}
