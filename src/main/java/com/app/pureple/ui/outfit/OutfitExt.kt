/*
 * Moves each outfit's image path from the cache directory to the storage directory once, saving
 * every changed model through the repository. A boolean in a shared-preferences file guards the
 * rewrite. The update function only reads that flag and setImagesLocationUpdatedForOutfitsFlag
 * only writes it, so the rewrite and its repository writes repeat on every call until the setter
 * has run.
 */
package com.app.pureple.ui.outfit

import android.content.Context
import com.app.pureple.data.models.OutfitModel
import com.app.pureple.data.repositories.OutfitRepository

/**
 * Preferences file name, also imported by the wardrobe migration and the file-copy step.
 */
const val IMAGE_URL_SHARED_PREFERENCES = "IMAGE_URI_FOR_OUTFIT"
private const val IS_IMAGE_URLS_UPDATED_FOR_OUT_FIT = "IS_IMAGE_URLS_UPDATED_OUTFIT"
const val ARE_IMAGES_COPIED = "ARE_IMAGES_COPIED"
const val STORAGE_DIRECTORY = "files/Pictures"
const val CACHE_DIRECTORY = "cache/purepleImages"

fun List<OutfitModel>.updateOutfitImageUrlsIfRequired(
    outfitRepository: OutfitRepository,
    context: Context?
): List<OutfitModel> {
    var outfitModelList = this
    // With a null context the list comes back unchanged and nothing is written.
    context?.also {
        val isImageLocationUpdated = context.getSharedPreferences(
            IMAGE_URL_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
            .getBoolean(IS_IMAGE_URLS_UPDATED_FOR_OUT_FIT, false)
        // Once we update location of images , the flag will be set to true
        if (!isImageLocationUpdated) {
            // The models are changed in place, so the caller's original list sees the new paths
            // too. For example, "cache/purepleImages/a.jpg" becomes "files/Pictures/a.jpg". A path
            // without the cache segment stays the same but is still written back.
            outfitModelList = outfitModelList.map { model ->
                // Point the image url at the storage directory instead of the cache directory
                model.imgUrl = model.imgUrl.replace(
                    CACHE_DIRECTORY,
                    STORAGE_DIRECTORY
                )
                outfitRepository.update(model.id, model)
                model
            }
        }
    }
    return outfitModelList
}

/**
 * apply() saves the flag asynchronously.
 */
fun Context.setImagesLocationUpdatedForOutfitsFlag() {
    getSharedPreferences(IMAGE_URL_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(IS_IMAGE_URLS_UPDATED_FOR_OUT_FIT, true)
        .apply()
}
