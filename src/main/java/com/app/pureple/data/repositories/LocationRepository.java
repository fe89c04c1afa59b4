/*
 * Keeps location names as greenDAO Location rows and maps them to and from FilterModel through
 * BaseRepository. Lookups run either by primary key or by an exact name passed under the
 * "categoryName" key, and results list the highest id first. createLocation performs that name
 * lookup before inserting, so a name already present is not stored again.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.ILocationRepository;
import com.app.pureple.data.entities.Location;
import com.app.pureple.data.entities.LocationDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class LocationRepository extends BaseRepository<Location, FilterModel> implements ILocationRepository
{
    /**
     * The same DAO handed to super, kept here so the query methods can build from it.
     */
    private AbstractDao<Location, Long> dao;

    public LocationRepository(IModelMapper<Location, FilterModel> modelMapper, AbstractDao<Location, Long> dao)
    {
        super(modelMapper, dao, "LocationRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Location> query(Long id)
    {
        QueryBuilder<Location> query = dao.queryBuilder();
        query.where(LocationDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Location> query(PageQuery query)
    {
        QueryBuilder<Location> queryBuilder = dao.queryBuilder();
        if(query.contains("categoryName")){
            queryBuilder.where(LocationDao.Properties.Name.eq(query.getString("categoryName")));
        }
        // Highest id first, with or without the name filter.
        queryBuilder.orderDesc(LocationDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Location item, FilterModel model)
    {
        // Only id and name are written to the entity.
        item.setId(model.getId());
        item.setName(model.getName());
    }

    @Override
    protected void map(FilterModel model)
    {

    }

    @Override
    protected Location newEntity()
    {
        return new Location();
    }

    @Override
    public void createLocation(FilterModel model) {
        PageQuery query = new PageQuery();
        query.add("categoryName",model.getName());

        FilterModel fetchedLocation = get(query);
        // create is reached only when no location with this exact name was found.
        if(fetchedLocation == null){
            create(model);
        }
    }
}
