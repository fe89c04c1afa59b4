/*
 * Turns a Category entity into a WardrobeModel, copying its id, name, opened flag and height.
 */
package com.app.pureple.data.mapper;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.entities.Category;
import com.app.pureple.data.models.WardrobeModel;

public class CategoryMapper implements IModelMapper<Category, WardrobeModel> {

    @Override
    public WardrobeModel map(Category entity) {
        // Images, the selected flag and the selected index are not set here, so they keep their
        // defaults of null, false and 0.
        WardrobeModel categoryModel = new WardrobeModel();
        categoryModel.setId(entity.getId());
        categoryModel.setName(entity.getName());
        categoryModel.setOpened(entity.getIsOpened());
        categoryModel.setHeight(entity.getHeigth());
        return categoryModel;
    }
}
