package com.app.pureple.data.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named filter values for a repository query: single strings and string lists, kept apart. Adding
 * under a key that is already there replaces the old value.
 */
public class PageQuery {
    /**
     * Strings and lists sit in separate maps, so one key can hold one of each.
     */
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, List<String>> lists = new HashMap<>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    /**
     * Checks only single strings; use containsList for lists.
     */
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        // Null both when the key is absent and when it was added with null.
        return values.get(key);
    }

    public void addList(String key, List<String> value) {
        lists.put(key, value);
    }

    public boolean containsList(String key) {
        return lists.containsKey(key);
    }

    public List<String> getList(String key) {
        return lists.get(key);
    }
}
