/*
 * Holds one category: its id, its name, the item EntityModels listed under it, opened and selected
 * flags, a height and a selected index. CategoryMapper fills the id, name, opened flag and height
 * from a Category entity.
 */
package com.app.pureple.data.models;

import com.app.pureple.data.common.IModel;

import java.util.List;

public class WardrobeModel implements IModel {
    public Long id;
    public String name;
    /**
     * images stays null until setImages is called, and the list passed in is kept rather than
     * copied.
     */
    public List<EntityModel> images;
    public boolean isOpened, isSelected;
    public int height;
    /**
     * selectedIndex is an int and so defaults to 0, unlike the Integer selectedIndex in
     * EntityModel, which defaults to null.
     */
    public int selectedIndex;

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImages(final List<EntityModel> images) {
        this.images = images;
    }

    public void setOpened(final boolean opened) {
        isOpened = opened;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }

    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<EntityModel> getImages() {
        return images;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public int getHeight() {
        return height;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
