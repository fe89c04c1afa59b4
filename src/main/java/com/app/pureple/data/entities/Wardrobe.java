/*
 * Plain holder for one WARDROBE row with eighteen fields; id, price and isPrivate are a boxed
 * number, a boxed number and a Boolean, and the other fifteen are Strings, so any of them can be
 * null to mean no value.
 */
package com.app.pureple.data.entities;

/**
 * Entity mapped to table "WARDROBE".
 */
public class Wardrobe {

    /**
     * Long rather than long so it can be null; no field in this class has a default other than
     * null.
     */
    private Long id;
    private String imgUrl;
    private String notes;
    /**
     * A Float, so a missing price is null rather than 0; callers that unbox it must check for null
     * first or get a NullPointerException.
     */
    private Float price;
    /**
     * Boxed Boolean with three states; using getIsPrivate directly in an if throws
     * NullPointerException when it is null.
     */
    private Boolean isPrivate;
    /**
     * Extra images and the tag fields that follow are each held as one String; this class does not
     * split or parse them.
     */
    private String extraImages;
    private String categories;
    private String occasions;
    private String seasons;
    private String colors;
    private String brands;
    private String sizes;
    private String locations;
    private String materials;
    private String statuses;
    private String patterns;
    private String uploadedByUser;
    private String uploadedImageName;

    /**
     * The no-argument form leaves every field null, to be filled through the setters.
     */
    public Wardrobe() {
    }

    /**
     * Arguments follow the field order exactly. Fifteen of them are Strings, so swapping two, say
     * categories and occasions, still compiles but stores each value in the wrong field; check the
     * order whenever this constructor is called or changed.
     */
    public Wardrobe(Long id, String imgUrl, String notes, Float price, Boolean isPrivate, String extraImages, String categories, String occasions, String seasons, String colors, String brands, String sizes, String locations, String materials, String statuses, String patterns, String uploadedByUser, String uploadedImageName) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.notes = notes;
        this.price = price;
        this.isPrivate = isPrivate;
        this.extraImages = extraImages;
        this.categories = categories;
        this.occasions = occasions;
        this.seasons = seasons;
        this.colors = colors;
        this.brands = brands;
        this.sizes = sizes;
        this.locations = locations;
        this.materials = materials;
        this.statuses = statuses;
        this.patterns = patterns;
        this.uploadedByUser = uploadedByUser;
        this.uploadedImageName = uploadedImageName;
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

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getExtraImages() {
        return extraImages;
    }

    public void setExtraImages(String extraImages) {
        this.extraImages = extraImages;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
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

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public String getStatuses() {
        return statuses;
    }

    public void setStatuses(String statuses) {
        this.statuses = statuses;
    }

    public String getPatterns() {
        return patterns;
    }

    public void setPatterns(String patterns) {
        this.patterns = patterns;
    }

    public String getUploadedByUser() {
        return uploadedByUser;
    }

    public void setUploadedByUser(String uploadedByUser) {
        this.uploadedByUser = uploadedByUser;
    }

    public String getUploadedImageName() {
        return uploadedImageName;
    }

    public void setUploadedImageName(String uploadedImageName) {
        this.uploadedImageName = uploadedImageName;
    }
}
