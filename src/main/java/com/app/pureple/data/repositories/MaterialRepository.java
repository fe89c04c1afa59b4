/*
 * Keeps material names as greenDAO Material rows and maps them to and from FilterModel through
 * BaseRepository. Rows are selected either by primary key or by an exact name supplied under the
 * "categoryName" key, highest id first. createMaterial runs that name lookup before inserting, so
 * an existing material name is not added a second time.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IMaterialRepository;
import com.app.pureple.data.entities.Material;
import com.app.pureple.data.entities.MaterialDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class MaterialRepository extends BaseRepository<Material, FilterModel> implements IMaterialRepository
{
    /**
     * The same DAO handed to super, kept here so the query methods can start builders from it.
     */
    private AbstractDao<Material, Long> dao;

    public MaterialRepository(IModelMapper<Material, FilterModel> modelMapper, AbstractDao<Material, Long> dao)
    {
        super(modelMapper, dao, "MaterialRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Material> query(Long id)
    {
        QueryBuilder<Material> query = dao.queryBuilder();
        query.where(MaterialDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Material> query(PageQuery query)
    {
        QueryBuilder<Material> queryBuilder = dao.queryBuilder();
        if(query.contains("categoryName")){
            queryBuilder.where(MaterialDao.Properties.Name.eq(query.getString("categoryName")));
        }
        // Descending id order, whether or not a name was given.
        queryBuilder.orderDesc(MaterialDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Material item, FilterModel model)
    {
        // Only id and name are copied from the model.
        item.setId(model.getId());
        item.setName(model.getName());
    }

    @Override
    protected void map(FilterModel model)
    {

    }

    @Override
    protected Material newEntity()
    {
        return new Material();
    }

    @Override
    public void createMaterial(FilterModel model) {
        PageQuery query = new PageQuery();
        query.add("categoryName",model.getName());

        FilterModel fetchedMaterial = get(query);
        // Insert only when the exact-name lookup returned null.
        if(fetchedMaterial == null){
            create(model);
        }
    }
}
