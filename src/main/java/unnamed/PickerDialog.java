/*
 * Builds a bottom panel over the activity's content view: the constructor inflates a full-size
 * root layout whose content container is pinned to the bottom, and loads the slide-in and
 * slide-out animations. dismiss plays the slide-out animation, then removes the root from the
 * content view in a posted step. The context passed in must be an Activity, since the constructor
 * casts it to reach the window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;

/**
 * PickerView for Android
 */
public class PickerDialog {

    public Context context;
    public ViewGroup rootView;
    public ViewGroup contentView;
    public ViewGroup contentContainer;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    /**
     * True from the start of a dismiss animation until the root is removed; repeated dismiss calls
     * do nothing meanwhile.
     */
    public boolean animating;

    /**
     * Full width, wrapped height and bottom gravity, so the content sits at the bottom of the
     * full-screen root.
     */
    public final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM);

    public PickerDialog(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = (ViewGroup) ((Activity) this.context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Giving contentView as parent with attachToRoot false resolves layout params during
        // inflation without attaching the view.
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.acdcsound_layout_basepickerview, contentView, false);
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootLayoutParams);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(contentLayoutParams);
        slideInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_bottom);
    }


    public void dismiss() {
        if (!animating) {
            slideOutAnimation.setAnimationListener(new DismissAnimationListener());
            contentContainer.startAnimation(slideOutAnimation);
            animating = true;
        }
    }


    public View findContentView(int id) {
        return contentContainer.findViewById(id);
    }


    public class DismissAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posted so the view removal runs after this animation callback returns rather than
            // during it.
            contentView.post(new DismissRemover());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        public class DismissRemover implements Runnable {

            @Override
            public void run() {
                contentView.removeView(rootView);
                // Cleared only after removal, so a later dismiss can run again.
                animating = false;
            }
        }
    }

}
