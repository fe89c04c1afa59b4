/*
 * Checks the local database repositories reached through the DatabaseHelper singleton. The tests
 * cover seeded default rows, duplicate-free color creation, and how wardrobe and outfit page
 * queries combine single names with name lists. They also cover what renaming, merging and
 * deleting a category does to stored items, and the cleaner that removes items whose image file is
 * gone. Small helpers build name-only filters, create wardrobe entities, and reduce a page to a
 * sorted list of image paths, so the assertions do not depend on row order.
 */
package com.app.pureple.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.app.pureple.AppTestCase;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.data.repositories.CategoryRepository;
import com.app.pureple.data.repositories.WardrobeRepository;
import com.app.pureple.utils.DatabaseCleaner;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The local database as App.onCreate sets it up: DatabaseHelper and its repositories. */
public class RepositoryTest extends AppTestCase {
    private DatabaseHelper db;

    @Before
    public void setUp() {
        db = DatabaseHelper.getInstance();
    }

    /**
     * Builds filter values that carry a name but no id, which is how the query tests refer to
     * categories and colors. Calling it with no names yields an empty list, not null.
     */
    private static List<FilterModel> filters(String... names) {
        List<FilterModel> list = new ArrayList<>();
        for (String name : names) list.add(value(null, name));
        return list;
    }

    /**
     * Stores a wardrobe entity whose image path also serves as its label in the assertions. Colors
     * may be null or empty, to exercise the no-color rules.
     */
    private EntityModel item(String img, List<FilterModel> categories, List<FilterModel> colors) {
        EntityModel entity = new EntityModel();
        entity.setImgUrl(img);
        entity.setCategories(categories);
        entity.setColors(colors);
        db.getWardrobeRepository().create(entity);
        return entity;
    }

    /**
     * Reads one page for the given input and sorts the image paths, so expected lists compare
     * regardless of the order the repository returns them in.
     */
    private List<String> images(PageInput input) {
        List<String> urls = new ArrayList<>();
        for (EntityModel entity : db.getWardrobeRepository().page(input).items) urls.add(entity.getImgUrl());
        Collections.sort(urls);
        return urls;
    }

    /**
     * Looks a category up by name and yields null when none exists. The rename and delete tests
     * rely on this to see a name disappear.
     */
    private WardrobeModel category(String name) {
        PageQuery query = new PageQuery();
        query.add("categoryName", name);
        return db.getCategoryRepository().get(query);
    }

    @Test
    public void seededRowsAndCreateDedupe() {
        // A fresh database already holds a "Not Categorized" category and occasion.
        assertNotNull(category("Not Categorized"));
        PageQuery query = new PageQuery();
        query.add("categoryName", "Not Categorized");
        assertNotNull(db.getOccasionRepository().get(query));
        int colors = db.getColorRepository().page(new PageInput()).items.size();
        // Creating the same color name twice adds only one row.
        db.getColorRepository().createColor(value(null, "Teal"));
        db.getColorRepository().createColor(value(null, "Teal"));
        assertEquals(colors + 1, db.getColorRepository().page(new PageInput()).items.size());
        db.getStatusRepository().createStatus(value(null, "Clean"));
        // Adding the same key again makes the later value take effect, so one query object is
        // reused for each lookup.
        query.add("categoryName", "Clean");
        assertEquals("Clean", db.getStatusRepository().get(query).getName());
        // An unknown name yields null rather than an error.
        query.add("categoryName", "Nothing");
        assertNull(db.getStatusRepository().get(query));
    }

    @Test
    public void wardrobeQueryRules() {
        item("a", filters("Shirts"), filters("Red"));
        item("b", filters("Shoes"), filters("Dark Red"));
        item("c", filters("Shirts"), filters("Blue"));
        item("d", filters("Shirts"), null);
        item("e", filters("Shirts"), new ArrayList<>());
        item("f", filters("Shirts"), filters("Not Categorized"));
        PageInput single = new PageInput();
        // A single colorName value also matches longer names that contain it, so "Red" finds the
        // "Dark Red" item too.
        single.query.add("colorName", "Red");
        assertEquals(Arrays.asList("a", "b"), images(single));

        PageInput lists = new PageInput();
        // Values within one list are OR-ed, so the two categories together cover all six items.
        lists.query.addList("categoryNameList", Arrays.asList("Shirts", "Shoes"));
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f"), images(lists));
        // Adding a color list narrows the category match down to the one blue item.
        lists.query.addList("colorNameList", Collections.singletonList("Blue"));
        assertEquals(Collections.singletonList("c"), images(lists));
        // values of a later list are OR-ed too, the lists AND-ed
        lists.query.addList("colorNameList", Arrays.asList("Blue", "Red"));
        // Adding colorNameList again replaces the earlier list rather than adding a condition. As
        // with a single value, "Red" also reaches "Dark Red".
        assertEquals(Arrays.asList("a", "b", "c"), images(lists));
        // "Not Categorized" matches items with no color
        lists.query.addList("colorNameList", Collections.singletonList("Not Categorized"));
        // A null color list, an empty one and an explicit "Not Categorized" color all count as
        // having no color.
        assertEquals(Arrays.asList("d", "e", "f"), images(lists));
        PageInput alone = new PageInput();
        alone.query.addList("colorNameList", Arrays.asList("Not Categorized", "Blue"));
        // Listed beside a real color, "Not Categorized" is OR-ed with it rather than excluding it.
        assertEquals(Arrays.asList("c", "d", "e", "f"), images(alone));
    }

