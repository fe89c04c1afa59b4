/*
 * Holds one OCCASION row: a nullable Long id, a name and an isOpened flag. OccasionDao fills and
 * reads it through the three-argument constructor, getters and setters.
 */
package com.app.pureple.data.entities;

/**
 * Entity mapped to table "OCCASION".
 */
public class Occasion {

    private Long id;
    private String name;
    /**
     * Primitive, so it defaults to false and is never null; OccasionDao stores it as 0 or 1.
     */
    private boolean isOpened;

    public Occasion() {
    }

    public Occasion(Long id, String name, boolean isOpened) {
        this.id = id;
        this.name = name;
        this.isOpened = isOpened;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsOpened() {
        return isOpened;
    }

    public void setIsOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }
}
