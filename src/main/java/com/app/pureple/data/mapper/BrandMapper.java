/*
 * Turns a Brand entity into a FilterModel by copying only its id and name, so the selected and
 * opened flags stay false and both lists stay null.
 */
package com.app.pureple.data.mapper;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.entities.Brand;
import com.app.pureple.data.models.FilterModel;

public class BrandMapper implements IModelMapper<Brand, FilterModel> {

    @Override
    public FilterModel map(Brand entity) {

        FilterModel filterModel = new FilterModel();
        filterModel.setId(entity.getId());
        filterModel.setName(entity.getName());
        return filterModel;
    }
}
