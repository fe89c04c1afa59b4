/*
 * Hosts a bottom navigation bar whose selection swaps a freshly built fragment into
 * R.id.container. Each selection runs showTab, which asks tabFragment for a new instance and
 * replaces whatever the container held. hideBottomBar and showBottomBar let other code toggle the
 * bar's visibility.
 */
package com.app.pureple.ui.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.ui.community.CommunityFragment;
import com.app.pureple.ui.outfit.OutfitFragment;
import com.app.pureple.ui.profile.ProfileFragment;
import com.app.pureple.ui.wardrobe.WardrobeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher screen: one fragment per tab of the bottom bar. A tab is added with its menu item
 * in menu_bottom_bar, a case in tabFragment and the fragment's OnFragmentInteractionListener.
 */
public class MainActivity extends BaseActivity implements WardrobeFragment.OnFragmentInteractionListener, OutfitFragment.OnFragmentInteractionListener, ProfileFragment.OnFragmentInteractionListener, CommunityFragment.OnFragmentInteractionListener {

    private BottomNavigationView bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById here relies on the content layout already being set by the time
        // super.onCreate returns.
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        });
        // On recreation the fragment manager restores the shown fragment itself, so the first tab
        // is only added on a fresh start; getSelectedItemId then gives the menu's initially
        // selected item.
        if (savedInstanceState == null)
            showTab(bottomBar.getSelectedItemId());
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    private void showTab(int itemId) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tabFragment(itemId)).commit();
    }

    private Fragment tabFragment(int itemId) {
        switch (itemId) {
            case R.id.tab_outfit:
                return OutfitFragment.newInstance();
            case R.id.tab_community:
                return CommunityFragment.newInstance();
            case R.id.tab_profile:
                return ProfileFragment.newInstance();
            case R.id.tab_wardrobe:
            // Any id not matched above, including tab_wardrobe, falls through to the wardrobe tab.
            default:
                return WardrobeFragment.newInstance();
        }
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
