/*
 * Robolectric tests of onboarding in MainActivity. The Goal screen stores a goal code and requires
 * one for Next; the Information screen then checks name, height and activity, saves the profile
 * and a computed BMI in AppSession, and starts DashBoard. The static helpers idle, pick, pickDate,
 * click and shown are shared with the other test classes. Each acts on the newest dialog or a view
 * and then drains the main looper, so the result is visible to the next assertion.
 */
package com.it.dailycaloriescounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the list dialog that is showing. */
    static void pick(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        // Without draining, the row's handler and the closing dialog would not have run when the
        // caller asserts.
        idle();
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based as in DatePicker, so pickDate(2000, 2, 5) is 5 March, stored as
        // "5-3-2000".
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Fragment shown(MainActivity activity) {
        // The fragment currently shown in the onboarding container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void goalIsStoredWithItsMarkerAndNextNeedsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.btn_next);
        // Next without a goal only shows a toast and stays on Goal.
        assertEquals("Please select the goal", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof Goal);

        click(activity, R.id.tv_gain_mass);
        // The goal codes are "2" for gain mass, "1" for lose weight and "3" for eat healthy.
        // Picking one hides the check mark of the one picked before.
        assertEquals("2", new AppSession(activity).getGoal());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_gainmass).getVisibility());
        click(activity, R.id.ll_lossweight);
        assertEquals("1", new AppSession(activity).getGoal());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_loseweight).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_gainmass).getVisibility());
        click(activity, R.id.eat_healthy);
        assertEquals("3", new AppSession(activity).getGoal());

        click(activity, R.id.btn_next);
        assertTrue(shown(activity) instanceof Information);
    }

    @Test
    public void skipClearsTheGoal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.ll_gainmass);
        click(activity, R.id.btn_skip);
        // Skip stores an empty goal even after one was picked.
        assertEquals("", new AppSession(activity).getGoal());
        assertTrue(shown(activity) instanceof Information);
    }

    @Test
    public void informationStoresTheProfileAndBmiThenOpensDashBoard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.btn_skip);
        click(activity, R.id.btn_next);
        // Name is checked first, so an empty form reports only the name.
        assertEquals("name required", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_name)).setText("Ann");
        click(activity, R.id.ll_female);
        click(activity, R.id.ll_date_of_birth);
        pickDate(2000, 2, 5);
        click(activity, R.id.ll_weight);
        // Position 51 of the kilogram list is 70, the weight stored below.
        pick(51);
        click(activity, R.id.ll_height);
        click(activity, R.id.btn_next);
        // Opening the height dialog without picking feet is caught on Next.
        assertEquals("Height required in feet", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_feet);
        // Feet row 4 gives 5 and inch row 8 gives 7, as the height text below shows.
        pick(4);
        click(activity, R.id.tv_inch);
        pick(8);
        click(activity, R.id.ll_daily_activity);
        // Row 1 of the activity list is stored as "Sedentary".
        pick(1);
        assertEquals("5 Feet, 7 inches", ((TextView) activity.findViewById(R.id.tv_height)).getText().toString());
        // the 70 picked in kilograms stays kilograms when the unit is switched afterwards
        click(activity, R.id.radio_btn_lbs);
        click(activity, R.id.btn_next);

        AppSession session = new AppSession(activity);
        assertEquals("Ann", session.getName());
        assertEquals("5-3-2000", session.getDOB());
        assertEquals("70", session.getWEIGHT());
        assertEquals("female", session.getGENDER());
        assertEquals("Sedentary", session.getDAILYACTIVITY());
        assertEquals("5 Feet, 7 inches", session.getHeight());
        // 67 inches is 1.7018 m, and 70 / 1.7018² = 70 / 2.8961 ≈ 24.17.
        assertEquals("24.17", session.getBMI());
        assertEquals(DashBoard.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void poundsAreConvertedForTheBmi() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.btn_skip);
        ((EditText) activity.findViewById(R.id.et_name)).setText("Bo");
        click(activity, R.id.ll_date_of_birth);
        pickDate(1990, 0, 1);
        click(activity, R.id.radio_btn_lbs);
        click(activity, R.id.ll_weight);
        // Row 111 of the pounds list is 154 lbs.
        pick(111);
        assertEquals("154 lbs", ((TextView) activity.findViewById(R.id.tv_weight)).getText().toString());
        click(activity, R.id.ll_height);
        click(activity, R.id.tv_feet);
        pick(4);
        click(activity, R.id.tv_inch);
        pick(8);
        click(activity, R.id.btn_next);
        // Activity is checked after name, birth date, weight and height.
        assertEquals("Activity required", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ll_daily_activity);
        pick(2);
        click(activity, R.id.btn_next);
        // 154 lb at about 0.4536 kg per lb is 69.85 kg, and 69.85 / 2.8961 ≈ 24.12. Dividing by
        // 2.2 would give 70 kg and 24.17.
        assertEquals("24.12", new AppSession(activity).getBMI());
        // No gender was picked here, and "male" is stored.
        assertEquals("male", new AppSession(activity).getGENDER());
    }
}
