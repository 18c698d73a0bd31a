/*
 * Shows the saved user profile in a fragment inside the DashBoard activity, filling views from
 * AppSession and offering a route to EditProfile. onViewCreated first enables the options menu and
 * installs the toolbar, then initView reads AppSession once and fills every field, falling back to
 * placeholder prompts when a value is empty. The toolbar's navigation icon opens the activity's
 * drawer, and the profile menu item swaps EditProfile into the activity's second container. The
 * two tab labels share one click handler that shows either the goal panel or the info panel.
 */
package com.it.dailycaloriescounter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.it.dailycaloriescounter.utils.EditProfile;

public class Profile extends Fragment implements View.OnClickListener {
    private MenuItem menuItem, actionProfile;
    private ImageView imgCircleImage, imgEat, imgGain, imgWeight, imgMan, imgWoman;
    private TextView tvName, tvBmi, tvDateOfBirth, tvWeight, tvHeight, tvActivity, tvGoal, tvInfo, tvMan, tvWoman;
    private View parentView;
    private int goal = 0;
    private RelativeLayout rlgoal, rlinfo;
    private Spinner spinner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.profile, container, false);// Defines the xml file for the fragment
        return parentView;
    }

    /**
     * The order matters: setHasOptionsMenu must run so that onCreateOptionsMenu and
     * onOptionsItemSelected are called, and parentView from onCreateView must already exist before
     * the two init methods look up views in it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initToolBar();
        initView();
    }

    /**
     * Casts the host activity to DashBoard, so the fragment only works inside that activity; any
     * other host throws ClassCastException when the toolbar is installed.
     */
    private void initToolBar() {
        Toolbar toolbar = parentView.findViewById(R.id.toolbar_profile);
        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        ((DashBoard) getActivity()).getSupportActionBar().setTitle("Profile");
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        toolbar.setNavigationIcon(R.drawable.menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer belongs to the activity layout rather than this fragment, so it is
                // looked up through getActivity() and opened from the START edge.
                DrawerLayout drawer = getActivity().findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Reads each profile value from one AppSession and renders it; an empty value shows a prompt
     * such as "Select weight" instead of blank text.
     */
    private void initView() {
        final AppSession appSession = new AppSession(getContext());

        imgEat = parentView.findViewById(R.id.img_eathealthy);
        imgGain = parentView.findViewById(R.id.img_gainmass);
        imgWeight = parentView.findViewById(R.id.img_loseweight);

        rlgoal = parentView.findViewById(R.id.rl_goal);
        rlinfo = parentView.findViewById(R.id.rl_info);
        tvGoal = parentView.findViewById(R.id.tv_gole);
        tvInfo = parentView.findViewById(R.id.tv_info);

        tvGoal.setOnClickListener(this);
        tvInfo.setOnClickListener(this);

        imgMan = parentView.findViewById(R.id.img_man);
        imgWoman = parentView.findViewById(R.id.img_woman);
        tvMan = parentView.findViewById(R.id.tv_man);
        tvWoman = parentView.findViewById(R.id.tv_woman);


        imgCircleImage = parentView.findViewById(R.id.img_circle);
        // The stored image is a Base64 string; when decoding fails StringToBitMap returns null,
        // and setImageBitmap(null) leaves the circle empty.
        if (appSession.getImag().length() != 0) {
            imgCircleImage.setImageBitmap(StringToBitMap(appSession.getImag()));
        }

        tvName = parentView.findViewById(R.id.tv_name);
        tvBmi = parentView.findViewById(R.id.tv_bmi);
        tvDateOfBirth = parentView.findViewById(R.id.tv_date_of_birth);
        tvHeight = parentView.findViewById(R.id.tv_height);
        tvActivity = parentView.findViewById(R.id.tv_dailyactivity);
        tvWeight = parentView.findViewById(R.id.tv_weight);


        // Any gender value other than exactly "male", including an empty one, highlights the woman
        // icon and greys out the man icon.
        if (appSession.getGENDER().equals("male")) {
            tvMan.setTextColor(getResources().getColor(R.color.heading));
            imgMan.setImageResource(R.drawable.man);
            tvWoman.setTextColor(getResources().getColor(R.color.text_shadow));
            imgWoman.setImageResource(R.drawable.dis_woman);
        } else {
            tvMan.setTextColor(getResources().getColor(R.color.text_shadow));
            imgMan.setImageResource(R.drawable.dis_man);
            tvWoman.setTextColor(getResources().getColor(R.color.heading));
            imgWoman.setImageResource(R.drawable.woman);
        }
        if (appSession.getDOB().length() == 0) {
            tvDateOfBirth.setText("Select dob");
        } else {
            tvDateOfBirth.setText(appSession.getDOB());
        }
        if (appSession.getWEIGHT().length() == 0) {
            tvWeight.setText("Select weight");
        } else {
            tvWeight.setText(appSession.getWEIGHT());
        }
        if (appSession.getHeight().length() == 0) {
            tvHeight.setText("Select height");
        } else {
            tvHeight.setText(appSession.getHeight());
        }
        if (appSession.getDAILYACTIVITY().length() == 0) {
            tvActivity.setText("Select Activity");
        } else {
            tvActivity.setText(appSession.getDAILYACTIVITY());
        }
        if (appSession.getName().length() == 0) {
            tvName.setText(getResources().getString(R.string.app_name));
        } else {
            tvName.setText(appSession.getName());
        }
        if (appSession.getBMI().length() == 0) {
            // The BMI is shown with a fixed "BMI-" prefix, so a stored "22.5" displays as
            // "BMI-22.5", and an empty value displays as "BMI-0.00".
            tvBmi.setText("BMI-" + "0.00");
        } else {
            tvBmi.setText("BMI-" + appSession.getBMI());
        }
        // Goal codes "1", "2" and "3" each show exactly one of the three goal images; any other
        // value leaves all three at their layout defaults.
        if (appSession.getGoal().equals("1")) {
            imgWeight.setVisibility(View.VISIBLE);
            imgGain.setVisibility(View.INVISIBLE);
            imgEat.setVisibility(View.INVISIBLE);
        }

        if (appSession.getGoal().equals("2")) {
            imgWeight.setVisibility(View.INVISIBLE);
            imgGain.setVisibility(View.VISIBLE);
            imgEat.setVisibility(View.INVISIBLE);
        }
        if (appSession.getGoal().equals("3")) {
            imgWeight.setVisibility(View.INVISIBLE);
            imgGain.setVisibility(View.INVISIBLE);
            imgEat.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both items are looked up in the menu that is passed in, which must already contain them;
        // the settings item is hidden and the profile item shown while this fragment is active.
        menuItem = menu.findItem(R.id.action_settings);
        menuItem.setVisible(false);
        actionProfile = menu.findItem(R.id.action_profile);
        actionProfile.setVisible(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens a new EditProfile but still returns the result of super, so the event is not
        // reported as consumed here.
        if (item.getItemId() == R.id.action_profile) {
            EditProfile profilePage = new EditProfile();
            showFragment(profilePage, "EditProfile");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces whatever is in second_container and pushes the change onto the back stack under the
     * tag, so the back button returns to this profile. commitAllowingStateLoss lets the commit
     * happen even after the activity has saved its state, at the risk that the change is lost on
     * restore.
     */
    private void showFragment(Fragment fragment, String tag) { // Custom Method to display fragments
        getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out).replace(R.id.second_container, fragment, tag)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Decodes the Base64 text with the DEFAULT flags and then turns the bytes into a Bitmap;
     * decodeByteArray yields null for bytes that are not an image, and a malformed Base64 string
     * is caught and also yields null.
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

    @Override
    public void onClick(View view) {
        // Acts as a two-tab switch: the chosen tab's panel becomes VISIBLE and its label white,
        // while the other panel becomes INVISIBLE and so still keeps its layout space.
        switch (view.getId()) {
            case R.id.tv_gole:
                rlgoal.setVisibility(View.VISIBLE);
                rlinfo.setVisibility(View.INVISIBLE);
                tvGoal.setTextColor(getResources().getColor(R.color.white));
                tvInfo.setTextColor(getResources().getColor(R.color.disable_hint_white));
                break;
            case R.id.tv_info:
                rlgoal.setVisibility(View.INVISIBLE);
                rlinfo.setVisibility(View.VISIBLE);
                tvGoal.setTextColor(getResources().getColor(R.color.disable_hint_white));
                tvInfo.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
