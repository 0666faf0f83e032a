package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {

    public final WheelView wheelView;
    public int velocity;
    public int scrollStep = 0;
    /**
     * MAX_VALUE marks that the first run has not yet taken the starting velocity.
     */
    public int scrollDistance = Integer.MAX_VALUE;

    public WheelFlingTask(WheelView wheelview, int param) {
        this.wheelView = wheelview;
        velocity = param;
    }

    public final void run() {
        if (this.scrollDistance == Integer.MAX_VALUE) {
            this.scrollDistance = this.velocity;
        }
        // Each tick moves a tenth of the remaining distance, never less than one. For example, 250
        // gives steps of 25, 22 and 20 as the distance drops to 225, 203 and 183.
        this.scrollStep = (int) (((float) this.scrollDistance) * 0.1f);
        if (this.scrollStep == 0) {
            if (this.scrollDistance < 0) {
                this.scrollStep = -1;
            } else {
                this.scrollStep = 1;
            }
        }
        if (Math.abs(this.scrollDistance) <= 1) {
            this.wheelView.a();
            this.wheelView.l.sendEmptyMessage(3000);
            return;
        }
        this.wheelView.M += this.scrollStep;
        // When n is false, a step that reaches top or bottom is undone and the fling ends as if
        // finished.
        if (!this.wheelView.n) {
            float itemHeight = this.wheelView.o;
            float top = (-this.wheelView.m) * itemHeight;
            float bottom = (((float) this.wheelView.getItemsCount()) - 1.0f - ((float) this.wheelView.m)) * itemHeight;
            if (((float) this.wheelView.M) <= top || ((float) this.wheelView.M) >= bottom) {
                this.wheelView.M -= this.scrollStep;
                this.wheelView.a();
                this.wheelView.l.sendEmptyMessage(3000);
                return;
            }
        }
        this.wheelView.l.sendEmptyMessage(1000);
        this.scrollDistance -= this.scrollStep;
    }
}
