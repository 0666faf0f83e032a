/*
 * Timer task that turns a fling velocity into a decelerating WheelView scroll. Each run moves the
 * offset by a tenth of the remaining distance, at least 1 toward its sign, asks for a redraw with
 * message 1000, and sends 3000 to end the fling once the distance is at most 1 or a non-cyclic
 * wheel hits an end.
 */
package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {

    public final WheelView wheelView;
    public int velocity;
    public int scrollStep = 0;
    public int scrollDistance = Integer.MAX_VALUE;

    public WheelFlingTask(WheelView wheelView, int velocity) {
        this.wheelView = wheelView;
        this.velocity = velocity;
    }

    public final void run() {
        if (this.scrollDistance == Integer.MAX_VALUE) {
            this.scrollDistance = this.velocity;
        }
        // Example: distance 250 gives step 25, leaving 225; distance 5 gives step 0, which becomes
        // 1, and distance -5 gives -1.
        this.scrollStep = (int) (this.scrollDistance * 0.1f);
        if (this.scrollStep == 0) {
            if (this.scrollDistance < 0) {
                this.scrollStep = -1;
            } else {
                this.scrollStep = 1;
            }
        }
        if (Math.abs(this.scrollDistance) <= 1) {
            this.wheelView.stopFling();
            this.wheelView.handler.sendEmptyMessage(3000);
            return;
        }
        this.wheelView.scrollOffset += this.scrollStep;
        // When the wheel is not cyclic, a step that reaches top or bottom is undone and the fling ends as if
        // finished.
        if (!this.wheelView.cyclic) {
            float itemHeight = this.wheelView.itemHeight;
            // Example: 10 items, initPosition 2 and item height 40 give top -80 and bottom 280;
            // reaching either value counts as hitting the end.
            float top = (-this.wheelView.initPosition) * itemHeight;
            float bottom = (this.wheelView.getItemsCount() - 1.0f - this.wheelView.initPosition) * itemHeight;
            if (this.wheelView.scrollOffset <= top || this.wheelView.scrollOffset >= bottom) {
                this.wheelView.scrollOffset -= this.scrollStep;
                this.wheelView.stopFling();
                this.wheelView.handler.sendEmptyMessage(3000);
                return;
            }
        }
        this.wheelView.handler.sendEmptyMessage(1000);
        this.scrollDistance -= this.scrollStep;
    }
}
