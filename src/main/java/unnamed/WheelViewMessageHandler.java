package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelViewMessageHandler extends Handler {

    public final WheelView wheelView;

    public WheelViewMessageHandler(WheelView wheelview) {
        this.wheelView = wheelview;
    }

    /**
     * 1000 redraws the wheel and 2000 starts a fling. 3000 posts the selection notice 200 ms
     * later, but only when a selection listener is set.
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000:
                this.wheelView.smoothScroll(WheelView.ACTION.FLING);
                return;
            case 3000:
                if (this.wheelView.onItemSelectedListener != null) {
                    this.wheelView.postDelayed(new WheelSelectionNotifier(this.wheelView), 200);
                    return;
                }
                return;
            case 1000:
                this.wheelView.invalidate();
                return;
            default:
        }
    }
}