    @Test
    public void categoryRenameToFreeAndToTakenName() {
        // Renaming to a free name keeps the id and rewrites the name stored on items. Renaming to
        // a name already taken merges into that category.
        CategoryRepository categories = db.getCategoryRepository();
        WardrobeModel tops = new WardrobeModel();
        tops.setName("Tops");
        categories.createCategory(tops);
        WardrobeModel shirts = new WardrobeModel();
        shirts.setName("Shirts");
        categories.createCategory(shirts);
        Long topsId = category("Tops").getId();
        // The item carries the category's id and name, so the test can check that the rename
        // reaches the copy stored with the item.
        item("a", new ArrayList<>(Collections.singletonList(value(topsId, "Tops"))), null);

        WardrobeModel renamed = category("Tops");
        renamed.setName("Blouses");
        // The old and new names are passed alongside the model. Because "Blouses" is free, the row
        // keeps its id.
        categories.updateCategory(topsId, renamed, "Tops", "Blouses");
        assertEquals(topsId, category("Blouses").getId());
        FilterModel onItem = db.getWardrobeRepository().page(new PageInput()).items.get(0).getCategories().get(0);
        assertEquals("Blouses", onItem.getName());
        // Renaming a category to its current name is accepted and leaves the id unchanged.
        categories.updateCategory(topsId, category("Blouses"), "Blouses", "Blouses");
        assertEquals(topsId, category("Blouses").getId());

        WardrobeModel merged = category("Blouses");
        merged.setName("Shirts");
        // Renaming onto the existing "Shirts" removes the old row and points the item at the
        // existing category's id.
        categories.updateCategory(topsId, merged, "Blouses", "Shirts");
        assertNull(category("Blouses"));
        onItem = db.getWardrobeRepository().page(new PageInput()).items.get(0).getCategories().get(0);
        assertEquals(category("Shirts").getId(), onItem.getId());
    }

    @Test
    public void deletingCategoryMovesItemsToNotCategorized() {
        WardrobeModel hats = new WardrobeModel();
        hats.setName("Hats");
        db.getCategoryRepository().createCategory(hats);
        WardrobeModel saved = category("Hats");
        item("a", new ArrayList<>(Collections.singletonList(value(saved.getId(), "Hats"))), null);
        // Deleting with an empty image list still keeps the category's items, moving them to the
        // default category.
        db.getCategoryRepository().deleteCategoryWithImages(saved, new ArrayList<>());
        assertNull(category("Hats"));
        EntityModel entity = db.getWardrobeRepository().page(new PageInput()).items.get(0);
        assertEquals("Not Categorized", entity.getCategories().get(0).getName());
    }

    /**
     * Applies the same sorting as for wardrobe items, here to outfit image paths.
     */
    private List<String> outfitImages(PageInput input) {
        List<String> found = new ArrayList<>();
        for (OutfitModel outfit : db.getOutfitRepository().page(input).items) found.add(outfit.getImgUrl());
        Collections.sort(found);
        return found;
    }

    @Test
    public void outfitFiltersOrOccasionsAndSeasons() {
        String[][] outfits = {{"a", "Work", "Winter"}, {"b", "Party", "Summer"}, {"c", "Work", "Summer"}, {"d", "Work"}, {"e", "Party"}};
        for (String[] o : outfits) {
            OutfitModel outfit = new OutfitModel();
            outfit.setImgUrl(o[0]);
            outfit.setOccasions(filters(o[1]));
            // Rows with a third value get that season. The outfit "d" gets a null season list and
            // "e" an empty one, so both forms of "no season" are covered.
            outfit.setSeasons(o.length > 2 ? filters(o[2]) : o[0].equals("e") ? filters() : null);
            db.getOutfitRepository().create(outfit);
        }
        PageInput input = new PageInput();
        // Occasions are OR-ed, then AND-ed with the season list, which leaves the two summer
        // outfits.
        input.query.addList("occasionNameList", Arrays.asList("Work", "Party"));
        input.query.addList("seasonNameList", Collections.singletonList("Summer"));
        assertEquals(Arrays.asList("b", "c"), outfitImages(input));

        // "Not Categorized" matches outfits without a season, alone or beside other seasons
        PageInput seasons = new PageInput();
        seasons.query.addList("seasonNameList", Collections.singletonList("Not Categorized"));
        assertEquals(Arrays.asList("d", "e"), outfitImages(seasons));
        seasons.query.addList("seasonNameList", Arrays.asList("Winter", "Not Categorized"));
        assertEquals(Arrays.asList("a", "d", "e"), outfitImages(seasons));
        // Replacing only the season list in the combined query keeps the occasion condition, and
        // both unseasoned outfits meet it.
        input.query.addList("seasonNameList", Collections.singletonList("Not Categorized"));
        assertEquals(Arrays.asList("d", "e"), outfitImages(input));
    }

    @Test
    public void cleanerDropsItemsWithoutImageFile() throws Exception {
        // Four cases are set up: a file with content, a file without content, a missing path and
        // an empty path. Only the existing non-empty file survives the cleaner.
        File kept = File.createTempFile("item", ".png");
        try (FileWriter writer = new FileWriter(kept)) {
            writer.write("png");
        }
        // createTempFile makes a zero-length file, so this one exists but holds no content.
        File empty = File.createTempFile("empty", ".png");
        WardrobeRepository wardrobe = db.getWardrobeRepository();
        item(kept.getAbsolutePath(), filters("Shirts"), null);
        item(empty.getAbsolutePath(), filters("Shirts"), null);
        item("/nowhere/missing.png", filters("Shirts"), null);
        item("", filters("Shirts"), null);
        DatabaseCleaner.cleanNotExistedItems();
        List<EntityModel> left = wardrobe.page(new PageInput()).items;
        assertEquals(1, left.size());
        assertEquals(kept.getAbsolutePath(), left.get(0).getImgUrl());
    }
}
