/*
 * Holds the drawing settings for a progress wheel, read from dialog resources in the constructor.
 */
package unnamed;

import android.content.Context;

import com.pnikosis.materialishprogress.ProgressWheel;

import cn.pedant.SweetAlert.R;

public class ProgressWheelConfig {
    public int circleRadius;
    public int circleWidth;
    public float progress;
    public ProgressWheel progressWheel;
    public int strokeColor;

    public ProgressWheelConfig(Context context) {
        // The width is one pixel more than the dimension resource, and progress starts at -1.0;
        // progressWheel stays null here.
        this.circleWidth = context.getResources().getDimensionPixelSize(R.dimen.common_circle_width) + 1;
        this.strokeColor = context.getResources().getColor(R.color.success_stroke_color);
        this.progress = -1.0f;
        this.circleRadius = context.getResources().getDimensionPixelOffset(R.dimen.progress_circle_radius);
    }
}
