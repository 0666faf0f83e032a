/*
 * Base activity that creates a progress dialog the user cannot cancel in onCreate, routes clicks
 * on views wired through findClickableView to its own onClick, and can raise the soft keyboard
 * when a view takes focus.
 */
package com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

public class ACDCsound_ParentActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until onCreate runs; because it is not cancelable, back presses and outside taps do not
     * dismiss it.
     */
    public ProgressDialog progressDialog;

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Clicks land in this class's onClick, which a subclass must override to react; an id absent
     * from the layout gives null and the next call throws.
     */
    public View findClickableView(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onClick(View view) {
    }

    /**
     * The keyboard mode changes only if the view really takes focus, so a non-focusable view
     * leaves the window as it was.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
