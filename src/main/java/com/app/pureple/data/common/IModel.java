package com.app.pureple.data.common;

import java.io.Serializable;

/**
 * A model kept by a repository, keyed by a Long id. Serializable so models can travel in Intent
 * extras.
 */
public interface IModel extends Serializable {
    /**
     * Null until stored; BaseRepository.create sets it from the new row id.
     */
    Long getId();

    void setId(Long id);
}
