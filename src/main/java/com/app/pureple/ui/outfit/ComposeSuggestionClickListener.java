/*
 * Click handler for a help-dialog button that closes the dialog and then opens an email draft to
 * the support address with a "Suggestion" subject and a null body, using the fragment's activity.
 */
package com.app.pureple.ui.outfit;

import android.app.Dialog;
import android.view.View;

import com.app.pureple.utils.Utils;

class ComposeSuggestionClickListener implements View.OnClickListener {
    final OutfitFragment outfitFragment;
    final Dialog dialog;

    ComposeSuggestionClickListener(OutfitFragment outfitFragment, Dialog dialog) {
        this.outfitFragment = outfitFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Utils.composeEmail(outfitFragment.getActivity(), "info@support.example", "Suggestion", null);
    }

}
