package com.app.pureple.data.common;

/**
 * Input to BaseRepository.page; callers fill the query directly.
 */
public class PageInput {
    /**
     * Never null initially; page hands it to the subclass query as is.
     */
    public PageQuery query = new PageQuery();
}
