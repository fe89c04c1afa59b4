/*
 * Turns an Occasion entity into a FilterModel with its id, name and opened flag. Unlike the Brand
 * or Color mappers, it also carries the opened state across.
 */
package com.app.pureple.data.mapper;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.entities.Occasion;
import com.app.pureple.data.models.FilterModel;

public class OccasionMapper implements IModelMapper<Occasion, FilterModel> {

    @Override
    public FilterModel map(Occasion entity) {

        FilterModel filterModel = new FilterModel();
        filterModel.setId(entity.getId());
        filterModel.setName(entity.getName());
        filterModel.setOpened(entity.getIsOpened());
        return filterModel;
    }
}
