/*
 * Keeps season names as greenDAO Season rows and maps them to and from FilterModel through
 * BaseRepository. Lookups go either by primary key or by an exact name supplied under the
 * "categoryName" key, highest id first. createSeason runs that name lookup before inserting, so a
 * season name already present is not stored a second time.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.ISeasonRepository;
import com.app.pureple.data.entities.Season;
import com.app.pureple.data.entities.SeasonDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class SeasonRepository extends BaseRepository<Season, FilterModel> implements ISeasonRepository
{
    /**
     * The same DAO handed to super, kept here so the query methods can build from it.
     */
    private AbstractDao<Season, Long> dao;

    public SeasonRepository(IModelMapper<Season, FilterModel> modelMapper, AbstractDao<Season, Long> dao)
    {
        super(modelMapper, dao, "SeasonRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Season> query(Long id)
    {
        QueryBuilder<Season> query = dao.queryBuilder();
        query.where(SeasonDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Season> query(PageQuery query)
    {
        QueryBuilder<Season> queryBuilder = dao.queryBuilder();
        if(query.contains("categoryName")){
            queryBuilder.where(SeasonDao.Properties.Name.eq(query.getString("categoryName")));
        }
        // Descending id order, with or without the name filter.
        queryBuilder.orderDesc(SeasonDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Season item, FilterModel model)
    {
        // Only id and name reach the entity.
        item.setId(model.getId());
        item.setName(model.getName());
    }

    @Override
    protected void map(FilterModel model)
    {

    }

    @Override
    protected Season newEntity()
    {
        return new Season();
    }

    @Override
    public void createSeason(FilterModel model) {
        PageQuery query = new PageQuery();
        query.add("categoryName",model.getName());

        FilterModel fetchedSeason = get(query);
        // create is reached only when no season with this exact name was found.
        if(fetchedSeason == null){
            create(model);
        }
    }
}
