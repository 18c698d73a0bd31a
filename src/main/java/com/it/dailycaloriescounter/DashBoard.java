/*
 * Hosts the app's main screen: a toolbar with a navigation drawer whose header shows the stored
 * name, photo and BMI, and one content area, second_container, into which screens are swapped.
 * Drawer items and the header photo replace that content through showFragment. onBackPressed
 * routes Back in order: close the drawer, pop any back stack entry, send non-Home screens to Home,
 * and on Home offer an exit screen or a yes/no dialog. AppSession supplies the stored profile
 * values and the value checked before exit, while isNetworkAvailable and StringToBitMap serve
 * those decisions and the header image.
 */
package com.it.dailycaloriescounter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

public class DashBoard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the exit dialog built by dialogExit so its Yes and No listeners can dismiss that same
     * instance.
     */
    Dialog dialogExit;
    /**
     * Session store read in onCreate for the header's name, photo and BMI.
     */
    AppSession appSession;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        appSession = new AppSession(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer button to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        View headerview = navigationView.getHeaderView(0);
        TextView tvName = headerview.findViewById(R.id.nav_name);
        // An empty stored name falls back to the app name, so the header never shows a blank name.
        if (appSession.getName().length() != 0) {
            tvName.setText(appSession.getName());
        } else {
            tvName.setText(getResources().getString(R.string.app_name));
        }
        ImageView imageView = headerview.findViewById(R.id.imageView);


        // The photo is stored as a Base64 string; if decoding fails StringToBitMap returns null
        // and the header image is cleared, while an empty string leaves the layout's own image.
        if (appSession.getImag().length() != 0) {
            imageView.setImageBitmap(StringToBitMap(appSession.getImag()));
        }

        TextView tvBmi = headerview.findViewById(R.id.nav_bmi);
        // With no stored BMI the header shows 0.00; a stored value is shown exactly as saved, with
        // no rounding here.
        if (appSession.getBMI().length() != 0) {

            tvBmi.setText("BMI- " + appSession.getBMI());
        } else {
            tvBmi.setText("BMI- 0.00");
        }

        Log.i("fdslkjfkdsjfkdsjf", appSession.getBMI());
        navigationView.setNavigationItemSelectedListener(this);
        // Home is the first content and is not put on the back stack, which lets onBackPressed
        // recognise it by its Home tag.
        showFragment(new Home(), "Home", false);
        // Tapping the header photo closes the drawer first and then opens Profile, the same screen
        // the drawer item for it opens.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                showFragment(new Profile(), "Profile", false);

            }
        });
    }

    /**
     * Back is handled in layers: an open drawer is closed first, otherwise a pending back stack
     * entry is popped, otherwise the tag of the fragment in second_container picks the action.
     * Home leads to the exit flow; HistoryHome, AboutUs and Profile return to Home without a back
     * stack entry. Any other tag, such as HomeSuggestionExit, reaches popBackStack with an empty
     * stack, which leaves the screen unchanged.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            FragmentManager fm = getSupportFragmentManager();
            Log.i(getClass().getName(), "onBackPressed fragmentManager.getBackStackEntryCount() : " + fm.getBackStackEntryCount());
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                String tag = fm.findFragmentById(R.id.second_container).getTag();
                // A fragment shown without a tag has a null tag, and the empty string keeps the
                // equals checks below from throwing.
                if (tag == null) {
                    tag = "";
                }
                if (tag.equals("Home")) {
                    showExitFragment();
                } else if (tag.equals("HistoryHome")) {
                    replaceFragmentWithoutBackStack(R.id.second_container, new Home(), "Home");
                } else if (tag.equals("AboutUs")) {
                    replaceFragmentWithoutBackStack(R.id.second_container, new Home(), "Home");
                } else if (tag.equals("Profile")) {
                    replaceFragmentWithoutBackStack(R.id.second_container, new Home(), "Home");
                } else {
                    fm.popBackStack();
                }
            }
        }
    }

    /**
     * Exits through the suggestion screen when the device is online or when the session's getAdd
     * value is non-null; only when both fail does it ask with the yes/no dialog. The AppSession
     * here is a new local instance on the activity context, separate from the field.
     */
    public void showExitFragment() {
        AppSession appSession = new AppSession(DashBoard.this);
        boolean isnet = isNetworkAvailable();
        if (isnet) {
            replaceFragmentWithoutBackStack(R.id.second_container, new HomeSuggestion(), "HomeSuggestionExit");
        } else {
            if (appSession.getAdd() != null) {
                replaceFragmentWithoutBackStack(R.id.second_container, new HomeSuggestion(), "HomeSuggestionExit");

            } else {
                dialogExit(DashBoard.this, getResources().getString(R.string.exit_app), getResources().getString(R.string.exit_app_message));
            }
        }
    }



    /**
     * Builds a new title-less dialog on each call, sized to its content with a transparent window
     * so the dialog_yes_no layout's own background shows. Yes dismisses it and finishes the
     * activity, No only dismisses it, and a tap outside also cancels it.
     */
    public void dialogExit(Context context, String strTitle, String strMessage) {
        dialogExit = new Dialog(context);
        Window window = dialogExit.getWindow();
        dialogExit.setCanceledOnTouchOutside(true);
        dialogExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set content
        dialogExit.setContentView(R.layout.dialog_yes_no);
        //set layout of dialog
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //set background transparent
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage = window.findViewById(R.id.tv_message);
        tvMessage.setText("" + strMessage);
        // Scrolling movement lets a message longer than the view's visible lines be scrolled
        // inside it.
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
        TextView tvTitle = window.findViewById(R.id.tv_title);
        tvTitle.setText(strTitle);

        TextView tv_yes = window.findViewById(R.id.tv_yes);
        tv_yes.setText(context.getResources().getString(R.string.yes));
        TextView tv_no = window.findViewById(R.id.tv_no);
        tv_no.setText(context.getResources().getString(R.string.no));

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogExit.dismiss();
                finish();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DashBoard.this.dialogExit.dismiss();
            }
        });

        // The isShowing check keeps the same dialog from being shown twice.
        if (dialogExit != null) {
            if (!dialogExit.isShowing())
                dialogExit.show();
        }

    }

    /**
     * Returning false tells the framework not to display the options menu, even though it has just
     * been inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu.
        getMenuInflater().inflate(R.menu.dash_board, menu);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each content item replaces second_container with its fragment under the tag onBackPressed
     * checks; none goes on the back stack, so Back from them reaches Home through the tag rules.
     * The rate item opens the store page with ACTION_VIEW and share sends a plain-text message
     * through ACTION_SEND. The drawer closes for every item, and returning true marks the tapped
     * item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_camera) {
            showFragment(new Home(), "Home", false);
        } else if (id == R.id.nav_gallery) {
            showFragment(new HistoryHome(), "HistoryHome", false);
        } else if (id == R.id.nav_slideshow) {
            showFragment(new Profile(), "Profile", false);
        } else if (id == R.id.nav_manage) {
            {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.it.dailycaloriescounter"));
                startActivity(intent);
            }
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey Downlaod App !!- https://play.google.com/store/apps/details?id=com.it.dailycaloriescounter");
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        } else if (id == R.id.nav_about_us) {
            showFragment(new AboutUs(), "AboutUs", false);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Swaps the content of second_container with a fade, and the tag doubles as the back stack
     * name when isAddToBackStack is true. commitAllowingStateLoss lets it run even after state has
     * been saved, at the cost that the change can be lost if the activity is restored.
     */
    private void showFragment(Fragment fragment, String transactionName, boolean isAddToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.second_container, fragment, transactionName);
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (isAddToBackStack) {
            transaction.addToBackStack(transactionName);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Works like showFragment but adds on top, so the previous fragment stays in the container
     * beneath the new one.
     */
    private void showFragmentAdd(Fragment fragment, String transactionName, boolean isAddToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.add(R.id.second_container, fragment, transactionName);
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (isAddToBackStack) {
            transaction.addToBackStack(transactionName);
        }
        transaction.commitAllowingStateLoss();

    }


    /**
     * Adds on top of second_container and always records a back stack entry, named after the
     * fragment's tag read before the add, which is null for a fragment not yet added.
     */
    public void addFragmentWithoutRemove(Fragment fragment, String tag) {
        String backTag = fragment.getTag();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.second_container, fragment, tag)
                .addToBackStack(backTag)
                .commitAllowingStateLoss();

    }

    /**
     * Pops while more than one entry remains on the back stack and finishes the activity
     * otherwise.
     */
    private void onBackPressNew() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentById(R.id.container);
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }

    }


    /**
     * Decodes a Base64 string into a bitmap. Malformed Base64 throws, which is caught and gives
     * null, and well-formed bytes that are not an image also give null from BitmapFactory.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network, or
     * any exception while asking, gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Requests one interstitial ad and shows it as soon as it has loaded; the ad is final so the
     * listener can reach it.
     */
    private void createAdMobFullScreen() {
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial(mInterstitialAd);
            }
        });
    }

    /**
     * The isLoaded check keeps show from being called before the ad is ready.
     */
    private void showInterstitial(InterstitialAd mInterstitialAd) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Replaces the container's fragment with no animation and no back stack entry, so Back cannot
     * return to the replaced fragment.
     */
    public void replaceFragmentWithoutBackStack(int ContainerLayoutID, Fragment replaceFragment, String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ContainerLayoutID, replaceFragment, tag)
                .commitAllowingStateLoss();

    }
}
