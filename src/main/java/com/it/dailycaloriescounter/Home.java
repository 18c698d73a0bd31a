/*
 * Home screen fragment with three parts: a horizontal strip of the last fourteen days plus two
 * future days, the daily calorie goal read from AppSession, and a two-tab pager holding Meal and
 * Analysis. The chosen day is kept in `date` as a midnight millisecond string. setData pushes
 * `date` to whichever page MyAdapter last reported as primary through currentFragment.
 * onCreateView must store the inflated view first, because initToolBar and then initView find
 * their widgets through that field. Tapping one of the first fourteen strip entries selects it;
 * tapping either future entry only shows a toast.
 */
package com.it.dailycaloriescounter;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.it.dailycaloriescounter.adapters.DatePickerAdapter;
import com.it.dailycaloriescounter.dto.DatePickerDTO;
import com.it.dailycaloriescounter.utils.EditProfile;
import com.it.dailycaloriescounter.utils.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Home extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private DatePickerAdapter datePickerAdapter;
    private AppSession appSession;
    private RelativeLayout rlHeader;
    private TextView tvMaxCalor;
    private TextView tvHeader;
    private ImageView imageView;
    private  LinearLayout linearLayout;
    private LinearLayout llLayout;
    /**
     * Midnight millis for the fourteen past days, oldest first: index 0 is thirteen days ago and
     * index 13 is today. Same order as arrayListdate and dateList, so one index addresses all
     * three.
     */
    private ArrayList<Long> arrayList = new ArrayList<>();
    private ArrayList<String> arrayListdate = new ArrayList<>();
    private String todayDate = "";
    /**
     * Selected day as a millisecond string; this is the value handed to Meal.setValues and
     * Analysis.setValues.
     */
    private String date = "";
    private ArrayList<DatePickerDTO> dateList = new ArrayList<>();
    /**
     * dateList's fourteen entries followed by two future days, sixteen items in all; the adapter
     * draws these, so strip positions 14 and 15 have no entry in arrayList.
     */
    private ArrayList<DatePickerDTO> dateListforadapter = new ArrayList<>();
    /**
     * Set only by MyAdapter.setPrimaryItem; while it is null, setData returns without doing
     * anything.
     */
    private Object currentFragment;
    /**
     * Static, so these point at the widgets of the most recently built Home view.
     */
    public static ProgressBar seekBar;
    public static TextView tvHomeTotalCalory;
    private TabLayout tabLayouttoolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    int centeredItemPosition = 0;
    int found = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because the init methods look up children through it rather than through
        // the onViewCreated parameter.
        view = inflater.inflate(R.layout.home, container, false);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(false);
        // Must run before initView, since initView's click callback writes to tvHeader, which is
        // assigned here.
        initToolBar();
        initView();

    }

    private void initToolBar() {
        Toolbar toolbar = view.findViewById(R.id.toolbar_home);
        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        final ActionBar ab = ((DashBoard) getActivity()).getSupportActionBar();

        tvHeader = view.findViewById(R.id.spinner_nav);
        // specialTimeConverter returns only the long month name, so the header starts out showing
        // the current month.
        tvHeader.setText(specialTimeConverter(getToday()));
        // A single-space title keeps the action bar's own title empty, so only the header TextView
        // shows text.
        ab.setTitle(" ");
        toolbar.setNavigationIcon(R.drawable.menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });

    }

    private OnItemClickListener.OnItemClickCallback onItemClickCallbackdate = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            // Positions 0–13 are the past days with today at 13; 14 and 15 are the appended future
            // days, which have no arrayList entry to read.
            if (position <= 13) {

                // The checked flags are changed on the adapter's own DTOs, and
                // notifyDataSetChanged below redraws them; exactly one entry stays checked.
                ArrayList<DatePickerDTO> list = (ArrayList) datePickerAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    DatePickerDTO day = list.get(i);
                    if (position == i) {
                        day.setChecked(true);
                    } else {
                        day.setChecked(false);
                    }
                }

                getActivity().getWindowManager().getDefaultDisplay().getWidth();
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                layoutManager.findLastVisibleItemPosition();
                layoutManager.findFirstVisibleItemPosition();
                // Center the selected day in the strip
                layoutManager.scrollToPositionWithOffset(position, (int) (recyclerView.getWidth() / 2.0f) - 27);
                // Strip positions 0–13 line up with arrayList, so position 13 selects today's
                // midnight value.
                date = String.valueOf(arrayList.get(position));
                // The header follows the tapped day's month, so picking a day from the previous
                // month changes it.
                tvHeader.setText(dateList.get(position).getMonth());
                datePickerAdapter.notifyDataSetChanged();
                // Reloads whichever tab is visible for the new date.
                setData();
            } else {
                Toast.makeText(getContext(), "You can’t add in future dates", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void initView() {
        dateList.clear();
        tvMaxCalor = view.findViewById(R.id.tv_max_cal);
        appSession = new AppSession(getContext());
        // Goal codes map to a daily cap: "1" gives 1700, "2" gives 2200, "3" gives 2000. Any other
        // non-empty code leaves the text from the layout.
        if (appSession.getGoal().equals("1")) {
            tvMaxCalor.setText("1700" + " Cal");
        }
        if (appSession.getGoal().equals("2")) {
            tvMaxCalor.setText("2200" + " Cal");
        }
        if (appSession.getGoal().equals("3")) {
            tvMaxCalor.setText("2000" + " Cal");
        }
        // With no goal saved, 2000 is shown with an icon, and tapping the label opens EditProfile
        // with a "home" argument.
        if (appSession.getGoal().length() == 0) {
            tvMaxCalor.setText("2000" + " Cal");
            tvMaxCalor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.atn, 0, 0, 0);
            tvMaxCalor.setCompoundDrawablePadding(2);
            tvMaxCalor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment EditProfileFragment = new EditProfile();
                    Bundle bundle = new Bundle();
                    bundle.putString("home", "home");
                    EditProfileFragment.setArguments(bundle);
                    showFragment(EditProfileFragment, "Information");
                }
            });

        }
        try {
            arrayList.clear();
            arrayListdate.clear();
            dateList.clear();
            dateListforadapter.clear();
            // Counting down from 13 puts the oldest day first; i = 0 is today, labelled "Today"
            // instead of a numeric date.
            for (int i = 13; i >= 0; i--) {
                DatePickerDTO day = new DatePickerDTO();
                if (i == 0) {
                    arrayListdate.add("Today");
                    arrayList.add(getPreviousDayOf(i));
                    day.setDate("Today");
                } else {
                    // dateConverter gives day-month-year without zero padding; day 5 of month 3
                    // becomes "5-3-" followed by the year.
                    arrayListdate.add(dateConverter(getPreviousDayOf(i) + ""));
                    arrayList.add(getPreviousDayOf(i));
                    day.setDate(dateConverter(getPreviousDayOf(i) + ""));
                }
                dateList.add(day);

            }
            for (int i = 0; i < arrayList.size(); i++) {
                // Fills in the US weekday abbreviation and the default-locale month name, and
                // marks index 13 (today) as checked.
                specialConverter(dateList.get(i), i);
            }
            for (int i = 0; i < dateList.size(); i++) {

                dateListforadapter.add(dateList.get(i));

            }
            // Tomorrow and the day after go only into the adapter list; passing 14 and 15 means
            // specialConverterforlist never checks them.
            DatePickerDTO day1 = new DatePickerDTO();
            day1.setDate(dateConverter(getNextDayOf(1) + ""));
            specialConverterforlist(day1, 14, 1);
            dateListforadapter.add(day1);

            DatePickerDTO day2 = new DatePickerDTO();
            day2.setDate(dateConverter(getNextDayOf(2) + ""));
            specialConverterforlist(day2, 15, 2);
            dateListforadapter.add(day2);

            seekBar = view.findViewById(R.id.seek_weight);
            tvHomeTotalCalory = view.findViewById(R.id.tv_home_cal);
            recyclerView = view.findViewById(R.id.rv_list_toolbar);
            datePickerAdapter = new DatePickerAdapter(getContext(), dateListforadapter, onItemClickCallbackdate);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(datePickerAdapter);
            // Scrolls to index 13 so that today is visible at the end of the strip.
            layoutManager.scrollToPosition(dateList.size() - 1);
        } catch (Exception e) {
        }
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("MEAL"));
        tabLayout.addTab(tabLayout.newTab().setText("ANALYSIS"));
        // The pager gets one page per tab, here two: Meal at 0 and Analysis at 1.
        final MyAdapter adapter = new MyAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        // This single listener slot is separate from the list used by addOnPageChangeListener
        // above, so both the tab sync and this refresh get called.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly while the view rests on or moves away from page 0, so Meal is
                // refreshed many times during a swipe.
                if (position == 0)
                    setData();
            }

            @Override
            public void onPageSelected(int position) {
                setData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The call below uses index 0, the oldest day, and does nothing while currentFragment is
        // still null. After 500 ms, this runnable sets date to today (index 13) and pushes it
        // again, by which time the pager may have set its primary page.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                date = String.valueOf(arrayList.get(13));
                setData();
            }
        }, 500);
        date = String.valueOf(arrayList.get(0));
        setData();

    }


    /**
     * Parses epoch millis from a string and formats them as day-month-year. Calendar months start
     * at 0, hence the +1.
     */
    private String dateConverter(String milliSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milliSeconds));
        int month = calendar.get(Calendar.MONTH) + 1;
        String dateString = "" + calendar.get(Calendar.DATE) + "-" + (month) + "-" + (calendar.get(Calendar.YEAR));
        return dateString;
    }


    /**
     * Only Meal and Analysis accept a date; any other primary object is ignored.
     */
    private void setData() {
        if (currentFragment == null) {
            return;
        }

        if (currentFragment instanceof Meal) {
            ((Meal) currentFragment).setValues(date);
        }
        if (currentFragment instanceof Analysis) {
            ((Analysis) currentFragment).setValues(date);
        }
    }

    /**
     * Midnight of the current day in the device time zone, in epoch millis.
     */
    public long getToday() {
        return clearTimes(Calendar.getInstance()).getTimeInMillis();
    }

    /**
     * Changes the passed calendar in place and returns that same instance.
     */
    private Calendar clearTimes(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public long getPreviousDayOf(int previousDay) {

        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so one day before the first of a month
        // gives the last day of the previous month. An argument of 0 gives the same value as
        // getToday.
        c.add(Calendar.DAY_OF_YEAR, -previousDay);
        return clearTimes(c).getTimeInMillis();
    }

    public long getNextDayOf(int nextDay) {

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, nextDay);
        return clearTimes(c).getTimeInMillis();
    }

    private void specialConverter(DatePickerDTO day, int i) {
        if (i == 13) {
            day.setChecked(true);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(arrayList.get(i));
        SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.US);
        day.setDay(sdf.format(calendar.getTime()));
        day.setMonth(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));

    }

    /**
     * The formatted weekday is thrown away; only the month name of the given time is returned.
     */
    private String specialTimeConverter(long originalTime) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(originalTime);
        SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.US);
        sdf.format(calendar.getTime());
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());

    }

    /**
     * The millis come from getNextDayOf(n); i only decides whether the entry is marked checked.
     */
    private void specialConverterforlist(DatePickerDTO day, int i, int n) {
        if (i == 13) {
            day.setChecked(true);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getNextDayOf(n));
        SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.US);
        day.setDay(sdf.format(calendar.getTime()));
        day.setMonth(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));

    }


    /**
     * Builds a fresh Meal or Analysis when the pager asks for a page, and reports the page the
     * pager treats as current.
     */
    class MyAdapter extends FragmentPagerAdapter {
        int numOftabs;

        public MyAdapter(FragmentManager fm, int numOftabs) {
            super(fm);
            this.numOftabs = numOftabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Meal();
                case 1:
                    return new Analysis();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return numOftabs;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Keeps the page the pager currently shows, so setData always targets the visible tab.
            currentFragment = object;
        }
    }

    /**
     * Stacks a fragment on top of second_container without removing what is already there, and
     * allows a commit after the state has been saved.
     */
    public void addFragmentWithoutRemove(Fragment fragment, String tag) {
        String backStateName = fragment.getTag();
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.second_container, fragment, tag).addToBackStack(backStateName).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(getClass().getName(), "On=====onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(getClass().getName(), "On=====onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(getClass().getName(), "On=====Stop: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(getClass().getName(), "onDestroy: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(getClass().getName(), "onStart: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(getClass().getName(), "onDestroyView: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(getClass().getName(), "onDetach: ");
    }

    /**
     * Swaps second_container's content through the manager this fragment belongs to, with fade
     * animations, and pushes the change onto the back stack under the tag so Back undoes it.
     */
    private void showFragment(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.second_container, fragment, tag)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

}
