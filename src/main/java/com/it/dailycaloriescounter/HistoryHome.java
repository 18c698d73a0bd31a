/*
 * Shows a two-page weekly history inside DashBoard, with a tab strip and a swipeable pager kept in
 * step. onCreateView inflates the layout into the view field. onViewCreated then runs initToolBar
 * and initView, which both read that field, so neither can run before inflation. The toolbar
 * becomes the activity's action bar, and its navigation icon opens the activity's drawer. initView
 * adds two tabs, builds MyAdapter from the tab count, and links pager and tabs with one listener
 * in each direction.
 */
package com.it.dailycaloriescounter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Weekly history: ThisWeak and LastWeak as two tabs, the way Home shows Meal and Analysis.
 */
public class HistoryHome extends Fragment {
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.history_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        // The casts assume the host is DashBoard; any other activity throws ClassCastException
        // here.
        Toolbar toolbar = view.findViewById(R.id.toolbar_history);
        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        ((DashBoard) getActivity()).getSupportActionBar().setTitle("History");
        toolbar.setNavigationIcon(R.drawable.menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up in the activity at click time, because the drawer is outside this
                // fragment's layout.
                DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });
    }

    private void initView() {
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        // Tabs are added before the adapter is built because its page count comes from
        // getTabCount, which is 2 here.
        tabLayout.addTab(tabLayout.newTab().setText("THIS WEEK"));
        tabLayout.addTab(tabLayout.newTab().setText("LAST WEEK"));
        // getChildFragmentManager keeps the page fragments nested under this fragment.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        // The first listener moves the tab indicator when the user swipes; the second turns the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    class MyAdapter extends FragmentPagerAdapter {
        int numOftabs;

        public MyAdapter(FragmentManager fm, int numOftabs) {
            super(fm);
            this.numOftabs = numOftabs;
        }

        /**
         * Position 0 yields ThisWeak and every other position yields LastWeak;
         * FragmentPagerAdapter calls this only when it holds no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ThisWeak();
            }
            return new LastWeak();
        }

        @Override
        public int getCount() {
            return numOftabs;
        }
    }
}
