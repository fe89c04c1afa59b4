/*
 * Holds a named set of filter choices as one list of strings per dimension: category, color,
 * occasion, season, brand, size, location, material, status and pattern. Unlike the IModel
 * classes, it has no id and uses strings rather than FilterModel objects, and it is Serializable
 * so it can be passed as one object.
 */
package com.app.pureple.data.models;

import java.io.Serializable;
import java.util.List;

public class UserCategoryModel implements Serializable {
    public String name;
    /**
     * Each list is null until its setter runs, and the setters store the given list itself, so
     * later changes by the caller show up here.
     */
    public List<String> category;
    public List<String> color;
    public List<String> occasion;
    public List<String> season;
    public List<String> brand;
    public List<String> size;
    public List<String> location;
    public List<String> material;
    public List<String> status;
    public List<String> pattern;

    /**
     * name is a plain string with no check for null or empty.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setOccasion(List<String> occasion) {
        this.occasion = occasion;
    }

    public void setSeason(List<String> season) {
        this.season = season;
    }

    public void setBrand(List<String> brand) {
        this.brand = brand;
    }

    public void setSize(List<String> size) {
        this.size = size;
    }

    public void setLocation(List<String> location) {
        this.location = location;
    }

    public void setMaterial(List<String> material) {
        this.material = material;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public void setPattern(List<String> pattern) {
        this.pattern = pattern;
    }

    /**
     * The getters return the stored lists unchanged, and a list may be null when its dimension was
     * never set.
     */
    public String getName() {
        return name;
    }

    public List<String> getCategory() {
        return category;
    }

    public List<String> getColor() {
        return color;
    }

    public List<String> getOccasion() {
        return occasion;
    }

    public List<String> getSeason() {
        return season;
    }

    public List<String> getBrand() {
        return brand;
    }

    public List<String> getSize() {
        return size;
    }

    public List<String> getLocation() {
        return location;
    }

    public List<String> getMaterial() {
        return material;
    }

    public List<String> getStatus() {
        return status;
    }

    public List<String> getPattern() {
        return pattern;
    }
}
