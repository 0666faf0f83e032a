package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;

/**
 * The sleep timer's picker: a title, three wheels and confirm and cancel, sliding in from the
 * bottom. Confirm hands the first wheel's index to confirmListener.
 */
public class TimerDialog extends PickerDialog implements View.OnClickListener {
    public interface ConfirmListener {
        void onConfirm(int index);
    }

    public final TimerPicker<String> picker;
    public final TextView titleText;
    public ConfirmListener confirmListener;

    public TimerDialog(Activity activity) {
        super(activity);
        // With a root, inflate attaches the layout and returns the root, so view is
        // contentContainer.
        View view = LayoutInflater.from(activity).inflate(R.layout.acdcsound_timer_picker, contentContainer);
        titleText = view.findViewById(R.id.tvTitle);
        picker = new TimerPicker<>(view);
        view.findViewById(R.id.btnSubmit).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, confirm only closes the dialog; cancel always just closes it.
        if (view.getId() == R.id.btnSubmit && confirmListener != null) {
            // Only the first wheel's index is passed on.
            confirmListener.onConfirm(picker.wheel1.getCurrentItem());
        }
        dismiss();
    }
}
