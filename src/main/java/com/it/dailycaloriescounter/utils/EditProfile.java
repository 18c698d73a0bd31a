/*
 * Shows and edits the user's profile inside the DashBoard activity, with two tabs: an info tab for
 * gender, date of birth, weight, height, daily activity, photo and BMI, and a goal tab with three
 * goal choices. initView builds the picker lists and loads the stored values from AppSession into
 * the views. Taps go through onClick, and list choices come back through showBuilder's dialog into
 * the weight, feet, inch and activity fields. Save in the info tab writes the picked values,
 * computes BMI when weight, feet and inches were all picked, refreshes the navigation drawer
 * header and pops the back stack. In the goal tab, Save writes only the goal, and photos from
 * camera or gallery are stored in the session as Base64 PNG text.
 */
package com.it.dailycaloriescounter.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.it.dailycaloriescounter.AppSession;
import com.it.dailycaloriescounter.DashBoard;
import com.it.dailycaloriescounter.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment is the single click listener for the Save button, the gender, goal and tab views
 * and the pickable rows, and onClick tells them apart by view id.
 */
public class EditProfile extends Fragment implements View.OnClickListener{
    private View parentView;
    private ImageView imgMan, imgWoman;
    private TextView tvMan, tvWoman, tvName, tvBmi, tvDateOfBirth, tvFeet,
            tvWeight, tvInches, tvHeight, tvActivity, tvGoal, tvInfo,
            tvLossWeight, tvGainMass, tvHealth;
    private ImageView imgCircle, imgWeight, imgGain, imgEat;
    private LinearLayout llDailyActivity, llHeight, llFeetInches, llWeight,
            llDate_of_birth, llLossweight, llEatHealthy, llgainMass;
    private RelativeLayout rlgoal, rlinfo;
    private Button btnSave;
    private Spinner spinner;
    /**
     * Each picker list holds a header entry at index 0 that showBuilder ignores when tapped, so
     * real values start at index 1.
     */
    private ArrayList<String> arrayListWeight = new ArrayList<>();
    private ArrayList<String> arrayListFeet = new ArrayList<>();
    private ArrayList<String> arrayListinch = new ArrayList<>();
    private ArrayList<String> categoryArrayList = new ArrayList<>();
    private AppSession appSession;
    /**
     * Set only during Save, from the feet, inch and weight picked in this visit; height is in
     * metres.
     */
    private Double finalBMI, feetintometer, inchesintometer, height;
    private MenuItem menuItem;
    private MenuItem actionProfile;
    /**
     * Values picked in this visit, as bare numbers or text. An empty string means "not picked",
     * and Save then keeps the stored value; weight starts empty even when the session holds one.
     */
    private String weight = "", dob = "", name = "", feet = "", inch = "",
            activity = "", gender = "";
    private int GALLERY = 111;
    private int CAMERA = 112;
    private int CROP = 113;
    private int PICKUP_LOCATION = 215;
    String IMAGE_DIRECTORY = "/DCIM/PICTURES";
    String image = "";
    String IMAGE_DIRECTORY_CROP = "/DCIM/CROP_PICTURES";
    /**
     * Becomes 1 once the height row is opened or a goal is tapped, and is never reset while the
     * fragment lives.
     */
    private int count = 0;
    /**
     * Goal code chosen in this visit: "1" lose weight, "2" gain mass, "3" eat healthy; empty until
     * a goal is tapped.
     */
    private String GOLE = "";
    /**
     * Selected tab, "INFO" or "GOLE"; it decides which branch Save runs.
     */
    private String TRACK = "INFO";
    private RadioGroup radioGroup;
    private RadioButton radioButtonkg, radioButtonlbs;
    private ArrayList<String> arrayListlbsweight = new ArrayList<>();
    /**
     * Unit currently checked in the radio group, which picks the list ll_weight opens.
     */
    private String weightarraylistdependency = "kg";
    /**
     * Unit of the list the current weight was picked from, copied from weightarraylistdependency
     * at pick time.
     */
    private String weightUnit = "kg";
    Intent intent;
    /**
     * Value of the "home" argument; when non-empty, the goal tab is opened first in initView.
     */
    private String track = "";
    private Uri cameraUri = null;
    private String cropPicturePath = "";
    private String picturePath = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // With arguments present, a non-empty "home" string makes initView open the goal tab
            // instead of the info tab.
            track = bundle.getString("home");
        }
    }
    public EditProfile() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.edit_profile, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment, which hides two menu
        // items while the profile is shown.
        setHasOptionsMenu(true);
        initToolBar();
        initView();
    }

    private void initToolBar() {
        // The host activity is cast to DashBoard, so this fragment can only be shown inside that
        // activity.
        Toolbar toolbar =  parentView.findViewById(R.id.toolbar_edit_profile);
        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        ((DashBoard) getActivity()).getSupportActionBar().setTitle("Edit Profile");
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        toolbar.setNavigationIcon(R.drawable.android_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfile.this.onBackPressNew();
            }
        });
    }

    private void initView() {
        appSession = new AppSession(getContext());
        categoryArrayList.add("Daily Activity");
        categoryArrayList.add("Sedentary");
        categoryArrayList.add("Lightly");
        categoryArrayList.add("Moderatetely");
        categoryArrayList.add("Very Active");
        categoryArrayList.add("Extra Active");


        arrayListWeight.add("Weight in k.g.");
        arrayListlbsweight.add("Weight in lbs");
        arrayListFeet.add("Height in Feet");
        arrayListinch.add("Height in inche");

        // Kilogram list: 131 values from 20 to 150 after the header, so the entry for i kilograms
        // sits at index i - 19.
        for (int i = 20; i <= 150; i++) {
            arrayListWeight.add(i + " k.g");
        }

       // Feet 2 to 8 and inches 0 to 11; each entry is a number followed by a space, which
       // showBuilder cuts at.
       for (int i = 2; i <= 8; i++) {
            arrayListFeet.add(i + " Feet");
        }
        for (int i = 0; i <= 11; i++) {
            arrayListinch.add(i + " Inche");
        }


        // pound list starts at 20 kg converted to lbs, then steps by one pound
        double lastWeightLbs =0;
        // 281 pound entries. The first is 20 × 2.20462 = 44.0924, shown as "44 lbs", then 45.0924
        // gives "45 lbs", and so on up to 324.0924, which gives "324 lbs".
        for (int i = 20; i <=300 ; i++) {
            if(i==20){
                lastWeightLbs=20*2.20462;
            }else{
                lastWeightLbs = lastWeightLbs + 1;
            }
            String lastweight20lbs = getFormattedValue(lastWeightLbs+"");
            // Keeps the digits before the decimal point, truncating without rounding. This relies
            // on getFormattedValue using Locale.US, so the separator is always '.' and two
            // decimals are always present.
            String weightlast= lastweight20lbs.substring(0, lastweight20lbs.indexOf('.'));
            arrayListlbsweight.add(weightlast+" lbs");

        }

        // Changing the unit only switches which list opens next. A weight already picked keeps its
        // unit in weightUnit.
        radioGroup = parentView.findViewById(R.id.radtio_group);

        radioButtonkg = parentView.findViewById(R.id.radio_btn_kg);
        radioButtonlbs = parentView.findViewById(R.id.radio_btn_lbs);

        // The chosen unit selects which weight list opens. The BMI formula on Save follows the unit
        // that the picked weight came from.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.radio_btn_kg:
                        weightarraylistdependency= "kg";
                        break;
                    case R.id.radio_btn_lbs:
                        weightarraylistdependency = "lbs";
                        break;
                }

            }
        });
        imgMan = parentView.findViewById(R.id.img_man);
        imgWoman = parentView.findViewById(R.id.img_woman);
        tvMan = parentView.findViewById(R.id.tv_man);
        tvWoman = parentView.findViewById(R.id.tv_woman);
        tvName = parentView.findViewById(R.id.tv_name);
        tvBmi = parentView.findViewById(R.id.tv_bmi);
        tvDateOfBirth = parentView.findViewById(R.id.tv_date_of_birth);
        tvHeight = parentView.findViewById(R.id.tv_height);
        tvActivity = parentView.findViewById(R.id.tv_dailyactivity);
        tvWeight = parentView.findViewById(R.id.tv_weight);
        tvInches = parentView.findViewById(R.id.tv_inch);
        tvFeet = parentView.findViewById(R.id.tv_feet);
        imgCircle = parentView.findViewById(R.id.img_circle);
        btnSave = parentView.findViewById(R.id.btn_save);
        llDailyActivity = parentView.findViewById(R.id.ll_daily_activity);
        llHeight = parentView.findViewById(R.id.ll_height);
        llWeight = parentView.findViewById(R.id.ll_weight);
        llDate_of_birth = parentView.findViewById(R.id.ll_date_of_birth);
        llFeetInches = parentView.findViewById(R.id.ll_inchesandfeet);
        btnSave.setOnClickListener(this);

        // Only a stored "male" selects the man icon; any other stored value, including empty,
        // shows female as selected. The gender field is seeded here, so Save writes it back even
        // if nothing is tapped.
        if (appSession.getGENDER().equals("male")) {
            tvMan.setTextColor(getResources().getColor(R.color.heading));
            imgMan.setImageResource(R.drawable.man);
            tvWoman.setTextColor(getResources().getColor(R.color.text_shadow));
            imgWoman.setImageResource(R.drawable.dis_woman);
            gender = "male";
        } else {
            tvMan.setTextColor(getResources().getColor(R.color.text_shadow));
            imgMan.setImageResource(R.drawable.dis_man);
            tvWoman.setTextColor(getResources().getColor(R.color.heading));
            imgWoman.setImageResource(R.drawable.woman);
            gender = "female";
        }
        // With no stored name the app name is shown. The name is only displayed here and is never
        // edited.
        if (appSession.getName().length() == 0) {
            tvName.setText(getResources().getString(R.string.app_name));
        } else {
            tvName.setText(appSession.getName());
        }

        // Each stored value, when empty, is replaced by a placeholder text such as "BMI-0.00" or
        // "Select weight".
        if (appSession.getBMI().length() == 0) {
            tvBmi.setText("BMI-0.00");
        } else tvBmi.setText("BMI-" + appSession.getBMI());


        if (appSession.getDOB().length() == 0) {
            tvDateOfBirth.setText("Select dob");
        } else tvDateOfBirth.setText(appSession.getDOB());

        if (appSession.getWEIGHT().length() == 0) {
            tvWeight.setText("Select weight");
        } else {
            tvWeight.setText(appSession.getWEIGHT());
        }
        if (appSession.getHeight().length() == 0) {
            tvHeight.setText("Select height");
        } else tvHeight.setText(appSession.getHeight());




        if (appSession.getDAILYACTIVITY().length() == 0) {
            tvActivity.setText("Select activity");
        } else tvActivity.setText(appSession.getDAILYACTIVITY());

        imgCircle = parentView.findViewById(R.id.img_circle);
        // The stored photo is Base64 text produced by BitMapToString. If it fails to decode,
        // StringToBitMap gives null and the view shows no bitmap.
        if (appSession.getImag().length() != 0) {
            imgCircle.setImageBitmap(StringToBitMap(appSession.getImag()));
        }
        imgCircle.setOnClickListener(this);
        llDailyActivity.setOnClickListener(this);
        llHeight.setOnClickListener(this);
        llWeight.setOnClickListener(this);
        llDate_of_birth.setOnClickListener(this);

        imgMan.setOnClickListener(this);
        imgWoman.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvFeet.setOnClickListener(this);
        tvInches.setOnClickListener(this);

        /*Goal work*/
        llLossweight = parentView.findViewById(R.id.ll_lossweight);
        llEatHealthy = parentView.findViewById(R.id.ll_eat_healthy);
        llgainMass = parentView.findViewById(R.id.ll_gainmass);
        tvLossWeight = parentView.findViewById(R.id.tv_loss_weight);
        tvGainMass = parentView.findViewById(R.id.tv_gain_mass);
        tvHealth = parentView.findViewById(R.id.eat_healthy);
        imgEat = parentView.findViewById(R.id.img_eathealthy);
        imgGain = parentView.findViewById(R.id.img_gainmass);
        imgWeight = parentView.findViewById(R.id.img_loseweight);

        llLossweight.setOnClickListener(this);
        llEatHealthy.setOnClickListener(this);
        llgainMass.setOnClickListener(this);
        tvLossWeight.setOnClickListener(this);
        tvGainMass.setOnClickListener(this);
        tvHealth.setOnClickListener(this);

        rlgoal = parentView.findViewById(R.id.rl_goal);

        rlinfo = parentView.findViewById(R.id.rl_info);
        tvGoal = parentView.findViewById(R.id.tv_gole);
        tvInfo = parentView.findViewById(R.id.tv_info);
        tvGoal.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        // performClick runs the tv_gole case of onClick, switching TRACK and the visible panel as
        // if the user tapped the goal tab.
        if (track.length()!=0){
            tvGoal.performClick();
        }

        // Stored goal codes "1", "2" and "3" show the matching check image. Any other value leaves
        // the images as the layout defines them.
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
        // Hides the settings and profile items of the activity's menu while this screen is shown.
        menuItem = menu.findItem(R.id.action_settings);
        menuItem.setVisible(false);
        actionProfile = menu.findItem(R.id.action_profile);
        actionProfile.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    private void onBackPressNew() {
        // Leaves only by popping the back stack; when the stack is empty nothing happens and the
        // screen stays.
        FragmentManager manager = getFragmentManager();
        Fragment parent= manager.findFragmentById(R.id.container);
        int c=manager.getBackStackEntryCount();
        if (c > 0) {
            manager.popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Info tab: each optional field is written only when picked in this visit. Gender
                // is always written, because it was seeded from the session in initView.
                if (TRACK.equals("INFO")) {
                    if (dob.length() > 0) {
                        appSession.setDOb(dob);
                    }
                    if (weight.length() > 0) {
                        appSession.setWEIGHT(weight);

                    }
                    if (activity.length() > 0) {
                        appSession.setDAILYACTIVITY(activity);

                    }
                    appSession.setGENDER(gender);
                    // count is set to 1 by opening the height row and also by tapping any goal. In
                    // either case, saving stops here until a feet value is chosen. The dob, weight,
                    // activity and gender written above are kept even when this stops.
                    if (count == 1 && feet.equals("")) {
                        Toast.makeText(getContext(), "height  required in feet",Toast.LENGTH_LONG).show();
                        break;
                    }
                    // The height text is stored as soon as inches are picked, since picking inches
                    // rebuilds tvHeight as "<feet> Feet,<inch> inches".
                    if (inch.length() > 0){
                        appSession.setHeight(tvHeight.getText().toString());
                    }
                    // BMI needs all three values picked in this visit. Example: feet "5", inch "8"
                    // gives 1.524 + 8/39.37 ≈ 0.2032, so height ≈ 1.7272 m; 70 kg / 2.9832 ≈
                    // 23.46. Otherwise the old BMI stays.
                    if (weight.length() > 0 && inch.length() > 0 && feet.length() > 0) {
                        feetintometer = (0.3048 * Float.parseFloat(feet));
                        inchesintometer = (Float.parseFloat(inch) / 39.37);
                        height = feetintometer + inchesintometer;
                        // The unit is the one the weight was picked in, even if the radio group
                        // changed since. Pounds are divided by 2.2045 to get kilograms.
                        if (weightUnit.equals("kg")){
                            finalBMI= Double.parseDouble(weight) / (height * height);

                        }else{
                            finalBMI= ((Double.parseDouble(weight)/2.2045)/(height * height));
                        }
                        String bmi = String.valueOf(finalBMI);
                        bmi.substring(bmi.indexOf("."),5);

                        // Keeps the first five characters, e.g. "23.4649..." becomes "23.46"; a
                        // BMI under 10 keeps three decimals, as in "9.876".
                        String shortstring = bmi.substring(0, 5);

                        appSession.setBMI(shortstring);
                        // Date of birth and activity are written only when they were picked, so
                        // the stored ones stay otherwise.
                        if (activity.length() > 0) {
                            appSession.setDAILYACTIVITY(activity);
                        }
                        appSession.setWEIGHT(weight);
                        if (dob.length() > 0) {
                            appSession.setDOb(dob);
                        }
                        appSession.setGENDER(gender);
                        appSession.setHeight(tvHeight.getText().toString().trim());
                        appSession.setBMI(shortstring);

                    }

                    // Refreshes the drawer header and this screen's BMI text from the session
                    // before the fragment is popped.
                    updateNavHeader();
                    Toast.makeText(getContext(), "Profile has been updated",Toast.LENGTH_SHORT).show();
                    onBackPressNew();
                } else {
                    // Goal tab: only the goal is saved, and info fields picked in this visit are
                    // not written. Tapping a goal has already stored it, so this write repeats
                    // that value.
                    if (GOLE.length() > 0) {
                        appSession.setGoal(GOLE);
                    }
                    Toast.makeText(getContext(), "Gole has been updated",Toast.LENGTH_LONG).show();
                    onBackPressNew();
                }
                break;
            // The four gender cases share one effect: highlight the tapped gender, dim the other,
            // and set the gender field that Save writes.
            case R.id.img_man:
                tvMan.setTextColor(getResources().getColor(R.color.heading));
                imgMan.setImageResource(R.drawable.man);
                tvWoman.setTextColor(getResources().getColor(R.color.text_shadow));
                imgWoman.setImageResource(R.drawable.dis_woman);
                gender = "male";
                break;
            case R.id.tv_man:
                tvMan.setTextColor(getResources().getColor(R.color.heading));
                imgMan.setImageResource(R.drawable.man);
                tvWoman.setTextColor(getResources().getColor(R.color.text_shadow));
                imgWoman.setImageResource(R.drawable.dis_woman);
                gender = "male";

                break;
            case R.id.img_woman:
                gender = "female";
                tvMan.setTextColor(getResources().getColor(R.color.text_shadow));
                imgMan.setImageResource(R.drawable.dis_man);
                tvWoman.setTextColor(getResources().getColor(R.color.heading));
                imgWoman.setImageResource(R.drawable.woman);

                break;
            case R.id.tv_woman:
                tvMan.setTextColor(getResources().getColor(R.color.text_shadow));
                imgMan.setImageResource(R.drawable.dis_man);
                tvWoman.setTextColor(getResources().getColor(R.color.heading));
                imgWoman.setImageResource(R.drawable.woman);
                gender = "female";

                break;
            case R.id.img_circle:
                // Opens a bottom sheet offering camera or gallery; the result arrives in
                // onActivityResult.
                dialogImageChooser(getContext(), getResources().getString(R.string.choose_photo));
                break;
            case R.id.ll_daily_activity:
                showBuilder(categoryArrayList, "daily");
                break;
            case R.id.ll_date_of_birth:
                // The picker opens on 1 January of the year 17 years back, since the month and day
                // passed to the dialog are 0 and 1.
                final Calendar currentDate = Calendar.getInstance();
                int defaultYear = currentDate.get(Calendar.YEAR)-17;
                int defaultMonth = currentDate.get(Calendar.MONTH);
                int defaultDay = currentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The month from the picker is zero-based, hence +1. Parts are not
                                // zero-padded, so 5 March 2000 becomes "5-3-2000".
                                dob=dayOfMonth+"-"+(monthOfYear+1)+"-" +year;
                                tvDateOfBirth.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            }
                        }, defaultYear, 0,1);

                // latest selectable birth date is 17 years ago
                Date seventeenYearsAgo = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(seventeenYearsAgo);
                cal.add(Calendar.YEAR, -17);
                seventeenYearsAgo = cal.getTime();
                long ms = seventeenYearsAgo.getTime();
                datePickerDialog.getDatePicker().setMaxDate(ms);
                datePickerDialog.show();
                break;

            case R.id.tv_feet:
                showBuilder(arrayListFeet, "feet");
                break;
            case R.id.tv_inch:
                showBuilder(arrayListinch, "inch");
                break;
            case R.id.ll_height:
                // Swaps the combined height row for separate feet and inch rows. It also sets
                // count, which makes Save demand a feet value.
                count = 1;
                llHeight.setVisibility(View.INVISIBLE);
                llFeetInches.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_weight:
               // Picks the kilogram or pound list from the radio choice at tap time.
               if (weightarraylistdependency.equals("kg")) {
                   showBuilder(arrayListWeight, "weight");
               }else{
                   showBuilder(arrayListlbsweight, "weight");

               }
                break;

            //for goal
            case R.id.ll_lossweight:
            // Each goal tap stores the goal in the session at once, so it persists even if Save is
            // never pressed.
            case R.id.tv_loss_weight:
                GOLE = "1";
                imgWeight.setVisibility(View.VISIBLE);
                imgGain.setVisibility(View.INVISIBLE);
                imgEat.setVisibility(View.INVISIBLE);
                count = 1;
                appSession.setGoal(GOLE);
                break;
            // No break here, so a tap on the gain-mass row continues into the tv_gain_mass case
            // and runs its steps too.
            case R.id.ll_gainmass:
                GOLE = "2";
            case R.id.tv_gain_mass:
                GOLE = "2";
                imgWeight.setVisibility(View.INVISIBLE);
                imgGain.setVisibility(View.VISIBLE);
                imgEat.setVisibility(View.INVISIBLE);
                count = 1;
                appSession.setGoal(GOLE);
                break;
            // Also continues into the eat_healthy case without a break, so the goal is written to
            // the session twice.
            case R.id.ll_eat_healthy:
                GOLE = "3";
                appSession.setGoal(GOLE);
            case R.id.eat_healthy:
                GOLE = "3";
                imgWeight.setVisibility(View.INVISIBLE);
                imgGain.setVisibility(View.INVISIBLE);
                imgEat.setVisibility(View.VISIBLE);
                count = 1;
                appSession.setGoal(GOLE);
                break;
            // The two tab labels toggle which panel is visible and set TRACK, which decides what
            // Save writes.
            case R.id.tv_gole:
                TRACK = "GOLE";
                rlgoal.setVisibility(View.VISIBLE);
                rlinfo.setVisibility(View.INVISIBLE);
                tvGoal.setTextColor(getResources().getColor(R.color.white));
                tvInfo.setTextColor(getResources().getColor(R.color.disable_hint_white));
                break;
            case R.id.tv_info:
                TRACK = "INFO";
                rlgoal.setVisibility(View.INVISIBLE);
                rlinfo.setVisibility(View.VISIBLE);
                tvGoal.setTextColor(getResources().getColor(R.color.disable_hint_white));
                tvInfo.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the given list in a dialog. The view key ("weight", "feet", "inch" or "daily") decides
     * which field receives the tapped entry.
     */
    public void showBuilder(ArrayList<String> arrayList, String view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyDialogTheme);
        // The adapter restyles each row's text colour and size; the row layout itself comes from
        // the platform's simple list item.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setCompoundDrawablePadding(5);
                textView.setTextColor(getResources().getColor(R.color.heading));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18sp));
                return textView;
            }
        };
        // Entries are copied one by one, so the header at index 0 is shown as a row too.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayAdapter.add(arrayList.get(i));
        }

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position 0 is the list's header entry
                if (which != 0) {
                    String item = arrayAdapter.getItem(which);
                    if (view.equals("weight")) {
                        // Keeps the text before the first space: "70 k.g" becomes "70" and "154
                        // lbs" becomes "154". The unit is recorded alongside, so BMI knows whether
                        // to convert.
                        item = item.substring(0, item.indexOf(" "));
                        weight = item;
                        weightUnit = weightarraylistdependency;
                        if (weightarraylistdependency.equals("kg")){
                            tvWeight.setText(weight+" k.g.");
                        }else{
                            tvWeight.setText(weight+" lbs");
                        }
                    }
                    if (view.equals("feet")) {
                        item = item.substring(0, item.indexOf(" "));
                        feet = item;
                        tvFeet.setText(feet + " Feet");
                    }
                    if (view.equals("inch")) {
                        item = item.substring(0, item.indexOf(" "));
                        inch = item;
                        // Picking inches closes the feet and inch rows and shows the combined row
                        // again. Its text uses whatever feet holds, which is empty if no feet were
                        // picked.
                        tvInches.setText(inch + "inch");
                        llHeight.setVisibility(View.VISIBLE);
                        llFeetInches.setVisibility(View.INVISIBLE);

                        tvHeight.setText(feet+" Feet,"+ inch+" inches");
                    }
                    if (view.equals("daily")) {
                        activity = item;
                        tvActivity.setText(item);
                        // Daily activity is written to the session immediately, in addition to the
                        // write on Save.
                        appSession.setDAILYACTIVITY(activity);
                    }

                }
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Builds a full-width sheet anchored to the bottom of the screen with a transparent window
     * background, so only the layout's own shape shows.
     */
    public void dialogImageChooser(Context context, String title) {
        final Dialog dialog = new Dialog(context, R.style.MaterialDialogSheet);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_chooser);
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvHeader = dialog.findViewById(R.id.tv_header);
        ImageView ivCancel = dialog.findViewById(R.id.iv_cancel_dialog);
        TextView gallery = dialog.findViewById(R.id.tv_gallery);
        TextView camera = dialog.findViewById(R.id.tv_camera);
        tvHeader.setText(title);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101. Without an output URI, the camera app returns a small
                // thumbnail bitmap in the "data" extra, which onActivityResult reads.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 101);
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 102. The chooser returns a content URI for the picked image, read
                // back in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "Select File"), 102);

            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Uses the camera's thumbnail directly, with no scaling. It is shown, encoded and
            // stored in the session.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgCircle.setImageBitmap(bitmap);
            image = BitMapToString(bitmap);
            appSession.setImg(image);
        }
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            try {
                // The picked content URI is decoded at a fraction of its size, about 256 pixels or
                // more on the longer side, so the Base64 copy in the session stays small. A read
                // failure is only logged, and the image is left unchanged.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The stream is opened twice. The first decode reads only the dimensions and
                // consumes the stream, and the second decodes the pixels with the sample size.
                try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                // Examples: a 4000 px side gives 4000/256 = 15, and the decoder scales to a power
                // of two at or below that. Sides under 512 px give 0 or 1, and max makes it 1, so
                // no scaling.
                options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
                options.inJustDecodeBounds = false;
                Bitmap bitmap;
                try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                imgCircle.setImageBitmap(bitmap);
                image = BitMapToString(bitmap);
                appSession.setImg(image);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encodes losslessly as PNG, so the quality argument has no effect. The Base64 text is what
     * the session stores and StringToBitMap reads back.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    public Bitmap StringToBitMap(String encodedString)
    {
        try
        {
            // Any decoding failure returns null instead of throwing. decodeByteArray also gives
            // null for bytes that are not an image.
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        }
        catch (Exception e)
        {
            e.getMessage();
            return null;
        }
    }

    private void updateNavHeader() {
        // The drawer header is header view 0 of the activity's nav_view. Its name, photo and BMI,
        // and this screen's BMI text, are refreshed from the session.
        View navHeader = ((NavigationView) getActivity().findViewById(R.id.nav_view)).getHeaderView(0);
        TextView nav_name = navHeader.findViewById(R.id.nav_name);
        nav_name.setText(appSession.getName());
        ImageView navImageview = navHeader.findViewById(R.id.imageView);
        tvBmi.setText("BMI-"+appSession.getBMI());
        if (appSession.getImag().length() != 0) {
            navImageview.setImageBitmap(StringToBitMap(appSession.getImag()));
        }
        TextView tvbmi = navHeader.findViewById(R.id.nav_bmi);
        tvbmi.setText("BMI- "+appSession.getBMI());
    }

    public String getFormattedValue(String value) {
        // Always formats with '.' as the separator and exactly two decimals, e.g. "44.0924"
        // becomes "44.09"; the pound list depends on that separator.
        DecimalFormat weightFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        try {
            // Null, empty, the text "null" and unparsable input are returned unchanged rather than
            // formatted.
            if (value != null) {
                if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                    weightFormat.setMinimumFractionDigits(2);
                    value = weightFormat.format(Double.parseDouble(value));

                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
