/*
 * Click handler that only closes the dialog it was given; the fragment reference is stored but not
 * used when the click runs.
 */
package com.app.pureple.ui.outfit;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final OutfitFragment outfitFragment;
    final Dialog dialog;

    DismissDialogClickListener(OutfitFragment outfitFragment, Dialog dialog) {
        this.outfitFragment = outfitFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
