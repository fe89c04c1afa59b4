package com.app.pureple.data.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of BaseRepository.page. The list is mutable; callers remove entries from it.
 */
public class Page<M> {
    /**
     * Starts empty, so a query with no matches yields an empty list.
     */
    public List<M> items = new ArrayList<>();
}
