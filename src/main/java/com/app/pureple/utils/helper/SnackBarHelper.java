/*
 * Shows long-duration Material snackbars with the accent background and centred text. showMessage
 * restyles the bar's own text view, makes the bar 60 dp tall and sets a typeface from assets.
 * errorShow hides that text and puts a custom inflated layout holding the message at the front of
 * the bar. Both cast layout params to FrameLayout.LayoutParams, so the anchor view must lead to a
 * parent that supplies that type.
 */
package com.app.pureple.utils.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.pureple.R;
import com.app.pureple.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

public class SnackBarHelper {

    public static void showMessage(Context context, View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // The bar's own view is styled, with the params its parent gave it, as in errorShow.
        View snackView = snackbar.getView();
        // This cast throws a ClassCastException if the parent supplies another params type.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackView.getLayoutParams();
        params.gravity = 50;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // LayoutParams take pixels, so 60 dp is converted first.
        params.height = (int) Utils.convertDpToPixel(60);
        snackView.setLayoutParams(params);
        snackView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        TextView textView = snackView.findViewById(R.id.snackbar_text);
        textView.setTextSize(Utils.convertDpToPixel(10));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The font is loaded from assets on every call, and a missing asset file makes
        // createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Poppins-Light.otf");
        textView.setTypeface(tf);

        snackbar.show();
    }

    public static void errorShow(Context context, View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // INVISIBLE rather than GONE hides the default text but keeps its space in the layout.
        snackbarLayout.findViewById(R.id.snackbar_text).setVisibility(View.INVISIBLE);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View snackView = snackbarLayout.getRootView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackView.getLayoutParams();
        params.gravity = 50;
        snackView.setLayoutParams(params);
        snackView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        TextView textView = snackView.findViewById(R.id.snackbar_text);
        textView.setTextSize(Utils.convertDpToPixel(10));
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        @SuppressLint("InflateParams")
        View snackbarView = inflater.inflate(R.layout.layout_snakbar, null);
        // The message goes into the custom layout's own text view, not the hidden default one.
        TextView texting = snackbarView.findViewById(R.id.massege);
        texting.setText(message);
        // Index 0 places the custom view ahead of the bar's built-in children.
        snackbarLayout.addView(snackbarView, 0);

        snackbar.show();
    }
}
