/*
 * Turns a Color entity into a FilterModel that holds just its id and name, so the selected and
 * opened flags stay false and both lists stay null.
 */
package com.app.pureple.data.mapper;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.entities.Color;
import com.app.pureple.data.models.FilterModel;

public class ColorMapper implements IModelMapper<Color, FilterModel> {

    @Override
    public FilterModel map(Color entity) {

        FilterModel filterModel = new FilterModel();
        filterModel.setId(entity.getId());
        filterModel.setName(entity.getName());
        return filterModel;
    }
}
