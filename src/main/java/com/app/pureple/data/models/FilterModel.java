/*
 * Holds one filter option, such as a brand, color or season: its id, its name, selected and opened
 * flags, an optional nested list of options, and a list of outfits.
 */
package com.app.pureple.data.models;

import com.app.pureple.data.common.IModel;

import java.util.List;

public class FilterModel implements IModel {
    public Long id;
    public String name;
    /**
     * Both flags default to false, and among the mappers shown only OccasionMapper sets isOpened.
     */
    public boolean isSelected, isOpened;
    /**
     * innerFilterList lets an option hold child options of the same type, and it is null until
     * set.
     */
    public List<FilterModel> innerFilterList;
    public List<OutfitModel> images;


    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }

    public void setOpened(final boolean opened) {
        isOpened = opened;
    }

    public void setInnerFilterList(final List<FilterModel> innerFilterList) {
        this.innerFilterList = innerFilterList;
    }

    public void setImages(final List<OutfitModel> images) {
        this.images = images;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public List<OutfitModel> getImages() {
        return images;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public List<FilterModel> getInnerFilterList() {
        return innerFilterList;
    }
}
