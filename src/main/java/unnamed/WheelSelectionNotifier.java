package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelSelectionNotifier implements Runnable {

    public final WheelView wheelView;

    public WheelSelectionNotifier(WheelView wheelview) {
        this.wheelView = wheelview;
    }

    /**
     * Reads the listener without a null check. Handler message 3000 checks it before posting this.
     */
    public final void run() {
        this.wheelView.onItemSelectedListener.onItemSelected(this.wheelView.getCurrentItem());
    }
}
