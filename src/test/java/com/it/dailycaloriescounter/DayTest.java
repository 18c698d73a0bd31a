/*
 * Robolectric tests of the day view: the date strip, the calorie target, adding food by searching
 * a local FoodSite server, removing foods, and the analysis totals. Meals are seeded directly
 * through DBHelper with log, which stores float sums of the foods' values beside their JSON. Each
 * meal is stored against day(n), local midnight n days back. Searches and fetches finish off the
 * main thread, so waitFor polls until the progress dialog closes before any check reads the views.
 */
package com.it.dailycaloriescounter;

import static com.it.dailycaloriescounter.DashBoardTest.shown;
import static com.it.dailycaloriescounter.DashBoardTest.start;
import static com.it.dailycaloriescounter.DashBoardTest.text;
import static com.it.dailycaloriescounter.OnboardingTest.click;
import static com.it.dailycaloriescounter.OnboardingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.it.dailycaloriescounter.dto.Food;
import com.it.dailycaloriescounter.utils.DBHelper;
import com.it.dailycaloriescounter.utils.EditProfile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import server.FoodSite;

@RunWith(RobolectricTestRunner.class)
public class DayTest {

    @BeforeClass
    public static void startFoodSite() throws Exception {
        // FoodSite.start runs once for the class, and the address it returns goes into the
        // food.site system property.
        System.setProperty("food.site", FoodSite.start());
    }

    /**
     * Calendar.add handles month and year rollover; zeroing the time fields gives the start of
     * that day in the default time zone.
     */
    static long day(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * All values are strings; gram values carry a trailing g, which log strips before summing.
     */
    static Food food(String name, String calories, String carbs, String fat, String protein, String sugar) {
        Food food = new Food();
        food.setName(name);
        food.setServingSixe("1 serving");
        food.setCalories(calories);
        food.setCarbs(carbs);
        food.setFat(fat);
        food.setProtien(protein);
        food.setSugar(sugar);
        return food;
    }

    /** Stores one meal row the way AddFoodFragment does, with its foods and their sums. */
    static void log(Context context, String type, long date, Food... foods) {
        // Float sums, so "" + cal yields text such as "391.0"; sugar of 19g + 21g is stored as
        // "40.0", as a later assertion expects.
        float cal = 0, fat = 0, carbs = 0, protein = 0, sugar = 0;
        for (Food f : foods) {
            cal += Float.parseFloat(f.getCalories());
            fat += Float.parseFloat(f.getFat().replace("g", ""));
            carbs += Float.parseFloat(f.getCarbs().replace("g", ""));
            protein += Float.parseFloat(f.getProtien().replace("g", ""));
            sugar += Float.parseFloat(f.getSugar().replace("g", ""));
        }
        // The foods list goes into the same row as the sums, serialized by Gson.
        new DBHelper(context).insert(type, "" + cal, "" + fat, "" + carbs, "" + protein, "" + sugar,
                new Gson().toJson(new ArrayList<>(Arrays.asList(foods))), date);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 20-second deadline: each round sleeps 20 ms of real time and calls idle, and the
        // assertion fails the test once the deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /** Opens the dashboard and lets Home hand today to its pages. */
    static DashBoard home() {
        DashBoard activity = start();
        // idleFor advances the main looper clock by 600 ms and runs the delayed posts that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    static void tapDay(DashBoard activity, int position) {
        RecyclerView strip = activity.findViewById(R.id.rv_list_toolbar);
        // Scrolls first because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out.
        strip.scrollToPosition(position);
        idle();
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void tapRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    /**
     * The latest dialog is taken as the progress dialog of the search or fetch.
     */
    static void waitForProgress() throws InterruptedException {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits for the progress dialog to close, so results are in the list when this returns.
     */
    static void search(DashBoard activity, String keyword) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_keyword)).setText(keyword);
        click(activity, R.id.img_search);
        waitForProgress();
    }

    static void save(DashBoard activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar_add_food)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        idle();
    }

