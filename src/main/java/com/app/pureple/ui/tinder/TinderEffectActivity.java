/*
 * Goes through every combination of one item per chosen category in a fixed order and shows the
 * first unrated one as the only card in a RecyclerView. Each combination is a number from 0 to
 * combinationCount - 1, which getCard decodes. showNextCard moves nextCombination past rated
 * numbers, and rate stores the verdict, adds it to rated and moves on. rated starts with the
 * stored suggestions and grows with every rating, so any card whose shown ids were already judged
 * is skipped.
 */
package com.app.pureple.ui.tinder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.SuggestionModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.data.repositories.SuggestionRepository;
import com.app.pureple.ui.collage.CreateCollageActivity;
import com.app.pureple.ui.tinder.adapter.TinderAdapter;
import com.app.pureple.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Style Me: shows one card at a time holding one item from each chosen category ("categoryList"
 * extra). Swipe right or Like saves the card's picture as an outfit; swipe left or Nope passes.
 * Both are recorded as suggestions, and combinations rated before are not shown again. Leaving
 * after a like returns RESULT_OK with "open" = false.
 */
public class TinderEffectActivity extends BaseActivity {

    @BindView(R.id.recycler_view_tinder)
    public RecyclerView recyclerView;

    private List<WardrobeModel> categoryList;
    /**
     * Holds at most one card, the one currently shown, and showNextCard empties and refills it.
     */
    private final List<List<EntityModel>> cards = new ArrayList<>();
    /**
     * Id lists are compared by content and order, as List.equals does, so a card matches only if
     * every category shows the same item in the same place.
     */
    private final Set<List<String>> rated = new HashSet<>();
    private TinderAdapter adapter;
    private SuggestionRepository suggestionRepository;
    /**
     * The product of the category sizes, so sizes 3 and 2 give 6. A category with no images makes
     * it 0, so no card is built and the screen closes at once.
     */
    private long combinationCount = 1;
    /**
     * Only ever increases, so each combination number is decoded at most once.
     */
    private long nextCombination = 0;
    private boolean liked = false;

    @Override
    protected int getContentId() {
        return R.layout.activity_tinder_effect;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be set, because the loop below iterates the list without a null check.
        categoryList = (List<WardrobeModel>) getIntent().getSerializableExtra("categoryList");
        suggestionRepository = DatabaseHelper.getInstance().getSuggestionRepository();
        // Reads stored suggestions through page() with a default PageInput, and only what that
        // call returns counts as rated.
        for (SuggestionModel suggestion : suggestionRepository.page(new PageInput()).items) {
            rated.add(suggestion.getEntityIds());
        }
        for (WardrobeModel category : categoryList) {
            combinationCount *= category.getImages().size();
        }

        adapter = new TinderAdapter(this, cards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // No drag directions are set, only left and right swipes, and a right swipe counts as a
        // like.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returns false, so cards are never reordered.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                rate(direction == ItemTouchHelper.RIGHT);
            }
        }).attachToRecyclerView(recyclerView);

        // Shows the first card, or closes the screen right away if nothing is left to show.
        showNextCard();
    }

    /**
     * Combination n takes, from each category in turn, item n mod its size and carries the rest of
     * n on (the first category changes fastest, as in utils.Permutations). Each cell is a copy whose
     * alternatives are the category's other items.
     */
    private List<EntityModel> getCard(long n) {
        List<EntityModel> card = new ArrayList<>();
        for (WardrobeModel category : categoryList) {
            List<EntityModel> items = category.getImages();
            // For sizes 3 and 2 and n = 4: the first index is 4 % 3 = 1 and n becomes 1, then the
            // second index is 1 % 2 = 1, so combination 4 shows item 1 of each category.
            int index = (int) (n % items.size());
            n /= items.size();
            EntityModel cell = new EntityModel();
            cell.setId(items.get(index).getId());
            cell.setImgUrl(items.get(index).getImgUrl());
            // The alternatives are every item except the shown one, so a cell's selectedIndex
            // indexes this shorter list, not the category's full list.
            List<EntityModel> alternatives = new ArrayList<>(items);
            alternatives.remove(index);
            cell.setImages(alternatives);
            card.add(cell);
        }
        return card;
    }

    /**
     * The ids of the items a card shows now, after any recycle taps.
     */
    private static List<String> getShownIds(List<EntityModel> card) {
        List<String> ids = new ArrayList<>();
        for (EntityModel cell : card) {
            // With no recycle tap, selectedIndex is null and the decoded item's id is used;
            // otherwise the chosen alternative's id is used.
            Long id = cell.getSelectedIndex() == null ? cell.getId() : cell.getImages().get(cell.getSelectedIndex()).getId();
            ids.add(String.valueOf(id));
        }
        return ids;
    }

    private void showNextCard() {
        cards.clear();
        // The loop stops at the first unrated combination or when all numbers are used, so it may
        // skip many rated ones in one call.
        while (nextCombination < combinationCount && cards.isEmpty()) {
            List<EntityModel> card = getCard(nextCombination++);
            if (!rated.contains(getShownIds(card))) cards.add(card);
        }
        // Rebinds the list so the new card, or none, replaces the one just rated.
        adapter.notifyDataSetChanged();
        if (cards.isEmpty()) {
            ToastUtils.shortToast(R.string.tinder_no_more);
            // Closing through onBackPressed still sets the result when something was liked.
            onBackPressed();
        }
    }

    private void rate(boolean like) {
        // Ignores a tap or swipe when no card is shown.
        if (cards.isEmpty()) return;
        SuggestionModel suggestion = new SuggestionModel();
        // The shown ids are stored, not the decoded combination, so a card changed by recycle taps
        // is recorded as it looked.
        suggestion.setEntityIds(getShownIds(cards.get(0)));
        suggestion.setIsLiked(like);
        suggestionRepository.create(suggestion);
        // Adding it here as well makes showNextCard skip any later combination with the same shown
        // ids.
        rated.add(suggestion.getEntityIds());

        if (like) {
            View view = adapter.getCurrentView();
            // The bitmap takes the card view's current size. The view must already be laid out,
            // because a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill comes first, so transparent parts of the card come out white in the
            // saved picture.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            adapter.resetView();
            try {
                CreateCollageActivity.saveOutfit(this, bitmap);
                // liked is set only after the save succeeds, so a failed save does not by itself
                // change the result.
                liked = true;
                ToastUtils.shortToast(R.string.tinder_saved);
            } catch (IOException e) {
                ToastUtils.shortToast(e.getMessage());
            }
        }
        // The next card is shown whether or not the save worked.
        showNextCard();
    }

    @OnClick(R.id.tv_like)
    public void onClickLike() {
        rate(true);
    }

    @OnClick(R.id.tv_dislike)
    public void onClickDislike() {
        rate(false);
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // If no like was saved, no result is set here.
        if (liked) setResult(RESULT_OK, new Intent().putExtra("open", false));
        super.onBackPressed();
    }
}
