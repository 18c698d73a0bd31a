/*
 * Robolectric tests that drive DashBoard through its drawer, header, profile, edit-profile and
 * about screens, checking both what is shown and what lands in AppSession. start builds a resumed
 * activity, and shown returns the fragment in R.id.second_container, so each instanceof check
 * names the screen the last action left up. Click, pick and date helpers come from OnboardingTest.
 * Several tests write AppSession before calling start, because the activity reads the stored
 * profile while it is being built.
 */
package com.it.dailycaloriescounter;

import static com.it.dailycaloriescounter.OnboardingTest.click;
import static com.it.dailycaloriescounter.OnboardingTest.idle;
import static com.it.dailycaloriescounter.OnboardingTest.pick;
import static com.it.dailycaloriescounter.OnboardingTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.it.dailycaloriescounter.utils.EditProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    /**
     * setup() drives the activity through create, start and resume; idle then follows, as it does
     * after every action in these tests.
     */
    static DashBoard start() {
        DashBoard activity = Robolectric.buildActivity(DashBoard.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Tests use instanceof on this fragment to tell which screen is showing.
     */
    static Fragment shown(DashBoard activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.second_container);
    }

    /**
     * Goes through the NavigationView menu the way a tap on a drawer entry would, so DashBoard's
     * own item handler runs; flags 0 adds no options.
     */
    static void drawerItem(DashBoard activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Only header 0 is read; id picks a TextView inside it.
     */
    static String header(DashBoard activity, int id) {
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Its width of 8 is asserted after the image is stored and decoded, which tells it apart from
     * any default picture.
     */
    static Bitmap photo() {
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void headerShowsTheStoredProfileOrDefaults() {
        // Robolectric gives each test fresh preferences, so this first start sees an empty session
        // and the header falls back to the app name and a zero BMI.
        DashBoard empty = start();
        assertEquals("Daily Calories Counter", header(empty, R.id.nav_name));
        assertEquals("BMI- 0.00", header(empty, R.id.nav_bmi));

        AppSession session = new AppSession(RuntimeEnvironment.getApplication());
        session.setName("Ann");
        session.setBMI("24.17");
        // The photo is stored in the string form that EditProfile.BitMapToString produces, which
        // the header then decodes back to an 8-pixel-wide bitmap.
        session.setImg(new EditProfile().BitMapToString(photo()));
        DashBoard activity = start();
        assertEquals("Ann", header(activity, R.id.nav_name));
        assertEquals("BMI- 24.17", header(activity, R.id.nav_bmi));
        ImageView picture = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView);
        assertEquals(8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(shown(activity) instanceof Home);

        // Tapping the header picture swaps the shown fragment to Profile.
        picture.performClick();
        idle();
        assertTrue(shown(activity) instanceof Profile);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndIntents() {
        DashBoard activity = start();
        // Each entry replaces the shown fragment; ending on nav_camera checks the way back to
        // Home.
        drawerItem(activity, R.id.nav_gallery);
        assertTrue(shown(activity) instanceof HistoryHome);
        drawerItem(activity, R.id.nav_slideshow);
        assertTrue(shown(activity) instanceof Profile);
        drawerItem(activity, R.id.nav_about_us);
        assertTrue(shown(activity) instanceof AboutUs);
        drawerItem(activity, R.id.nav_camera);
        assertTrue(shown(activity) instanceof Home);

        // These two entries start intents instead of swapping fragments. getNextStartedActivity
        // consumes them in order, so the rate intent is read before share is tapped.
        drawerItem(activity, R.id.nav_manage);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.it.dailycaloriescounter", rate.getDataString());
        drawerItem(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.it.dailycaloriescounter"));
    }

    @Test
    public void profileShowsValuesSwitchesTabsAndOpensEdit() {
        DashBoard activity = start();
        drawerItem(activity, R.id.nav_slideshow);
        // Placeholder texts used while date of birth, weight and BMI are empty.
        assertEquals("Select dob", text(activity, R.id.tv_date_of_birth));
        assertEquals("Select weight", text(activity, R.id.tv_weight));
        assertEquals("BMI-0.00", text(activity, R.id.tv_bmi));

        // The profile is reopened through the drawer so that it reads these freshly stored values;
        // the test expects goal "2" to show img_gainmass.
        AppSession session = new AppSession(activity);
        session.setDOb("5-3-2000");
        session.setWEIGHT("70");
        session.setGoal("2");
        drawerItem(activity, R.id.nav_slideshow);
        assertEquals("5-3-2000", text(activity, R.id.tv_date_of_birth));
        assertEquals("70", text(activity, R.id.tv_weight));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_gainmass).getVisibility());
        // The goal and info tabs toggle two panels, leaving one VISIBLE and the other INVISIBLE.
        click(activity, R.id.tv_gole);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_goal).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_info).getVisibility());
        click(activity, R.id.tv_info);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_info).getVisibility());

        // The edit action sits in the profile toolbar's menu, not in the drawer.
        Toolbar toolbar = activity.findViewById(R.id.toolbar_profile);
        toolbar.getMenu().performIdentifierAction(R.id.action_profile, 0);
        idle();
        assertTrue(shown(activity) instanceof EditProfile);
    }

    /**
     * Opens EditProfile as a user would: drawer to Profile, then the toolbar action.
     */
    static DashBoard editProfile() {
        DashBoard activity = start();
        drawerItem(activity, R.id.nav_slideshow);
        ((Toolbar) activity.findViewById(R.id.toolbar_profile)).getMenu().performIdentifierAction(R.id.action_profile, 0);
        idle();
        return activity;
    }

    @Test
    public void editProfileSavesTheBmiAndRefreshesTheHeader() {
        DashBoard activity = editProfile();
        // pickDate takes a zero-based month, so 6 is July and the date is stored as "9-7-1995".
        // pick selects by wheel position, and the stored values asserted below are what these
        // positions give.
        click(activity, R.id.ll_date_of_birth);
        pickDate(1995, 6, 9);
        click(activity, R.id.radio_btn_lbs);
        click(activity, R.id.ll_weight);
        pick(111);
        click(activity, R.id.ll_height);
        click(activity, R.id.tv_feet);
        pick(4);
        click(activity, R.id.tv_inch);
        pick(8);
        click(activity, R.id.ll_daily_activity);
        pick(3);
        click(activity, R.id.img_woman);
        click(activity, R.id.btn_save);

        AppSession session = new AppSession(activity);
        // Worked number: 5 ft 7 in is 67 inches, and 703 × 154 / 67² = 108262 / 4489 ≈ 24.117,
        // stored with two decimals as "24.12". The header is refreshed without restarting the
        // activity.
        assertEquals("24.12", session.getBMI());
        assertEquals("154", session.getWEIGHT());
        assertEquals("9-7-1995", session.getDOB());
        assertEquals("female", session.getGENDER());
        assertEquals("Moderatetely", session.getDAILYACTIVITY());
        assertEquals("5 Feet,7 inches", session.getHeight());
        assertEquals("BMI- 24.12", header(activity, R.id.nav_bmi));
        assertEquals("Profile has been updated", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof Profile);
    }

    @Test
    public void editProfileKeepsWhatWasNotPicked() {
        AppSession session = new AppSession(RuntimeEnvironment.getApplication());
        session.setDOb("5-3-2000");
        session.setDAILYACTIVITY("Sedentary");
        session.setGENDER("male");
        // The save runs under a German default locale, where formatted numbers use a decimal
        // comma, so the check on "24.17" proves the stored BMI still uses a point.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // The first save changes only the gender; date of birth and activity are never opened.
            DashBoard activity = editProfile();
            click(activity, R.id.img_woman);
            click(activity, R.id.btn_save);
            assertEquals("female", session.getGENDER());

            activity = editProfile();
            click(activity, R.id.ll_weight);
            // The expected "24.17" matches 70 kg at 5 ft 7 in: 70 / 1.7018² ≈ 70 / 2.896 ≈ 24.17.
            pick(51);
            click(activity, R.id.ll_height);
            click(activity, R.id.tv_feet);
            pick(4);
            click(activity, R.id.tv_inch);
            pick(8);
            click(activity, R.id.btn_save);
        } finally {
            // Restored in finally so a failing assertion cannot leave the German locale for later
            // tests.
            Locale.setDefault(before);
        }
        // Date of birth, activity and the gender from the first round all survive the second save.
        assertEquals("24.17", session.getBMI());
        assertEquals("5-3-2000", session.getDOB());
        assertEquals("Sedentary", session.getDAILYACTIVITY());
        assertEquals("female", session.getGENDER());
    }

    @Test
    public void editProfileNeedsFeetOnceHeightIsOpened() {
        // Opening the height picker and saving without a feet value is refused with a toast, and
        // EditProfile stays shown; the double space is part of the expected text.
        DashBoard activity = editProfile();
        click(activity, R.id.ll_height);
        click(activity, R.id.btn_save);
        assertEquals("height  required in feet", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof EditProfile);
    }

    @Test
    public void editProfileGoalTabStoresTheGoal() {
        // Saving from the goal tab without choosing keeps the stored "2"; choosing eat-healthy
        // then stores "3".
        new AppSession(RuntimeEnvironment.getApplication()).setGoal("2");
        DashBoard activity = editProfile();
        click(activity, R.id.tv_gole);
        click(activity, R.id.btn_save);
        assertEquals("2", new AppSession(activity).getGoal());

        activity = editProfile();
        click(activity, R.id.tv_gole);
        click(activity, R.id.ll_eat_healthy);
        click(activity, R.id.btn_save);
        assertEquals("3", new AppSession(activity).getGoal());
        assertEquals("Gole has been updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoFromTheCameraIsStoredAndShown() {
        DashBoard activity = editProfile();
        // The photo dialog offers camera and gallery; the camera path starts ACTION_IMAGE_CAPTURE
        // for a result.
        click(activity, R.id.img_circle);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent capture = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The fake result puts the bitmap in the "data" extra, where a capture intent returns its
        // thumbnail.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
        idle();

        assertTrue(new AppSession(activity).getImag().length() > 0);
        ImageView picture = activity.findViewById(R.id.img_circle);
        assertEquals(8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // A fresh activity shows a header image, so the photo was persisted rather than only set
        // on the view.
        DashBoard again = start();
        ImageView header = ((NavigationView) again.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView);
        assertNotNull(((BitmapDrawable) header.getDrawable()).getBitmap());
    }

    @Test
    public void photoFromTheGalleryIsStoredAtASmallSize() throws Exception {
        DashBoard activity = editProfile();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3000 by 2000 PNG is served for the picked content URI through the shadow content
        // resolver.
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        click(activity, R.id.img_circle);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        Bitmap stored = new EditProfile().StringToBitMap(new AppSession(activity).getImag());
        // The stored width must lie between 256 and 511, and the height must keep the 3:2 ratio
        // within 1; for example, a width of 375 requires a height of 250 ± 1.
        assertTrue(stored.getWidth() >= 256 && stored.getWidth() < 512);
        assertEquals(stored.getWidth() * 2 / 3, stored.getHeight(), 1);
    }

    @Test
    public void aboutShowsTheVersionAndOpensLinks() {
        DashBoard activity = start();
        drawerItem(activity, R.id.nav_about_us);
        // Each link row starts an intent; the more-apps one carries a developer query in its data.
        assertEquals("Version 1.0", text(activity, R.id.tv_version));
        click(activity, R.id.ll_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, R.id.ll_more_apps);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("developer?id="));
    }
}