    /**
     * The strip holds 16 days, and position 15 is refused as a future date. The meal logged for
     * day(1) appears at position 12 and not at 13, so 13 is today. An empty meal is shown as "0.0
     * Cal" rather than with two decimals.
     */
    @Test
    public void dateStripShowsTwoWeeksAndRejectsFutureDays() {
        DashBoard activity = home();
        RecyclerView strip = activity.findViewById(R.id.rv_list_toolbar);
        assertEquals(16, strip.getAdapter().getItemCount());
        tapDay(activity, 15);
        assertEquals("You can’t add in future dates", ShadowToast.getTextOfLatestToast());

        log(activity, "Dinner", day(1), food("Rice", "216", "45g", "1.8g", "5g", "0.7g"));
        tapDay(activity, 12);
        assertEquals("1 Food | 216.00 Cal", text(activity, R.id.tv_dinner_calory));
        assertEquals("216.00 Cal", text(activity, R.id.tv_home_cal));
        tapDay(activity, 13);
        assertEquals("0 Food | 0.0 Cal", text(activity, R.id.tv_dinner_calory));
    }

    @Test
    public void calorieTargetFollowsTheGoal() {
        // Goals "1", "2" and "3" map to 1700, 2200 and 2000 Cal; each pair gets its own fresh
        // home().
        String[][] targets = {{"1", "1700 Cal"}, {"2", "2200 Cal"}, {"3", "2000 Cal"}};
        for (String[] target : targets) {
            new AppSession(org.robolectric.RuntimeEnvironment.getApplication()).setGoal(target[0]);
            assertEquals(target[1], text(home(), R.id.tv_max_cal));
        }
        // An empty goal falls back to 2000 Cal with a left drawable, and tapping the target opens
        // EditProfile on its goal panel.
        new AppSession(org.robolectric.RuntimeEnvironment.getApplication()).setGoal("");
        DashBoard activity = home();
        TextView target = activity.findViewById(R.id.tv_max_cal);
        assertEquals("2000 Cal", target.getText().toString());
        assertNotNull(target.getCompoundDrawables()[0]);
        click(activity, R.id.tv_max_cal);
        assertTrue(shown(activity) instanceof EditProfile);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_goal).getVisibility());
    }

    @Test
    public void addFoodSearchesTheSiteAndSavesTheMeal() throws Exception {
        DashBoard activity = home();
        click(activity, R.id.tv_add_lunch);
        assertTrue(shown(activity) instanceof AddFoodFragment);
        // Saving with nothing added only shows a toast.
        save(activity);
        assertEquals("Please add food", ShadowToast.getTextOfLatestToast());

        // "apple" yields two results, and each tap on a plus waits for its own fetch. Their 391
        // Cal total also becomes the progress bar value.
        search(activity, "apple");
        RecyclerView results = shown(activity).getView().findViewById(R.id.rv_list);
        assertEquals(2, results.getAdapter().getItemCount());
        tapRow(results, 0, R.id.img_plus);
        waitForProgress();
        tapRow(results, 1, R.id.img_plus);
        waitForProgress();
        save(activity);

        assertTrue(shown(activity) instanceof Home);
        assertEquals("2 Food | 391.00 Cal", text(activity, R.id.tv_lunch_calory));
        assertEquals("391.00 Cal", text(activity, R.id.tv_home_cal));
        assertEquals(391, ((ProgressBar) activity.findViewById(R.id.seek_weight)).getProgress());
        Food row = new DBHelper(activity).getCheckMealData(day(0), "Lunch").get(0);
        assertEquals("40.0", row.getSugar());

        // Reopening lunch lists the two saved foods. Adding banana updates the same row: 391 + 105
        // = 496 Cal, and the day still has one lunch row.
        click(activity, R.id.tv_add_lunch);
        RecyclerView history = shown(activity).getView().findViewById(R.id.rv_list);
        assertEquals(2, history.getAdapter().getItemCount());
        search(activity, "banana");
        tapRow(shown(activity).getView().findViewById(R.id.rv_list), 0, R.id.img_plus);
        waitForProgress();
        save(activity);
        assertEquals("3 Food | 496.00 Cal", text(activity, R.id.tv_lunch_calory));
        assertEquals(1, new DBHelper(activity).getCheckMealData(day(0), "Lunch").size());
    }

    /**
     * The add_food receiver exists only while the meal page's view lives: 1 on Home, 0 after
     * moving to EditProfile, and 1 again after going back.
     */
    @Test
    public void mealPageListensForAddedFoodOnlyWhileItsViewLives() {
        DashBoard activity = home();
        Intent added = new Intent("add_food");
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(added).size());
        click(activity, R.id.tv_max_cal);
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(added).size());
        activity.onBackPressed();
        idle();
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(added).size());
    }

    @Test
    public void offlineTapOnAResultAsksForTheInternet() throws Exception {
        DashBoard activity = home();
        click(activity, R.id.tv_add_breakfast);
        search(activity, "egg");
        // The network is removed after the search, so only the tap on a result sees no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapRow(shown(activity).getView().findViewById(R.id.rv_list), 0, R.id.img_plus);
        assertEquals("Please check the internet connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Apple (95) and Banana (105) give 200 Cal. The first yes comes before anything is checked.
     * After row 0 is checked, yes removes Apple, leaving 105 Cal with the row's sums recomputed
     * (sugar 14.0).
     */
    @Test
    public void checkedFoodsAreRemovedFromTheMeal() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        log(context, "Snack", day(0), food("Apple", "95", "25g", "0.3g", "0.5g", "19g"),
                food("Banana", "105", "27g", "0.4g", "1.3g", "14g"));
        DashBoard activity = home();
        assertEquals("2 Food | 200.00 Cal", text(activity, R.id.tv_snack_calory));

        click(activity, R.id.tv_heading_snack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView foods = dialog.findViewById(R.id.rv_list);
        assertEquals(2, foods.getAdapter().getItemCount());
        dialog.findViewById(R.id.tv_yes).performClick();
        idle();
        tapRow(foods, 0, R.id.img_plus);
        dialog.findViewById(R.id.tv_yes).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals("1 Food | 105.00 Cal", text(activity, R.id.tv_snack_calory));
        Food row = new DBHelper(context).getCheckMealData(day(0), "Snack").get(0);
        assertEquals("105.0", row.getCalories());
        assertEquals("14.0", row.getSugar());
    }

    /**
     * Lunch of Apple and Apple Pie gives carbs 25 + 43 = 68, fat 0.3 + 14 = 14.3, sugar 19 + 21 =
     * 40 and protein 0.5 + 2.4 = 2.9. Calories are shown as "391.0" while grams get two decimals.
     */
    @Test
    public void analysisShowsTheMealsTotalsAndFoods() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        log(context, "Lunch", day(0), food("Apple", "95", "25g", "0.3g", "0.5g", "19g"),
                food("Apple Pie", "296", "43g", "14g", "2.4g", "21g"));
        DashBoard activity = home();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // The pager's second child view is used as the analysis page.
        View page = ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(1);
        TabLayout tabs = page.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        idle();
        assertEquals("391.0", ((TextView) page.findViewById(R.id.total_num_of_clory)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.total_num_of_food)).getText().toString());
        assertEquals("68.00 g", ((TextView) page.findViewById(R.id.tv_total_carbs)).getText().toString());
        assertEquals("14.30 g", ((TextView) page.findViewById(R.id.tv_total_fats)).getText().toString());
        assertEquals("40.00 g", ((TextView) page.findViewById(R.id.tv_total_suger)).getText().toString());
        assertEquals("2.90 g", ((TextView) page.findViewById(R.id.tv_total_pro)).getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        // No meal is logged for the third tab's type, so it counts 0 foods.
        tabs.getTabAt(2).select();
        idle();
        assertEquals("0", ((TextView) page.findViewById(R.id.total_num_of_food)).getText().toString());
    }
}
