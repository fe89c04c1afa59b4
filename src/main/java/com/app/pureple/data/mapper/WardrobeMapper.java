/*
 * Turns a Wardrobe entity into an EntityModel, copying plain fields as they are and rebuilding
 * each stored list through the Utility helpers.
 */
package com.app.pureple.data.mapper;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.entities.Wardrobe;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.repositories.CategoryRepository;
import com.app.pureple.utils.Utility;

public class WardrobeMapper implements IModelMapper<Wardrobe, EntityModel> {

    private CategoryRepository categoryRepository;

    /**
     * The only constructor takes a CategoryRepository, so each mapper is created with one at hand.
     */
    public WardrobeMapper(CategoryRepository categoryRepository) {
        this.categoryRepository = categoryRepository;
    }

    @Override
    public EntityModel map(Wardrobe entity) {
        // category, images and selectedIndex are not filled in here and stay null.
        EntityModel wardrobeModel = new EntityModel();
        wardrobeModel.setId(entity.getId());
        wardrobeModel.setImgUrl(entity.getImgUrl());
        wardrobeModel.setNotes(entity.getNotes());
        wardrobeModel.setPrice(entity.getPrice());
        // The model keeps isPrivate as a Boolean, so it can hold null as well as true or false.
        wardrobeModel.setIsPrivate(entity.getIsPrivate());
        // Extra images use getFromJsonString because the model keeps them as a list of strings.
        // The ten filter lists that follow use getFromJson to get FilterModel lists instead.
        wardrobeModel.setExtraImages(Utility.getFromJsonString(entity.getExtraImages()));
        wardrobeModel.setCategories(Utility.getFromJson(entity.getCategories()));
        wardrobeModel.setOccasions(Utility.getFromJson(entity.getOccasions()));
        wardrobeModel.setSeasons(Utility.getFromJson(entity.getSeasons()));
        wardrobeModel.setColors(Utility.getFromJson(entity.getColors()));
        wardrobeModel.setBrands(Utility.getFromJson(entity.getBrands()));
        wardrobeModel.setSizes(Utility.getFromJson(entity.getSizes()));
        wardrobeModel.setLocations(Utility.getFromJson(entity.getLocations()));
        wardrobeModel.setMaterials(Utility.getFromJson(entity.getMaterials()));
        wardrobeModel.setStatuses(Utility.getFromJson(entity.getStatuses()));
        wardrobeModel.setPatterns(Utility.getFromJson(entity.getPatterns()));
        wardrobeModel.setUploadedByUser(entity.getUploadedByUser());
        wardrobeModel.setUploadedImageName(entity.getUploadedImageName());
        return wardrobeModel;
    }
}
