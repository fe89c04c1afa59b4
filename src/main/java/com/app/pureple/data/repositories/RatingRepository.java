/*
 * Keeps rating names as greenDAO Rating rows and maps them to and from FilterModel through
 * BaseRepository. Rows are selected either by primary key or by an exact name given under the
 * "categoryName" key, listed highest id first. No duplicate check is made before create here,
 * unlike the other name tables in this package.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IRatingRepository;
import com.app.pureple.data.entities.Rating;
import com.app.pureple.data.entities.RatingDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class RatingRepository extends BaseRepository<Rating, FilterModel> implements IRatingRepository
{
    /**
     * The same DAO handed to super, kept here to start query builders.
     */
    private AbstractDao<Rating, Long> dao;

    public RatingRepository(IModelMapper<Rating, FilterModel> modelMapper, AbstractDao<Rating, Long> dao)
    {
        super(modelMapper, dao, "RatingRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Rating> query(Long id)
    {
        QueryBuilder<Rating> query = dao.queryBuilder();
        query.where(RatingDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Rating> query(PageQuery query)
    {
        QueryBuilder<Rating> queryBuilder = dao.queryBuilder();
        if(query.contains("categoryName")){
            queryBuilder.where(RatingDao.Properties.Name.eq(query.getString("categoryName")));
        }
        // Highest id first, whether or not a name was given.
        queryBuilder.orderDesc(RatingDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Rating item, FilterModel model)
    {
        // Only id and name are copied onto the entity.
        item.setId(model.getId());
        item.setName(model.getName());
    }

    @Override
    protected void map(FilterModel model)
    {

    }

    @Override
    protected Rating newEntity()
    {
        return new Rating();
    }
}
