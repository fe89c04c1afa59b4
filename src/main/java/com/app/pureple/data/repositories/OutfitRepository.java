/*
 * Stores outfits as greenDAO Outfit rows mapped from OutfitModel, with the occasion and season
 * lists saved as JSON text, and builds the filtered outfit queries. Every name filter is a LIKE
 * substring test on that text. The single occasionName and seasonName keys are each added with
 * where, while occasionNameList and seasonNameList are folded into one combined condition. Results
 * come back in ascending id.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IOutfitRepository;
import com.app.pureple.data.entities.Outfit;
import com.app.pureple.data.entities.OutfitDao;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.utils.Utility;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class OutfitRepository extends BaseRepository<Outfit, OutfitModel> implements IOutfitRepository
{
    private AbstractDao<Outfit, Long> dao;

    public OutfitRepository(IModelMapper<Outfit, OutfitModel> modelMapper, AbstractDao<Outfit, Long> dao)
    {
        super(modelMapper, dao, "OutfitRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Outfit> query(Long id)
    {
        QueryBuilder<Outfit> query = dao.queryBuilder();
        query.where(OutfitDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Outfit> query(PageQuery query)
    {
        QueryBuilder<Outfit> queryBuilder = dao.queryBuilder();
        if(query.contains("occasionName")){
            String occasionName = query.getString("occasionName");
            // Wrapping the name in % lets it match anywhere in the stored JSON text of the
            // outfit's occasions.
            queryBuilder.where(OutfitDao.Properties.Occasions.like("%" + occasionName + "%"));
        }

        // Separate where calls are combined with AND, so both single filters must hold.
        if(query.contains("seasonName")){
            String seasonName = query.getString("seasonName");
            queryBuilder.where(OutfitDao.Properties.Seasons.like("%" + seasonName + "%"));
        }

        List<String> occasionNameList = null;
        List<String> seasonNameList = null;

        if(query.containsList("occasionNameList")){
            occasionNameList = query.getList("occasionNameList");
        }

        if(query.containsList("seasonNameList")){
            seasonNameList = query.getList("seasonNameList");
        }

        // The list filters are folded into one condition and applied with a single where below.
        if(occasionNameList != null || seasonNameList != null){
            WhereCondition whereCondition = null;

            if(occasionNameList != null){
                // Occasions are ORed: an outfit with any listed occasion matches.
                for (String occasionName : occasionNameList){
                    if(whereCondition != null){
                        whereCondition = queryBuilder.or(whereCondition, OutfitDao.Properties.Occasions.like("%" + occasionName + "%"));
                    }else{
                        whereCondition = OutfitDao.Properties.Occasions.like("%" + occasionName + "%");
                    }
                }
            }

            // No occasion condition was built (no occasion list, or an empty one), so seasons are
            // ORed with each other and any listed season is enough.
            if(seasonNameList != null && whereCondition == null){
                for (String seasonName : seasonNameList){
                    // "Not Categorized" matches outfits without a named season: no seasons column,
                    // the JSON of an empty or null list, or "Not Categorized" itself.
                    WhereCondition seasonCondition = OutfitDao.Properties.Seasons.like("%" + seasonName + "%");
                    if(seasonName.equals("Not Categorized")){
                        seasonCondition = queryBuilder.or(OutfitDao.Properties.Seasons.isNull(), OutfitDao.Properties.Seasons.in("[]", "null"), seasonCondition);
                    }
                    if(whereCondition != null){
                        whereCondition = queryBuilder.or(whereCondition, seasonCondition);
                    }else{
                        whereCondition = seasonCondition;
                    }
                }
            }else if(seasonNameList != null){
                // An occasion condition exists, so each season is ANDed onto it: occasions [Work,
                // Party] with seasons [Summer, Winter] give ((Work OR Party) AND Summer) AND
                // Winter, so an outfit needs one listed occasion and every listed season.
                for (String seasonName : seasonNameList){
                    WhereCondition seasonCondition = OutfitDao.Properties.Seasons.like("%" + seasonName + "%");
                    if(seasonName.equals("Not Categorized")){
                        seasonCondition = queryBuilder.or(OutfitDao.Properties.Seasons.isNull(), OutfitDao.Properties.Seasons.in("[]", "null"), seasonCondition);
                    }
                    whereCondition = queryBuilder.and(whereCondition, seasonCondition);
                }
            }

            queryBuilder.where(whereCondition);
        }

        // Ascending id, unlike the name tables in this package, which list highest id first.
        queryBuilder.orderAsc(OutfitDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Outfit item, OutfitModel model)
    {
        item.setId(model.getId());
        item.setImgUrl(model.getImgUrl());
        item.setNotes(model.getNotes());
        // Lists become JSON strings here; the LIKE tests and the "[]" and "null" values checked in
        // query search this stored text.
        item.setOccasions(Utility.convertToJson(model.getOccasions()));
        item.setSeasons(Utility.convertToJson(model.getSeasons()));
    }

    @Override
    protected void map(OutfitModel model)
    {

    }

    @Override
    protected Outfit newEntity()
    {
        return new Outfit();
    }
}
