/*
 * Keeps color names as greenDAO Color rows and maps them to and from FilterModel through
 * BaseRepository. Queries select either by primary key or by an exact name given under the
 * "categoryName" key. createColor looks the name up before inserting, so a stored color is not
 * added twice.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IColorRepository;
import com.app.pureple.data.entities.Color;
import com.app.pureple.data.entities.ColorDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class ColorRepository extends BaseRepository<Color, FilterModel> implements IColorRepository
{
    /**
     * The same DAO handed to super, kept here to start query builders.
     */
    private AbstractDao<Color, Long> dao;

    public ColorRepository(IModelMapper<Color, FilterModel> modelMapper, AbstractDao<Color, Long> dao)
    {
        super(modelMapper, dao, "ColorRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Color> query(Long id)
    {
        QueryBuilder<Color> query = dao.queryBuilder();
        query.where(ColorDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Color> query(PageQuery query)
    {
        QueryBuilder<Color> queryBuilder = dao.queryBuilder();
        if(query.contains("categoryName")){
            queryBuilder.where(ColorDao.Properties.Name.eq(query.getString("categoryName")));
        }
        // Descending id applies with or without the name filter.
        queryBuilder.orderDesc(ColorDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Color item, FilterModel model)
    {
        // Only id and name are persisted for a color.
        item.setId(model.getId());
        item.setName(model.getName());
    }

    @Override
    protected void map(FilterModel model)
    {

    }

    @Override
    protected Color newEntity()
    {
        return new Color();
    }

    @Override
    public void createColor(FilterModel model) {
        PageQuery query = new PageQuery();
        query.add("categoryName",model.getName());

        // Insert only when the exact-name lookup returns null.
        FilterModel fetchedColor = get(query);
        if(fetchedColor == null){
            create(model);
        }
    }
}
