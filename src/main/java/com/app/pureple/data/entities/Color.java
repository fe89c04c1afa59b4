/*
 * Plain holder for one COLOR row: a Long id, null until ColorDao assigns the row id on insert, and
 * a name that may be null.
 */
package com.app.pureple.data.entities;

/**
 * Entity mapped to table "COLOR".
 */
public class Color {

    private Long id;
    private String name;

    public Color() {
    }

    public Color(Long id, String name) {
        this.id = id;
        this.name = name;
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
}
