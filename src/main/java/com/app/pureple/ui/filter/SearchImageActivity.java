/*
 * Shows a search field above a two-column image grid. The grid holds five entries and receives a
 * listener that ignores taps. A touch that starts outside the focused text field clears its focus
 * and hides the keyboard.
 */
package com.app.pureple.ui.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.ui.filter.adapter.SearchAdapter;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.ArrayList;
import java.util.List;

public class SearchImageActivity extends BaseActivity {

    @BindView(R.id.et_search)
    public EditText etSearch;

    @BindView(R.id.recycler_view_search)
    public RecyclerView recyclerView;

    /**
     * This is the list the SearchAdapter receives; it is filled in initAdapter.
     */
    private List<String> images;
    private SearchAdapter adapter;
    private OnActionListener<String> onActionListener;

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchImageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = new ArrayList<>();

        // The listener is created before the adapter so that the adapter gets a non-null listener.
        initListener();
        initAdapter();
    }

    private void initAdapter() {
        // The same String instance is added five times, which gives the grid five cells.
        String temp = new String();
        images.add(temp);
        images.add(temp);
        images.add(temp);
        images.add(temp);
        images.add(temp);
        adapter = new SearchAdapter(this, images, onActionListener);
        // Two columns per row, so the five entries fill three rows with the last row half empty.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        onActionListener = new OnActionListener<String>() {
            @Override
            public void notify(String data, int position) {

            }
        };
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_search_image;
    }

    @OnClick(R.id.tv_done)
    public void onClickDone() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked, so drags and lifts do not trigger this.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are used because getGlobalVisibleRect reports the field's
                // bounds in screen space.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    hideKeyboard(getCurrentFocus());
                }
            }
        }
        // The event is always passed on, so a tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(event);
    }
}
