/*
 * Robolectric tests of HistoryHome. Its first tab lists each day of this week and its second tab
 * each day of last week, every row with breakfast and dinner food counts and sums, plus a page
 * total. Before each test, logMeals writes meals through DayTest.log for today, last Saturday and
 * last Sunday, and every expected number below follows from those food values. page selects a tab
 * and returns that page's view; row and text read a bound list row or a page label.
 */
package com.it.dailycaloriescounter;

import static com.it.dailycaloriescounter.DashBoardTest.drawerItem;
import static com.it.dailycaloriescounter.DashBoardTest.shown;
import static com.it.dailycaloriescounter.DashBoardTest.start;
import static com.it.dailycaloriescounter.DayTest.day;
import static com.it.dailycaloriescounter.DayTest.food;
import static com.it.dailycaloriescounter.DayTest.log;
import static com.it.dailycaloriescounter.OnboardingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Days since this week's Sunday: last week's Saturday is one more day back, its Sunday seven more. */
    final int sinceSunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

    @Before
    public void logMeals() {
        Context context = RuntimeEnvironment.getApplication();
        // Today's breakfast gives the this-week figures: 158 + 105 = 263 calories and 6 + 1.3 =
        // 7.3 g protein (the fifth value).
        log(context, "Breakfast", day(0), food("Oatmeal", "158", "27g", "3.2g", "6g", "1.1g"),
                food("Banana", "105", "27g", "0.4g", "1.3g", "14g"));
        // Last Saturday is row 0 of the last-week page, so those rows run from Saturday back to
        // Sunday.
        log(context, "Breakfast", day(sinceSunday + 1), food("Apple", "95", "25g", "0.3g", "0.5g", "19g"));
        // Last Sunday is row 6. It gets breakfast 78 and dinner 216, kept in separate fields, and
        // the last-week total is 95 + 78 + 216 = 389.
        log(context, "Breakfast", day(sinceSunday + 7), food("Boiled Egg", "78", "0.6g", "5.3g", "6.3g", "0.6g"));
        log(context, "Dinner", day(sinceSunday + 7), food("Brown Rice", "216", "45g", "1.8g", "5g", "0.7g"));
    }

    static View page(DashBoard activity, int position) {
        ((TabLayout) shown(activity).getView().findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
        // The child fragment at the tab's index is taken as that tab's page.
        return shown(activity).getChildFragmentManager().getFragments().get(position).getView();
    }

    static String row(View page, int position, int id) {
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Scrolling binds the row first, because an unbound row has no view holder.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thisWeekListsEachDayFromSundayWithItsMeals() {
        DashBoard activity = start();
        drawerItem(activity, R.id.nav_gallery);
        assertTrue(shown(activity) instanceof HistoryHome);
        View page = page(activity, 0);
        // One row per day from this Sunday through today: on a Wednesday sinceSunday is 3, which
        // gives 4 rows.
        assertEquals(sinceSunday + 1, ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("2 Food", row(page, 0, R.id.tv_breakfast_number_of_food));
        // 263.00 = 158 + 105, shown with two decimals and "Cal"; dinner has no food today.
        assertEquals("263.00 Cal", row(page, 0, R.id.tv_breadfast_total_cal));
        assertEquals("0 Food", row(page, 0, R.id.tv_dinner_number_of_food));
        assertEquals("263.00 Cal", text(page, R.id.tv_total_cal));
        // 6 g + 1.3 g of protein from the two breakfast foods.
        assertEquals("7.30 g", text(page, R.id.total_pro));
    }

    @Test
    public void lastWeekKeepsEachDaysSumsApart() {
        DashBoard activity = start();
        drawerItem(activity, R.id.nav_gallery);
        View page = page(activity, 1);
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("1 Food", row(page, 0, R.id.tv_breakfast_number_of_food));
        assertEquals("95.00 Cal", row(page, 0, R.id.tv_breadfast_total_cal));
        assertEquals("78.00 Cal", row(page, 6, R.id.tv_breadfast_total_cal));
        // Boiled Egg's fat (third value) of 5.3 shows on its own day only.
        assertEquals("5.30 g", row(page, 6, R.id.tv_break_total_fat));
        assertEquals("216.00 Cal", row(page, 6, R.id.tv_dinner_total_cal));
        // A day with no meals shows "0 Cal" with no decimals, unlike days with food.
        assertEquals("0 Cal", row(page, 3, R.id.tv_breadfast_total_cal));
        // 95 + 78 + 216 = 389, shown as "389.0", unlike the this-week total's "263.00 Cal".
        assertEquals("389.0", text(page, R.id.tv_total_cal));
    }

    @Test
    public void recreatedPagesDoNotRepeatTheirRowsOrTotals() {
        DashBoard activity = start();
        drawerItem(activity, R.id.nav_gallery);
        FragmentManager pages = shown(activity).getChildFragmentManager();
        // Detaching and reattaching each page destroys and rebuilds its view. The counts and
        // totals below must match the first build, not come out doubled.
        for (Fragment week : pages.getFragments()) {
            pages.beginTransaction().detach(week).commitNow();
            pages.beginTransaction().attach(week).commitNow();
        }
        View page = page(activity, 0);
        assertEquals(sinceSunday + 1, ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("263.00 Cal", text(page, R.id.tv_total_cal));
        page = page(activity, 1);
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals("389.0", text(page, R.id.tv_total_cal));
    }

    @Test
    public void backFromHistoryReturnsHome() {
        DashBoard activity = start();
        drawerItem(activity, R.id.nav_gallery);
        // Back from History returns to Home, not to a previous drawer screen.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof Home);
    }
}
