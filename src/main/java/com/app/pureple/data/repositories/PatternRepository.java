/*
 * Keeps pattern names as greenDAO Pattern rows and maps them to and from FilterModel through
 * BaseRepository. Queries pick rows either by primary key or by an exact name given under the
 * "categoryName" key, highest id first. createPattern runs the name lookup before inserting, so a
 * pattern name already stored is not added again.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IPatternRepository;
import com.app.pureple.data.entities.Pattern;
import com.app.pureple.data.entities.PatternDao;
import com.app.pureple.data.models.FilterModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

public class PatternRepository extends BaseRepository<Pattern, FilterModel> implements IPatternRepository
{
    /**
     * The same DAO handed to super, kept here so the query methods can start builders from it.
     */
    private AbstractDao<Pattern, Long> dao;

    public PatternRepository(IModelMapper<Pattern, FilterModel> modelMapper, AbstractDao<Pattern, Long> dao)
    {
        super(modelMapper, dao, "PatternRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Pattern> query(Long id)
    {
        QueryBuilder<Pattern> query = dao.queryBuilder();
        query.where(PatternDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Pattern> query(PageQuery query)
    {
        QueryBuilder<Pattern> queryBuilder = dao.queryBuilder();
        if(query.contains("categoryName")){
            queryBuilder.where(PatternDao.Properties.Name.eq(query.getString("categoryName")));
        }
        // Descending id order, with or without the name filter.
        queryBuilder.orderDesc(PatternDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Pattern item, FilterModel model)
    {
        // Only id and name are stored for a pattern.
        item.setId(model.getId());
        item.setName(model.getName());
    }

    @Override
    protected void map(FilterModel model)
    {

    }

    @Override
    protected Pattern newEntity()
    {
        return new Pattern();
    }

    @Override
    public void createPattern(FilterModel model) {
        PageQuery query = new PageQuery();
        query.add("categoryName",model.getName());

        FilterModel fetchedPattern = get(query);
        // Insert only when the exact-name lookup returned null.
        if(fetchedPattern == null){
            create(model);
        }
    }
}
