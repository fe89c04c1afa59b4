/*
 * Holds one wardrobe item: image URL, notes, price, privacy flag, extra images, uploader details,
 * and ten FilterModel lists, one per filter dimension such as colors or brands. WardrobeMapper
 * fills the stored fields from a Wardrobe entity but does not set category, images or
 * selectedIndex. Every field is public, and the setters keep the reference they are given, so
 * lists are shared with whoever supplied them.
 */
package com.app.pureple.data.models;

import com.app.pureple.data.common.IModel;

import java.util.List;

public class EntityModel  implements IModel {
    /**
     * category is a WardrobeModel, the same type that CategoryMapper builds from a Category
     * entity.
     */
    public WardrobeModel category;
    public String imgUrl, notes;
    /**
     * price is a Float, so it may be null when no value was set.
     */
    public Float price;
    public Long id;
    /**
     * Extra images are plain strings, unlike the FilterModel lists below.
     */
    public List<String> extraImages;
    public List<FilterModel> categories, occasions, seasons, colors;
    public List<FilterModel> brands, sizes, locations, materials, statuses, patterns;
    /**
     * images holds further EntityModel objects, so an item can nest others of its own type.
     * selectedIndex below is an Integer and stays null until set.
     */
    public List<EntityModel> images;
    public Integer selectedIndex;
    /**
     * isPrivate is a Boolean, so null is possible besides true and false, and callers that unbox
     * it must allow for null.
     */
    public Boolean isPrivate;
    /**
     * The uploader and uploaded image name are copied from the entity by WardrobeMapper and carry
     * no other logic.
     */
    public String uploadedByUser;
    public String uploadedImageName;

    public void setCategory(WardrobeModel category) {
        this.category = category;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setExtraImages(final List<String> extraImages) {
        this.extraImages = extraImages;
    }

    public void setCategories(final List<FilterModel> categories) {
        this.categories = categories;
    }

    public void setOccasions(final List<FilterModel> occasions) {
        this.occasions = occasions;
    }

    public void setSeasons(final List<FilterModel> seasons) {
        this.seasons = seasons;
    }

    public void setColors(final List<FilterModel> colors) {
        this.colors = colors;
    }

    public void setBrands(final List<FilterModel> brands) {
        this.brands = brands;
    }

    public void setSizes(final List<FilterModel> sizes) {
        this.sizes = sizes;
    }

    public void setLocations(final List<FilterModel> locations) {
        this.locations = locations;
    }

    public void setMaterials(final List<FilterModel> materials) {
        this.materials = materials;
    }

    public void setStatuses(final List<FilterModel> statuses) {
        this.statuses = statuses;
    }

    public void setPatterns(final List<FilterModel> patterns) {
        this.patterns = patterns;
    }

    public void setImages(final List<EntityModel> images) {
        this.images = images;
    }

    public void setSelectedIndex(final Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setIsPrivate(final Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public WardrobeModel getCategory() {
        return category;
    }

    public String getNotes() {
        return notes;
    }

    public Float getPrice() {
        return price;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    /**
     * The getters return the stored lists themselves, so any change made through them shows up in
     * this model.
     */
    public List<String> getExtraImages() {
        return extraImages;
    }

    public List<FilterModel> getCategories() {
        return categories;
    }

    public List<FilterModel> getOccasions() {
        return occasions;
    }

    public List<FilterModel> getSeasons() {
        return seasons;
    }

    public List<FilterModel> getColors() {
        return colors;
    }

    public List<FilterModel> getBrands() {
        return brands;
    }

    public List<FilterModel> getSizes() {
        return sizes;
    }

    public List<FilterModel> getLocations() {
        return locations;
    }

    public List<FilterModel> getMaterials() {
        return materials;
    }

    public List<FilterModel> getStatuses() {
        return statuses;
    }

    public List<FilterModel> getPatterns() {
        return patterns;
    }

    public List<EntityModel> getImages() {
        return images;
    }

    public Integer getSelectedIndex() {
        return selectedIndex;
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
