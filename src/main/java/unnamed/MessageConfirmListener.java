package unnamed;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Ok of the first-time dialog: records "valide" so the plain message shows from now on. */
public class MessageConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    public final Activity activity;

    public MessageConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        // Saved before the dismiss; apply writes in the background, but the value reads back at
        // once.
        activity.getSharedPreferences("MyPref", Activity.MODE_PRIVATE).edit().putBoolean("valide", true).apply();
        dialog.dismiss();
    }
}
