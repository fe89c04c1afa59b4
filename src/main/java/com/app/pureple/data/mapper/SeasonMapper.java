/*
 * Turns a Season entity into a FilterModel that holds just its id and name, so the selected and
 * opened flags stay false and both lists stay null.
 */
package com.app.pureple.data.mapper;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.entities.Season;
import com.app.pureple.data.models.FilterModel;

public class SeasonMapper implements IModelMapper<Season, FilterModel> {

    @Override
    public FilterModel map(Season entity) {

        FilterModel filterModel = new FilterModel();
        filterModel.setId(entity.getId());
        filterModel.setName(entity.getName());
        return filterModel;
    }
}
