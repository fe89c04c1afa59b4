package com.app.pureple.data.models;

import java.io.Serializable;
import java.util.List;

/**
 * A category of another user's closet with the names of the images tagged with it.
 */
public class FilterForOtherModel implements Serializable {
    /**
     * The fields are public and also have accessors, so both ways of writing to them must be kept
     * consistent.
     */
    public String name;
    /**
     * Null until set. The object serializes only if this list's implementation is serializable.
     */
    public List<String> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
