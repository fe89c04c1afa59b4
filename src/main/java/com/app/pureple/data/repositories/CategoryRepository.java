/*
 * Keeps wardrobe categories as greenDAO Category rows mapped to WardrobeModel, and keeps the
 * category entries stored inside each wardrobe item in step with them. A rename or delete pages
 * every item filed under the old name through the wardrobe repository of the DatabaseHelper
 * singleton. It rewrites that item's list of FilterModel entries, saves the item, and only then
 * updates or deletes the category row. Deleting also falls back to "Not Categorized" for emptied
 * items and pushes matching uploaded images to the user's remote data.
 */
package com.app.pureple.data.repositories;

import com.app.pureple.data.common.IModelMapper;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.common.repository.BaseRepository;
import com.app.pureple.data.contracts.ICategoryRepository;
import com.app.pureple.data.entities.Category;
import com.app.pureple.data.entities.CategoryDao;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.utils.App;
import com.google.firebase.auth.FirebaseUser;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CategoryRepository extends BaseRepository<Category, WardrobeModel> implements ICategoryRepository
{
    private AbstractDao<Category, Long> dao;

    public CategoryRepository(IModelMapper<Category, WardrobeModel> modelMapper, AbstractDao<Category, Long> dao)
    {
        super(modelMapper, dao, "CategoryRepository");
        this.dao = dao;
    }

    @Override
    protected QueryBuilder<Category> query(Long id)
    {
        QueryBuilder<Category> query = dao.queryBuilder();
        query.where(CategoryDao.Properties.Id.eq(id));
        return query;
    }

    @Override
    protected QueryBuilder<Category> query(PageQuery query)
    {
        QueryBuilder<Category> queryBuilder = dao.queryBuilder();
        if(query.contains("categoryName")){
            queryBuilder.where(CategoryDao.Properties.Name.eq(query.getString("categoryName")));
        }
        queryBuilder.orderDesc(CategoryDao.Properties.Id);
        return queryBuilder;
    }

    @Override
    protected void map(Category item, WardrobeModel model)
    {
        item.setId(model.getId());
        item.setName(model.getName());
        // Besides id and name, the open state (read from the public isOpened field) and the height
        // are stored.
        item.setIsOpened(model.isOpened);
        item.setHeigth(model.getHeight());
    }

    @Override
    protected Category newEntity()
    {
        return new Category();
    }

    @Override
    public void createCategory(WardrobeModel category) {
        PageQuery query = new PageQuery();
        query.add("categoryName",category.getName());

        WardrobeModel fetchedCategory = get(query);
        if(fetchedCategory == null){
            create(category);
        }
    }

    /**
     * Renames a category from oldCategoryName to newCategoryName in every item and in the category
     * table; the lookup below searches by category.getName(), so category must already carry the
     * new name.
     */
    @Override
    public void updateCategory(Long id, WardrobeModel category, String oldCategoryName, String newCategoryName) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
        PageQuery query = new PageQuery();
        query.add("categoryName",category.getName());

        WardrobeModel fetchedCategory = get(query);
        // No other category holds the new name yet, so items keep the same id and only the name changes.
        if(fetchedCategory == null || fetchedCategory.getId().equals(id)){

            PageInput pageInput = new PageInput();
            pageInput.query.add("categoryName",oldCategoryName);

            for(EntityModel entity : databaseHelper.getWardrobeRepository().page(pageInput).items){
                List<FilterModel> entityCategories = entity.getCategories();

                for(FilterModel entityCategory : entityCategories){
                    // Only the first entry with the old name in each item is renamed, and its id
                    // is set to this category's id.
                    if(entityCategory.getName().equals(oldCategoryName)){
                        entityCategory.setId(id);
                        entityCategory.setName(newCategoryName);
                        break;
                    }
                }
                databaseHelper.getWardrobeRepository().update(entity.getId(),entity);
            }

            // The category row keeps its id and takes the new name only after all items point at
            // it.
            update(id,category);

        }else{

            // Here fetchedCategory already owns the new name, so items merge into it: renaming
            // Tops to Shirts (id 7) turns each Tops entry into Shirts with id 7, or drops it when
            // the item already lists Shirts, and this category's row is then deleted.
            PageInput pageInput = new PageInput();
            pageInput.query.add("categoryName",oldCategoryName);

            for(EntityModel entity : databaseHelper.getWardrobeRepository().page(pageInput).items){
                List<FilterModel> entityCategories = entity.getCategories();
                boolean hasNewCategory = false;
                // Scanned first so an item that already lists the target name does not end up
                // holding it twice.
                for(FilterModel entityCategory : entityCategories) hasNewCategory |= entityCategory.getName().equals(newCategoryName);

                // An item already in the taken category just drops the old entry, as with a delete.
                for(FilterModel entityCategory : entityCategories){
                    if(entityCategory.getName().equals(oldCategoryName)){
                        if(hasNewCategory) entityCategories.remove(entityCategory);
                        // After a removal these setters change an entry no longer in the list, so
                        // only items without the target name gain a renamed entry; the break then
                        // stops the for-each on the list it just shortened.
                        entityCategory.setId(fetchedCategory.getId());
                        entityCategory.setName(newCategoryName);
                        break;
                    }
                }
                databaseHelper.getWardrobeRepository().update(entity.getId(),entity);
            }

            delete(category.getId());
        }

    }

    /**
     * Detaches a category from every item filed under it, syncs listed uploaded images, then
     * deletes the category row.
     */
    @Override
    public void deleteCategoryWithImages(WardrobeModel category, List<String> imagesNameList) {

        PageInput pageInput = new PageInput();
        pageInput.query.add("categoryName",category.getName());
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

        for(EntityModel entity : databaseHelper.getWardrobeRepository().page(pageInput).items){
            List<FilterModel> entityCategories = entity.getCategories();

            for(FilterModel entityCategory : entityCategories){
                if(entityCategory.getName().equals(category.getName())){
                    // Only the first entry with this name is removed; the break stops the for-each
                    // before it moves on in the list it just changed.
                    entityCategories.remove(entityCategory);
                    break;
                }
            }

            // An item keeps at least one category: an emptied list is replaced by one holding only
            // the "Not Categorized" entry, read from the category table.
            if(entity.getCategories() == null || entity.getCategories().isEmpty()){
                PageQuery query = new PageQuery();
                query.add("categoryName","Not Categorized");
                WardrobeModel defaultCategory = databaseHelper.getCategoryRepository().get(query);
                List<FilterModel> newEntityCategories = new ArrayList<>();
                FilterModel newCategoryModel = new FilterModel();
                newCategoryModel.setId(defaultCategory.getId());
                newCategoryModel.setName(defaultCategory.getName());
                newEntityCategories.add(newCategoryModel);
                entity.setCategories(newEntityCategories);
            }

            databaseHelper.getWardrobeRepository().update(entity.getId(),entity);

            FirebaseUser currentFirebaseUser = App.getInstance().getAuth().getCurrentUser();
            if(currentFirebaseUser != null){
                if(!currentFirebaseUser.isAnonymous()){
                    // Only for a signed-in, non-anonymous user: at the first name in
                    // imagesNameList equal to this item's uploaded image name, the item is sent
                    // once to the user repository.
                    for(String imageName : imagesNameList) {

                        if(entity.getUploadedImageName() != null){
                            if(imageName.equals(entity.getUploadedImageName())){
                                FirebaseDbHelper firebaseDbHelper = FirebaseDbHelper.getInstance();
                                firebaseDbHelper.getUserRepository().updateImageWithProperty(imageName,entity);
                                break;
                            }
                        }
                    }
                }
            }
        }

        delete(category.getId());
    }

    @Override
    protected void map(WardrobeModel model)
    {

    }
}
