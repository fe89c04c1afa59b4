/*
 * Deletes stored wardrobe entries whose image cannot be used. An entry is deleted by id when its
 * path is null or empty, when the file does not exist, or when the file is zero bytes long.
 */
package com.app.pureple.utils;

import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.repositories.WardrobeRepository;

import java.io.File;

public class DatabaseCleaner {
    public static void cleanNotExistedItems() {
        WardrobeRepository wardrobeRepository = DatabaseHelper.getInstance().getWardrobeRepository();
        // Walks the items returned for a default PageInput and deletes from the repository while
        // looping over that returned list.
        for (EntityModel entity : wardrobeRepository.page(new PageInput()).items) {
            if (entity.getImgUrl() == null || entity.getImgUrl().isEmpty()) {
                wardrobeRepository.delete(entity.id);
            } else {
                String imgPath = entity.getImgUrl();
                File imgFile = new File(imgPath);
                if (!imgFile.exists())
                    wardrobeRepository.delete(entity.id);
                else if (imgFile.length() == 0)
                    wardrobeRepository.delete(entity.id);
            }
        }
    }
}
