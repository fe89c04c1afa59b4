package com.app.pureple.utils.listeners;

/**
 * Callback from a nested list row: the item and two positions (e.g. category and item).
 */
public interface OnActionListnerTwo<T> {
    /**
     * WardrobeImageAdapter passes the category row's position first and the item's position
     * second.
     */
    void notify(T object, int first, int second);
}
