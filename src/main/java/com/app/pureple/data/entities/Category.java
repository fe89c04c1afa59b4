/*
 * Plain holder for one CATEGORY row, read and written by CategoryDao; the id stays null until an
 * insert fills it in.
 */
package com.app.pureple.data.entities;

/**
 * Entity mapped to table "CATEGORY".
 */
public class Category {

    private Long id;
    private String name;
    /**
     * isOpened and heigth are primitives, unlike id and name, so they never hold null. This
     * matches their NOT NULL columns, and the empty constructor leaves them false and 0.
     */
    private boolean isOpened;
    private int heigth;

    public Category() {
    }

    public Category(Long id, String name, boolean isOpened, int heigth) {
        this.id = id;
        this.name = name;
        this.isOpened = isOpened;
        this.heigth = heigth;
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

    public int getHeigth() {
        return heigth;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }
}
