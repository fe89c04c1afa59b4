/*
 * Declares create, update and delete for a category held in a WardrobeModel; update also takes old
 * and new names.
 */
package com.app.pureple.data.contracts;

import com.app.pureple.data.models.WardrobeModel;

import java.util.List;

public interface ICategoryRepository {
    void createCategory(WardrobeModel category);

    void updateCategory(Long id, WardrobeModel category, String oldCategoryName, String newCategoryName);

    void deleteCategoryWithImages(WardrobeModel category, List<String> imagesNameList);
}
