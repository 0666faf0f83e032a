package unnamed;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

public class LinkedWheelsPicker<T> {
    public ArrayList<T> firstItems;
    public ArrayList<T> secondItems;
    public ArrayList<T> thirdItems;
    public WheelChangeListener firstListener;
    public WheelChangeListener secondListener;
    public View view;
    public WheelView wv_option1;
    public WheelView wv_option2;
    public WheelView wv_option3;
    public boolean linked = false;

    /**
     * Replaces the third wheel's items from thirdItems and restores the given position; does
     * nothing while thirdItems is null.
     */
    public class ThirdWheelListener implements WheelChangeListener {
        @Override
        public void onWheelChanged(int curr) {
            if (LinkedWheelsPicker.this.thirdItems != null) {
                LinkedWheelsPicker.this.wv_option1.getCurrentItem();
                LinkedWheelsPicker.this.wv_option3.setAdapter(new ListWheelAdapter<>(LinkedWheelsPicker.this.thirdItems));
                LinkedWheelsPicker.this.wv_option3.setCurrentItem(curr);
            }
        }
    }

    /**
     * Rebuilds the second wheel from secondItems, then cascades the resulting index to
     * secondListener.
     */
    public class SecondWheelListener implements WheelChangeListener {
        @Override
        public void onWheelChanged(int curr) {
            int currentItem3 = 0;
            if (LinkedWheelsPicker.this.secondItems != null) {
                currentItem3 = LinkedWheelsPicker.this.wv_option2.getCurrentItem();
                // Keep the selection inside the refreshed item list
                if (currentItem3 >= LinkedWheelsPicker.this.secondItems.size() - 1) {
                    currentItem3 = LinkedWheelsPicker.this.secondItems.size() - 1;
                }
                LinkedWheelsPicker.this.wv_option2.setAdapter(new ListWheelAdapter<>(LinkedWheelsPicker.this.secondItems));
                LinkedWheelsPicker.this.wv_option2.setCurrentItem(currentItem3);
            }
            if (LinkedWheelsPicker.this.thirdItems != null) {
                // Passes 0 when secondItems is null, so the cascaded wheel goes back to its first
                // item.
                LinkedWheelsPicker.this.secondListener.onWheelChanged(currentItem3);
            }
        }
    }

    public LinkedWheelsPicker(View view) {
        this.view = view;
    }
}
