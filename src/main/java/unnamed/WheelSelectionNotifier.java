package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelSelectionNotifier implements Runnable {

    public final WheelView wheelView;

    public WheelSelectionNotifier(WheelView wheelview) {
        this.wheelView = wheelview;
    }

    /**
     * Reads z without a null check. Handler message 3000 checks z before posting this.
     */
    public final void run() {
        this.wheelView.z.a(this.wheelView.getCurrentItem());
    }
}
