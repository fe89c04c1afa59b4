/*
 * Generic create, read, update and delete over one greenDAO table. Reads run a subclass query,
 * then pass each entity through the mapper and the subclass's map(M) hook. Writes build a fresh
 * entity, copy the model in with map(E, M) and hand it to the DAO.
 */
package com.app.pureple.data.common.repository;

import com.app.pureple.data.common.IModel;
import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.Page;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Shared storage for a greenDAO table: subclasses build the queries and copy a model into an
 * entity; reads go back through the mapper.
 */
public abstract class BaseRepository<E, M extends IModel> {
    private final IModelMapper<E, M> modelMapper;
    private final AbstractDao<E, Long> dao;
    protected final String tag;

    public BaseRepository(IModelMapper<E, M> modelMapper, AbstractDao<E, Long> dao, String tag) {
        this.modelMapper = modelMapper;
        this.dao = dao;
        this.tag = tag;
    }

    protected abstract QueryBuilder<E> query(Long id);

    protected abstract QueryBuilder<E> query(PageQuery query);

    protected abstract void map(E item, M model);

    protected abstract void map(M model);

    protected abstract E newEntity();

    public M get(Long id) {
        // unique() expects at most one row; an id with no row gives null here.
        E entity = query(id).unique();
        return entity == null ? null : toModel(entity);
    }

    /**
     * The first row in the subclass's order, or null when nothing matches.
     */
    public M get(PageQuery query) {
        // limit(1) keeps the query from loading more than one row.
        List<E> list = query(query).limit(1).list();
        return list.isEmpty() ? null : toModel(list.get(0));
    }

    /**
     * Every matching row; nothing is paged.
     */
    public Page<M> page(PageInput input) {
        Page<M> page = new Page<>();
        for (E entity : query(input.query).list()) {
            page.items.add(toModel(entity));
        }
        return page;
    }

    public void create(M model) {
        E entity = newEntity();
        map(entity, model);
        // insert returns the new row id, which is written back so the caller's model now carries
        // it.
        model.setId(dao.insert(entity));
    }

    public void update(Long id, M model) {
        // The id is set before copying, so the entity carries the key that dao.update matches on.
        model.setId(id);
        E entity = newEntity();
        map(entity, model);
        dao.update(entity);
    }

    public void delete(Long id) {
        // An id with no row deletes nothing.
        dao.deleteByKey(id);
    }

    private M toModel(E entity) {
        M model = modelMapper.map(entity);
        map(model);
        return model;
    }
}
