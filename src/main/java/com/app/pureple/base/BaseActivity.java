/*
 * Base class for activities. onCreate inflates the layout id that the subclass returns, binds its
 * annotated views and fetches the shared preference helper. A subclass's own onCreate must
 * therefore call super first, and can then use both. The show and hide calls share one lazily
 * built spinner dialog. A helper hides the soft keyboard.
 */
package com.app.pureple.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pureple.utils.helper.SharedPreferenceHelper;

import butterknife.ButterKnife;

/**
 * Sets the subclass layout and binds its views before the subclass onCreate body runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected SharedPreferenceHelper preferenceHelper;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks views up in the content
        // just set.
        setContentView(getContentId());
        ButterKnife.bind(this);
        preferenceHelper = SharedPreferenceHelper.getInstance();
    }

    protected abstract int getContentId();

    /**
     * A non-cancelable spinner over the screen; repeated calls reuse the same dialog.
     */
    public void showAnimatedProgress() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            // This must come before setContentView, since Android rejects window features
            // requested after content is added.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
            // The transparent background means only the spinner shows, not a dialog frame.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    public void hideAnimatedProgress() {
        // Does nothing if the dialog was never built or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void hideProgressDialog() {
        hideAnimatedProgress();
    }

    public void hideKeyboard(View view) {
        // With no view there is no window token to pass, so it returns early.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
