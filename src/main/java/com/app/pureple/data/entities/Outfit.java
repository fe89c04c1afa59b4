/*
 * Holds one OUTFIT row: a nullable Long id plus four nullable text fields (imgUrl, notes,
 * occasions and seasons). OutfitDao fills it through the five-argument constructor and reads it
 * back through the getters.
 */
package com.app.pureple.data.entities;

/**
 * Entity mapped to table "OUTFIT".
 */
public class Outfit {

    /**
     * Null until insert, when OutfitDao sets it to the row id SQLite assigned.
     */
    private Long id;
    private String imgUrl;
    private String notes;
    /**
     * Kept as a single String; OutfitDao stores it verbatim as TEXT without splitting or parsing
     * it.
     */
    private String occasions;
    /**
     * Like occasions, this is one plain String that is saved and restored unchanged.
     */
    private String seasons;

    public Outfit() {
    }

    public Outfit(Long id, String imgUrl, String notes, String occasions, String seasons) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.notes = notes;
        this.occasions = occasions;
        this.seasons = seasons;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getOccasions() {
        return occasions;
    }

    public void setOccasions(String occasions) {
        this.occasions = occasions;
    }

    public String getSeasons() {
        return seasons;
    }

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }
}
