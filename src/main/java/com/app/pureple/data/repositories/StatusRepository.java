/*
 * Keeps statuses as Status rows through greenDAO under BaseRepository, which receives the mapper,
 * the dao and a name and calls the query and map hooks here. A status can be found by id or by its
 * exact name passed under the "categoryName" key, with results sorted by descending id.
 * createStatus relies on that name lookup and inserts the model only when it finds no status of
 * the same name.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IStatusRepository;
import com.app.pureple.data.entities.Status;
import com.app.pureple.data.entities.StatusDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class StatusRepository extends BaseRepository<Status, FilterModel> implements IStatusRepository {
    private AbstractDao<Status, Long> dao;

    public StatusRepository(IModelMapper<Status, FilterModel> mapper, AbstractDao<Status, Long> dao) {
        super(mapper, dao, "StatusRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Status> query(Long id) {
        // Builds, but does not run, a query limited to the row whose Id equals id.
        return dao.queryBuilder().where(StatusDao.Properties.Id.eq(id));
    }

    @Override
    protected QueryBuilder<Status> query(PageQuery pageQuery) {
        QueryBuilder<Status> q = dao.queryBuilder();

        // The "categoryName" key is compared with eq against the Name column, so matching is
        // exact, not a substring; with the key absent every status is returned.
        if (pageQuery.contains("categoryName")) {
            String categoryName = pageQuery.getString("categoryName");
            q.where(StatusDao.Properties.Name.eq(categoryName));
        }
        q.orderDesc(StatusDao.Properties.Id);
        return q;
    }

    @Override
    protected void map(Status status, FilterModel statusModel) {
        status.setId(statusModel.getId());
        status.setName(statusModel.getName());
    }
    @Override
    protected Status newEntity() {
        return new Status();
    }
    @Override
    protected void map(FilterModel formModel) {

    }

    @Override
    public void createStatus(FilterModel filterModel) {
        PageQuery pageQuery = new PageQuery();
        pageQuery.add("categoryName", filterModel.getName());
        // A null from get means no status of this name was found, and only then is the model
        // inserted; an existing match leaves the table unchanged.
        FilterModel fetchedStatus = get(pageQuery);
        if (fetchedStatus == null)
            create(filterModel);
    }
}
