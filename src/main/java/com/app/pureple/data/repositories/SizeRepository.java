/*
 * Stores sizes as Size rows through greenDAO under BaseRepository, which gets the mapper, the dao
 * and a name and calls back into the query and map hooks below. Lookups go either by id or by an
 * exact name carried under the "categoryName" key, newest id first. createSize uses that name
 * lookup so that it inserts a size only when no size with the same name is found.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.ISizeRepository;
import com.app.pureple.data.entities.Size;
import com.app.pureple.data.entities.SizeDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class SizeRepository extends BaseRepository<Size, FilterModel> implements ISizeRepository {
    private AbstractDao<Size, Long> dao;

    public SizeRepository(IModelMapper<Size, FilterModel> mapper, AbstractDao<Size, Long> dao) {
        super(mapper, dao, "SizeRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Size> query(Long id) {
        // Only narrows the builder to rows whose Id equals id; running the query is left to the
        // caller.
        return dao.queryBuilder().where(SizeDao.Properties.Id.eq(id));
    }

    @Override
    protected QueryBuilder<Size> query(PageQuery pageQuery) {
        QueryBuilder<Size> q = dao.queryBuilder();

        // Without the "categoryName" key no filter is added, so every size is returned, highest id
        // first.
        if (pageQuery.contains("categoryName")) {
            String categoryName = pageQuery.getString("categoryName");
            q.where(SizeDao.Properties.Name.eq(categoryName));
        }
        q.orderDesc(SizeDao.Properties.Id);
        return q;
    }

    @Override
    protected void map(Size size, FilterModel sizeModel) {
        size.setId(sizeModel.getId());
        size.setName(sizeModel.getName());
    }
    @Override
    protected Size newEntity() {
        return new Size();
    }
    @Override
    protected void map(FilterModel formModel) {

    }

    @Override
    public void createSize(FilterModel filterModel) {
        PageQuery pageQuery = new PageQuery();
        pageQuery.add("categoryName", filterModel.getName());
        // Name-based dedupe: a null result is taken to mean no size with this exact name exists,
        // so create runs; any other result means nothing is written.
        FilterModel fetchedSize = get(pageQuery);
        if (fetchedSize == null)
            create(filterModel);
    }
}
