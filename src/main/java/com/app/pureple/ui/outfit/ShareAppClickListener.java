/*
 * Click handler for the help dialog's share button: it starts app sharing from the fragment's
 * activity and then closes the dialog, the reverse order of the other help handlers.
 */
package com.app.pureple.ui.outfit;

import android.app.Dialog;
import android.view.View;

import com.app.pureple.utils.Utils;

class ShareAppClickListener implements View.OnClickListener {
    final OutfitFragment outfitFragment;
    final Dialog dialog;

    ShareAppClickListener(OutfitFragment outfitFragment, Dialog dialog) {
        this.outfitFragment = outfitFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Utils.shareApp(outfitFragment.getActivity());
        dialog.dismiss();
    }

}
