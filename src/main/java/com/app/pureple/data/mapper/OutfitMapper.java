/*
 * Turns an Outfit entity into an OutfitModel, copying its id, image URL and notes directly.
 */
package com.app.pureple.data.mapper;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.entities.Outfit;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.utils.Utility;

public class OutfitMapper implements IModelMapper<Outfit, OutfitModel> {
    @Override
    public OutfitModel map(Outfit entity) {

        OutfitModel model = new OutfitModel();
        model.setId(entity.getId());
        model.setImgUrl(entity.getImgUrl());
        model.setNotes(entity.getNotes());
        // Occasions and seasons from the entity go through Utility.getFromJson to become the
        // FilterModel lists that the model holds.
        model.setOccasions(Utility.getFromJson(entity.getOccasions()));
        model.setSeasons(Utility.getFromJson(entity.getSeasons()));
        return model;
    }
}
