/*
 * Keeps brand names as greenDAO Brand rows and maps them to and from FilterModel through
 * BaseRepository, which supplies get and create. Rows are found either by primary key or by an
 * exact name match given under the "categoryName" key. createBrand runs that name lookup first, so
 * a name already stored is not inserted again.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IBrandRepository;
import com.app.pureple.data.entities.Brand;
import com.app.pureple.data.entities.BrandDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class BrandRepository extends BaseRepository<Brand, FilterModel> implements IBrandRepository
{
    /**
     * The same DAO handed to super, kept here so this class can start its own query builders.
     */
    private AbstractDao<Brand, Long> dao;

    public BrandRepository(IModelMapper<Brand, FilterModel> modelMapper, AbstractDao<Brand, Long> dao)
    {
        super(modelMapper, dao, "BrandRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Brand> query(Long id)
    {
        QueryBuilder<Brand> query = dao.queryBuilder();
        query.where(BrandDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Brand> query(PageQuery query)
    {
        QueryBuilder<Brand> queryBuilder = dao.queryBuilder();
        if(query.contains("categoryName")){
            queryBuilder.where(BrandDao.Properties.Name.eq(query.getString("categoryName")));
        }
        // Highest id first, whether or not the name filter was applied.
        queryBuilder.orderDesc(BrandDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Brand item, FilterModel model)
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
    protected Brand newEntity()
    {
        return new Brand();
    }

    @Override
    public void createBrand(FilterModel model) {
        PageQuery query = new PageQuery();
        query.add("categoryName",model.getName());

        FilterModel fetchedBrand = get(query);
        // create runs only when the exact-name lookup found nothing.
        if(fetchedBrand == null){
            create(model);
        }
    }
}
