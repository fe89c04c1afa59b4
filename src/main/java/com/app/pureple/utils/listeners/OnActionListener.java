package com.app.pureple.utils.listeners;

/**
 * Callback from a list row: the item and its position or an operation code.
 */
public interface OnActionListener<T> {
    /**
     * What operationType means is set by each adapter; check the caller before reusing a value.
     */
    void notify(T object, int operationType);
}
