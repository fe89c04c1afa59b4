/*
 * Base class for fragments. It fetches the shared preference helper in onCreate and releases the
 * subclass's view bindings when the view is destroyed. It also offers the same reusable,
 * non-cancelable spinner as the activity base, built from the fragment's context.
 */
package com.app.pureple.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.app.pureple.utils.helper.SharedPreferenceHelper;

import butterknife.Unbinder;

/**
 * Subclasses assign binder from ButterKnife.bind(this, view) in onCreateView; it is released with
 * the view.
 */
public abstract class BaseFragment extends Fragment {

    protected Unbinder binder;
    protected SharedPreferenceHelper preferenceHelper;
    private Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = SharedPreferenceHelper.getInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super drops the view references, and nulling the field makes a later
        // call skip it.
        if (binder != null) binder.unbind();
        binder = null;
    }

    /**
     * A non-cancelable spinner over the screen; repeated calls reuse the same dialog.
     */
    public void showAnimatedProgress() {
        if (progressDialog == null) {
            // requireContext throws if the fragment is not attached, so call this only while
            // attached; the dialog keeps this first context.
            progressDialog = new Dialog(requireContext());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(new ProgressBar(requireContext()));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    public void hideAnimatedProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
