/*
 * Keeps occasion names as greenDAO Occasion rows and maps them to and from FilterModel through
 * BaseRepository. Rows are found either by primary key or by an exact name given under the
 * "categoryName" key, highest id first. Unlike the plain name tables, an occasion also stores its
 * open state, and createOccasion looks the name up before inserting so a stored occasion is not
 * added twice.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IOccasionRepository;
import com.app.pureple.data.entities.Occasion;
import com.app.pureple.data.entities.OccasionDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class OccasionRepository extends BaseRepository<Occasion, FilterModel> implements IOccasionRepository
{
    /**
     * The same DAO handed to super, kept here to start query builders.
     */
    private AbstractDao<Occasion, Long> dao;

    public OccasionRepository(IModelMapper<Occasion, FilterModel> modelMapper, AbstractDao<Occasion, Long> dao)
    {
        super(modelMapper, dao, "OccasionRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Occasion> query(Long id)
    {
        QueryBuilder<Occasion> query = dao.queryBuilder();
        query.where(OccasionDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Occasion> query(PageQuery query)
    {
        QueryBuilder<Occasion> queryBuilder = dao.queryBuilder();

        if(query.contains("categoryName")){
            queryBuilder.where(OccasionDao.Properties.Name.eq(query.getString("categoryName")));
        }

        // Highest id first, with or without the name filter.
        queryBuilder.orderDesc(OccasionDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Occasion item, FilterModel model)
    {
        item.setId(model.getId());
        item.setName(model.getName());
        // The open state comes from the public isOpened field of the model, alongside id and name.
        item.setIsOpened(model.isOpened);
    }

    @Override
    protected void map(FilterModel model)
    {

    }

    @Override
    protected Occasion newEntity()
    {
        return new Occasion();
    }

    @Override
    public void createOccasion(FilterModel model) {
        PageQuery query = new PageQuery();
        query.add("categoryName",model.getName());

        FilterModel fetchedOccasion = get(query);
        // create runs only when no occasion with this exact name exists.
        if(fetchedOccasion == null){
            create(model);
        }
    }
}
