package com.app.pureple.data.common;

/**
 * Turns a stored entity E into the model M that the screens use.
 */
public interface IModelMapper<E, M> {
    /**
     * BaseRepository calls this for every row read, then its own map(model).
     */
    M map(E entity);
}
