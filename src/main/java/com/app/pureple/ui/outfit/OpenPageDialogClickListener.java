/*
 * Click handler that closes the help dialog first and then asks the owning fragment to build and
 * show its page-usage dialog, so the help dialog is gone before the next opens.
 */
package com.app.pureple.ui.outfit;

import android.app.Dialog;
import android.view.View;

class OpenPageDialogClickListener implements View.OnClickListener {
    final OutfitFragment outfitFragment;
    final Dialog dialog;

    OpenPageDialogClickListener(OutfitFragment outfitFragment, Dialog dialog) {
        this.outfitFragment = outfitFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        outfitFragment.openPageDialog();
    }

}
