/*
 * Holds one suggestion: its id, an image value, the entity ids it refers to as strings, and a
 * liked flag.
 */
package com.app.pureple.data.models;

import com.app.pureple.data.common.IModel;

import java.util.List;

public class SuggestionModel implements IModel {
    public Long id;
    /**
     * image is an int that SuggestionMapper does not set, so it stays 0 until a caller sets it.
     */
    public int image;
    public List<String> entityIds;
    public Boolean isLiked;

    public void setEntityIds(final List<String> entityIds) {
        this.entityIds = entityIds;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(final int image) {
        this.image = image;
    }

    public void setIsLiked(final Boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public Long getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public List<String> getEntityIds() {
        return entityIds;
    }

    public Boolean getIsLiked() {
        return isLiked;
    }
}
