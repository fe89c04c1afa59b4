/*
 * Lists the filter kinds, each tied to a fixed number from 1 to 11 that getValue returns.
 */
package com.app.pureple.utils;

public enum FilterType {
    CATEGORY(1),
    OCCASION(2),
    SEASON(3),
    COLOR(4),
    BRAND(5),
    SIZE(6),
    LOCATION(7),
    MATERIAL(8),
    STATUS(9),
    PATTERN(10),
    RATING(11);

    private int value;

    FilterType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
