/*
 * Applies the same one-time cache-to-storage path rewrite to wardrobe entity models, persisting
 * each one through the wardrobe repository. It shares the outfit preferences file but uses its own
 * flag key, so wardrobe and outfit migrations are tracked independently. The flag is only set by
 * setImagesLocationUpdatedForWardrobeFlag, which must run after the update to stop it repeating.
 */
package com.app.pureple.ui.wardrobe

import android.content.Context
import com.app.pureple.data.models.EntityModel
import com.app.pureple.data.repositories.WardrobeRepository
import com.app.pureple.ui.outfit.CACHE_DIRECTORY
import com.app.pureple.ui.outfit.IMAGE_URL_SHARED_PREFERENCES
import com.app.pureple.ui.outfit.STORAGE_DIRECTORY

private const val IS_IMAGE_URLS_UPDATED_FOR_WARDROBE = "IS_IMAGE_URLS_UPDATED_FOR_WARDROBE"

fun List<EntityModel>.updateEntityModelImageUrlsIfRequired(
    wardrobeRepository: WardrobeRepository,
    context: Context?
): List<EntityModel> {
    var entityModelsList = this
    // A null context skips the migration and returns the input list as is.
    context?.also {
        val isImageLocationUpdated = context.getSharedPreferences(
            IMAGE_URL_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
            .getBoolean(IS_IMAGE_URLS_UPDATED_FOR_WARDROBE, false)
        // Once we update location of images , the flag will be set to true
        if (!isImageLocationUpdated) {
            // Each model is changed in place and saved. Every occurrence of the cache segment is
            // replaced, and a model already on the storage path is saved unchanged.
            entityModelsList = entityModelsList.map { model ->
                // Point the image url at the storage directory instead of the cache directory
                model.imgUrl = model.imgUrl.replace(
                    CACHE_DIRECTORY,
                    STORAGE_DIRECTORY
                )
                wardrobeRepository.update(model.id, model)
                model
            }
        }
    }
    return entityModelsList
}

fun Context.setImagesLocationUpdatedForWardrobeFlag() {
    getSharedPreferences(IMAGE_URL_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(IS_IMAGE_URLS_UPDATED_FOR_WARDROBE, true)
        .apply()
}
