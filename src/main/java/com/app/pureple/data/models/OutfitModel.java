/*
 * Holds one outfit: its id, image URL, notes, and the occasion and season options attached to it,
 * which OutfitMapper fills from an Outfit entity.
 */
package com.app.pureple.data.models;

import com.app.pureple.data.common.IModel;

import java.util.List;

public class OutfitModel implements IModel {
    public String imgUrl, notes;
    public Long id;
    /**
     * Occasions and seasons are FilterModel lists that stay null until set, and the setters keep
     * the caller's list rather than a copy.
     */
    public List<FilterModel> occasions, seasons;

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOccasions(final List<FilterModel> occasions) {
        this.occasions = occasions;
    }

    public void setSeasons(final List<FilterModel> seasons) {
        this.seasons = seasons;
    }


    @Override
    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNotes() {
        return notes;
    }

    public List<FilterModel> getOccasions() {
        return occasions;
    }

    public List<FilterModel> getSeasons() {
        return seasons;
    }
}
