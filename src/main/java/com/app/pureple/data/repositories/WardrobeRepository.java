/*
 * Stores wardrobe items through greenDAO under BaseRepository and builds the search behind the
 * wardrobe filters. Each tag kind, such as categories, colors or patterns, lives in its own text
 * column holding Utility.convertToJson output written by map. query reads a PageQuery in two
 * passes: single "...Name" keys each add a substring LIKE that must also hold, then "...NameList"
 * keys are folded into one condition. Inside that condition values are OR-ed within a list and
 * lists are AND-ed, with term deciding how each value matches. Results come back in ascending id
 * order.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.IWardrobeRepository;
import com.app.pureple.data.entities.Wardrobe;
import com.app.pureple.data.entities.WardrobeDao;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.utils.Utility;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class WardrobeRepository extends BaseRepository<Wardrobe, EntityModel> implements IWardrobeRepository {
    /**
     * Kept next to the copy handed to super so query builders can be created here.
     */
    private AbstractDao<Wardrobe, Long> dao;

    public WardrobeRepository(IModelMapper<Wardrobe, EntityModel> mapper, AbstractDao<Wardrobe, Long> dao) {
        super(mapper, dao, "WardrobeRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Wardrobe> query(Long id) {
        // Only narrows the builder to rows whose Id equals id; running it is left to the caller.
        return dao.queryBuilder().where(WardrobeDao.Properties.Id.eq(id));
    }

    @Override
    protected QueryBuilder<Wardrobe> query(PageQuery pageQuery) {
        // One builder collects every condition; each q.where call adds a clause that greenDAO
        // joins with AND, so the single-value filters and the list condition must all hold.
        QueryBuilder<Wardrobe> q = dao.queryBuilder();

        // Single-value filters match by substring against the JSON text of the column, so "Red"
        // finds ["Red","Blue"] and also any longer stored value containing it, such as "Dark Red".
        // Absent keys add nothing.
        if (pageQuery.contains("categoryName")) {
            String categoryName = pageQuery.getString("categoryName");
            q.where(WardrobeDao.Properties.Categories.like("%" + categoryName + "%"));

        }
        if (pageQuery.contains("occasionName")) {
            String occasionName = pageQuery.getString("occasionName");
            q.where(WardrobeDao.Properties.Occasions.like("%" + occasionName + "%"));
        }

        if (pageQuery.contains("seasonName")) {
            String seasonName = pageQuery.getString("seasonName");
            q.where(WardrobeDao.Properties.Seasons.like("%" + seasonName + "%"));
        }

        if (pageQuery.contains("colorName")) {
            String colorName = pageQuery.getString("colorName");
            q.where(WardrobeDao.Properties.Colors.like("%" + colorName + "%"));
        }

        if (pageQuery.contains("brandName")) {
            String brandName = pageQuery.getString("brandName");
            q.where(WardrobeDao.Properties.Brands.like("%" + brandName + "%"));
        }

        if (pageQuery.contains("sizeName")) {
            String sizeName = pageQuery.getString("sizeName");
            q.where(WardrobeDao.Properties.Sizes.like("%" + sizeName + "%"));
        }

        if (pageQuery.contains("locationName")) {
            String locationName = pageQuery.getString("locationName");
            q.where(WardrobeDao.Properties.Locations.like("%" + locationName + "%"));
        }

        if (pageQuery.contains("materialName")) {
            String materialName = pageQuery.getString("materialName");
            q.where(WardrobeDao.Properties.Materials.like("%" + materialName + "%"));
        }

        if (pageQuery.contains("statusName")) {
            String statusName = pageQuery.getString("statusName");
            q.where(WardrobeDao.Properties.Statuses.like("%" + statusName + "%"));
        }

        if (pageQuery.contains("patternName")) {
            String patternName = pageQuery.getString("patternName");
            q.where(WardrobeDao.Properties.Patterns.like("%" + patternName + "%"));
        }

        // A list stays null when its key is absent, which lets the branches below skip that tag
        // kind entirely.
        List<String> categoryList =null,occasionsList = null,seasonList=null,
                colorList=null,brandList=null,sizeList=null,locationList=null,materialList = null,
                statusList = null,patternList = null;
        // List keys are read separately from the single keys above, so "categoryName" and
        // "categoryNameList" can both be present, each narrowing the result further.
        if (pageQuery.containsList("categoryNameList")) {
            categoryList = pageQuery.getList("categoryNameList");
        }
        if (pageQuery.containsList("occasionNameList")) {
            occasionsList = pageQuery.getList("occasionNameList");
        }
        if (pageQuery.containsList("seasonNameList")) {
            seasonList = pageQuery.getList("seasonNameList");
        }
        if (pageQuery.containsList("colorNameList")) {
            colorList = pageQuery.getList("colorNameList");
        }
        if (pageQuery.containsList("brandNameList")) {
            brandList = pageQuery.getList("brandNameList");
        }
        if (pageQuery.containsList("sizeNameList")) {
            sizeList = pageQuery.getList("sizeNameList");
        }
        if (pageQuery.containsList("locationNameList")) {
            locationList = pageQuery.getList("locationNameList");
        }
        if (pageQuery.containsList("materialNameList")) {
            materialList = pageQuery.getList("materialNameList");
        }
        if (pageQuery.containsList("statusNameList")) {
            statusList = pageQuery.getList("statusNameList");
        }
        if (pageQuery.containsList("patternNameList")) {
            patternList = pageQuery.getList("patternNameList");
        }

        // The combined condition is built only when at least one list key is present; otherwise
        // the query carries just the single-value filters.
        if (categoryList!=null || occasionsList!=null || seasonList!=null||colorList!=null||brandList!=null||sizeList!=null
                ||locationList!=null|| materialList!=null||statusList!=null||patternList!=null){
            // Stays null until the first present, non-empty list adds a term; the null checks
            // below use it to tell whether a list starts the condition or joins it.
            WhereCondition whereCondition = null;

            // Values within each list are OR-ed, and the lists are AND-ed with each other. In every
            // list after categories, "Not Categorized" matches items with no value there (see term).
            if (categoryList != null) {
                // Categories use a plain substring LIKE, not term. Example: [Shirt, Jeans] give
                // Categories LIKE %Shirt% OR Categories LIKE %Jeans%; as the first list checked, a
                // non-empty category list always starts whereCondition.
                for (String category:categoryList) {
                    whereCondition = (whereCondition != null) ? q.or(whereCondition, WardrobeDao.Properties.Categories.like("%" + category + "%")) :
                            WardrobeDao.Properties.Categories.like("%" + category + "%");
                }
            }
            // Which branch runs depends only on whether an earlier list already built a condition:
            // the first list present starts it, each later one is OR-ed inside itself and AND-ed onto it.
            if (occasionsList != null&&whereCondition==null) {
                // Reached when no category term exists, so occasions start the condition: the
                // ternary takes the first term as is and ORs each later one onto it. An empty list
                // leaves whereCondition null, so the next list starts it instead.
                for (String occasion:occasionsList) {
                    whereCondition = (whereCondition != null) ? q.or(whereCondition, term(q, WardrobeDao.Properties.Occasions, occasion)) :
                            term(q, WardrobeDao.Properties.Occasions, occasion);
                }
            }else if (occasionsList != null) {
                // listCondition keeps this list's OR group separate so it is AND-ed as one unit;
                // OR-ing straight onto whereCondition would give (A OR B) OR X instead of a
                // conjunction.
                WhereCondition listCondition = null;
                for (String occasion:occasionsList) {
                    // Example: categories [A, B] and occasions [X, Y] give (A OR B) AND (X OR Y).
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Occasions, occasion)) :
                            term(q, WardrobeDao.Properties.Occasions, occasion);
                }
                // One AND per list, so three present lists nest as ((L1 AND L2) AND L3).
                whereCondition = q.and(whereCondition, listCondition);
            }
            // The same rule applies to seasons and to every list after it.
            if (seasonList != null&&whereCondition==null) {
                // Example with only seasons [Summer, Winter]: whereCondition becomes term(Summer)
                // OR term(Winter) and no AND is made.
                for (String season:seasonList) {
                 whereCondition = (whereCondition != null) ? q.or(whereCondition,term(q, WardrobeDao.Properties.Seasons, season)) :
                         term(q, WardrobeDao.Properties.Seasons, season);
                }
            }else if (seasonList != null) {
                WhereCondition listCondition = null;
                for (String season:seasonList) {
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Seasons, season)) :
                            term(q, WardrobeDao.Properties.Seasons, season);
                }
                whereCondition = q.and(whereCondition, listCondition);
            }
            if (colorList != null&&whereCondition==null) {
                for (String color:colorList) {
                    whereCondition = (whereCondition != null) ? q.or(whereCondition,term(q, WardrobeDao.Properties.Colors, color)) :
                            term(q, WardrobeDao.Properties.Colors, color);
                }
            }else if (colorList != null) {
                WhereCondition listCondition = null;
                for (String color:colorList) {
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Colors, color)) :
                            term(q, WardrobeDao.Properties.Colors, color);
                }
                // Example: seasons [Summer] and colors [Red, Black] give term(Summer) AND
                // (term(Red) OR term(Black)).
                whereCondition = q.and(whereCondition, listCondition);
            }
            if (brandList != null&&whereCondition==null) {
                for (String brand:brandList) {
                    whereCondition = (whereCondition != null) ? q.or(whereCondition,term(q, WardrobeDao.Properties.Brands, brand)) :
                            term(q, WardrobeDao.Properties.Brands, brand);
                }
            }else if (brandList != null) {
                WhereCondition listCondition = null;
                for (String brand:brandList) {
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Brands, brand)) :
                            term(q, WardrobeDao.Properties.Brands, brand);
                }
                // Brands chosen from a list must match alongside every earlier list present, so
                // adding a list can only shrink the result.
                whereCondition = q.and(whereCondition, listCondition);
            }
            if (sizeList != null&&whereCondition==null) {
                for (String size:sizeList) {
                    whereCondition = (whereCondition != null) ? q.or(whereCondition,term(q, WardrobeDao.Properties.Sizes, size)) :
                            term(q, WardrobeDao.Properties.Sizes, size);
                }
            }else if (sizeList != null) {
                WhereCondition listCondition = null;
                for (String size:sizeList) {
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Sizes, size)) :
                            term(q, WardrobeDao.Properties.Sizes, size);
                }
                // Sizes are matched inside the item's own Sizes JSON text; the Size table is not
                // consulted here.
                whereCondition = q.and(whereCondition, listCondition);
            }
            if (locationList != null&&whereCondition==null) {
                for (String location:locationList) {
                    whereCondition = (whereCondition != null) ? q.or(whereCondition,term(q, WardrobeDao.Properties.Locations, location)) :
                            term(q, WardrobeDao.Properties.Locations, location);
                }
            }else if (locationList != null) {
                WhereCondition listCondition = null;
                for (String location:locationList) {
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Locations, location)) :
                            term(q, WardrobeDao.Properties.Locations, location);
                }
                // A single-value location list such as [Closet] still goes through term, so "Not
                // Categorized" keeps its special meaning here.
                whereCondition = q.and(whereCondition, listCondition);
            }
            if (materialList != null&&whereCondition==null) {
                for (String material:materialList) {
                    whereCondition = (whereCondition != null) ? q.or(whereCondition,term(q, WardrobeDao.Properties.Materials, material)) :
                            term(q, WardrobeDao.Properties.Materials, material);
                }
            }else if (materialList != null) {
                WhereCondition listCondition = null;
                for (String material:materialList) {
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Materials, material)) :
                            term(q, WardrobeDao.Properties.Materials, material);
                }
                whereCondition = q.and(whereCondition, listCondition);
            }

            // Statuses and patterns follow the same two-branch rule; patterns come last, so their
            // group is the outermost AND operand.
            if (statusList != null&&whereCondition==null) {
                for (String status:statusList) {
                    whereCondition = (whereCondition != null) ? q.or(whereCondition,term(q, WardrobeDao.Properties.Statuses, status)) :
                            term(q, WardrobeDao.Properties.Statuses, status);
                }
            }else if (statusList != null) {
                WhereCondition listCondition = null;
                for (String status:statusList) {
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Statuses, status)) :
                            term(q, WardrobeDao.Properties.Statuses, status);
                }
                whereCondition = q.and(whereCondition, listCondition);
            }


            if (patternList != null&&whereCondition==null) {
                for (String pattern:patternList) {
                    // If patterns is the only list present, its OR group alone forms the whole
                    // condition.
                    whereCondition = (whereCondition != null) ? q.or(whereCondition,term(q, WardrobeDao.Properties.Patterns, pattern)) :
                            term(q, WardrobeDao.Properties.Patterns, pattern);
                }
            }else if (patternList != null) {
                WhereCondition listCondition = null;
                for (String pattern:patternList) {
                    listCondition = (listCondition != null) ? q.or(listCondition, term(q, WardrobeDao.Properties.Patterns, pattern)) :
                            term(q, WardrobeDao.Properties.Patterns, pattern);
                }
                whereCondition = q.and(whereCondition, listCondition);
            }

            // Added as one clause, so it is AND-ed with any single-value filters applied above.
            q.where(whereCondition);
        }
        // Ascending id, unlike SizeRepository and StatusRepository, which sort descending.
        q.orderAsc(WardrobeDao.Properties.Id);
        return q;
    }

    /**
     * One list value as a condition on its column. "Not Categorized" matches items holding no named
     * value there: a null column, "[]" or "null" (convertToJson of an empty or null list), or the
     * value itself.
     */
    private WhereCondition term(QueryBuilder<Wardrobe> q, Property property, String name) {
        // Example: term(q, Colors, "Red") is Colors LIKE %Red%, while term(q, Colors, "Not
        // Categorized") is Colors IS NULL OR Colors IN ("[]","null") OR Colors LIKE %Not
        // Categorized%. The comparison is case-sensitive, and a null name throws
        // NullPointerException from equals.
        return name.equals("Not Categorized") ? q.or(property.isNull(), property.in("[]", "null"), property.like("%Not Categorized%"))
                : property.like("%" + name + "%");
    }

    @Override
    protected void map(Wardrobe wardrobe, EntityModel formModel) {
        // Copies every model field the entity stores, including the id; scalar fields pass through
        // unchanged.
        wardrobe.setId(formModel.getId());
        wardrobe.setImgUrl(formModel.getImgUrl());
        wardrobe.setNotes(formModel.getNotes());
        wardrobe.setPrice(formModel.getPrice());
        wardrobe.setIsPrivate(formModel.getIsPrivate());
        // Extra images go through convertToJsonString, a different helper from the convertToJson
        // used for the tag columns below.
        wardrobe.setExtraImages(Utility.convertToJsonString(formModel.getExtraImages()));

        // Tag columns hold convertToJson output, which is the text the LIKE filters in query and
        // term search, so changing this format changes what every filter matches.
        wardrobe.setCategories(Utility.convertToJson(formModel.getCategories()));
        wardrobe.setOccasions(Utility.convertToJson(formModel.getOccasions()));
        wardrobe.setSeasons(Utility.convertToJson(formModel.getSeasons()));
        wardrobe.setColors(Utility.convertToJson(formModel.getColors()));
        wardrobe.setBrands(Utility.convertToJson(formModel.getBrands()));
        wardrobe.setSizes(Utility.convertToJson(formModel.getSizes()));
        wardrobe.setLocations(Utility.convertToJson(formModel.getLocations()));
        wardrobe.setMaterials(Utility.convertToJson(formModel.getMaterials()));
        wardrobe.setStatuses(Utility.convertToJson(formModel.getStatuses()));

        wardrobe.setPatterns(Utility.convertToJson(formModel.getPatterns()));
        // Upload details are copied as they are; no filter in query reads them.
        wardrobe.setUploadedByUser(formModel.getUploadedByUser());
        wardrobe.setUploadedImageName(formModel.getUploadedImageName());

    }
    @Override
    protected Wardrobe newEntity() {
        return new Wardrobe();
    }
    @Override
    protected void map(EntityModel formModel) {


    }

}
