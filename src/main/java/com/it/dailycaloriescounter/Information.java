/*
 * Collects a user's name, gender, birth date, weight, height and activity level on one form
 * screen, computes a body mass index from them and moves on to the dashboard. Every choice except
 * the name comes from a pick-list opened by showBuilder, whose click handler writes the picked
 * value into shared string fields. When Next is pressed, onClick checks that each of those fields
 * is non-empty, converts height to metres and weight to kilograms, and stores the results through
 * AppSession before starting DashBoard and finishing the host activity. The kg/lbs radio group
 * only chooses which weight list opens next; the unit used for the BMI is fixed at the moment a
 * weight is picked.
 */
package com.it.dailycaloriescounter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Information extends Fragment implements View.OnClickListener {
    private View parentView;
    private LinearLayout llName, llDateOfBirth, llFeetInches, llDailyActivity, llHeight, llWeight, llMale, llFemaile;
    private TextView tvMale, tvFemale, tvDOB, tvWeight, tvHight, tvFeet, tvInches, tvDailyActivity;
    private EditText etName;
    private ImageView imgFemale, imgMale;
    /**
     * Starts as "male" and changes only when one of the two gender rows in onClick is tapped.
     */
    private String gender = "male";
    private Button btnSkip;
    private int year;
    private int month;
    private int day;
    private Button btnNext;
    /**
     * Each list begins with a header entry, which the dialog in showBuilder ignores when it is
     * picked.
     */
    private ArrayList<String> arrayListWeight = new ArrayList<>(), arrayListFeet = new ArrayList<>(), arrayListinch = new ArrayList<>(), categoryArrayList = new ArrayList<>();
    /**
     * An empty string means "not chosen yet", and Next refuses to continue while any of these is
     * empty. Weight, feet and inch hold only the number part of a picked entry, such as "70" or
     * "5".
     */
    private String weight = "", dob = "", name = "", feet = "", inch = "", activity = "";
    /**
     * Height parts and their sum, all in metres.
     */
    private Double feetintometer, inchesintometer, height;
    private RadioGroup radioGroup;
    private RadioButton radioButtonkg, radioButtonlbs;
    private ArrayList<String> arrayListlbsweight = new ArrayList<>();
    /**
     * Weight in kilograms divided by the square of height in metres.
     */
    private Double finalBMI;
    /**
     * Chooses which weight list is offered. It is either "kg" or "lbs".
     */
    private String weightarraylistdependency="kg";
    /**
     * The unit of the weight that was picked, which decides whether the BMI step converts from
     * pounds.
     */
    private String weightUnit="kg";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.basic_info, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls read views from parentView, so they depend on onCreateView having inflated it
        // first.
        initToolBar();
        initView();
    }

    private void initToolBar() {
        // The host activity must be MainActivity, or the casts below throw.
        Toolbar toolbar = parentView.findViewById(R.id.toolbar_basicinfo);
        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(""); // disable the default title
        toolbar.setNavigationIcon(R.drawable.android_back);
        // The navigation arrow pops the fragment back stack rather than closing the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressNew();
            }
        });
    }

    private void initView() {
        categoryArrayList.add("Daily Activity");
        categoryArrayList.add("Sedentary");
        categoryArrayList.add("Lightly");
        categoryArrayList.add("Moderatetely");
        categoryArrayList.add("Very Active");
        categoryArrayList.add("Extra Active");

        arrayListWeight.add("Weight in k.g");
        arrayListlbsweight.add("Weight in lbs");
        arrayListFeet.add("Height in Feet");
        arrayListinch.add("Height in inche");

        // The kg list holds 20 to 150 k.g, which is 131 entries after the header, so dialog
        // position 1 is "20 k.g".
        for (int j = 20; j <= 150; j++) {
            arrayListWeight.add(j + " k.g");
        }

        for (int i = 2; i <= 8; i++) {
            arrayListFeet.add(i + " Feet");
        }
        for (int k = 0; k <= 11; k++) {
            arrayListinch.add(k + " Inche");
        }



        double lb = 0.0;
        for (int j = 20; j <= 300; j++)
        {
            // Only the first value is converted; each later one adds exactly one pound. For
            // example, 20 × 2.20462 = 44.0924 shows as "44 lbs", the next value 45.0924 shows as
            // "45 lbs", and after 281 steps the last, 324.0924, shows as "324 lbs".
            if(j==20) {
                 lb = (j * 2.20462);
            }
            else
            {
                lb = lb+1;
            }
            String lbs = getFormattedValue(lb + "");
            // Cutting at the dot depends on getFormattedValue using US symbols, which always give
            // "." as the separator. For example, "44.09" becomes "44".
            String substr=lbs.substring(0,lbs.indexOf("."));
            arrayListlbsweight.add(substr + " lbs");
        }
        radioGroup = parentView.findViewById(R.id.radtio_group);
        radioButtonkg = parentView.findViewById(R.id.radio_btn_kg);
        radioButtonlbs = parentView.findViewById(R.id.radio_btn_lbs);
        // Records only which list to show next. A weight that was already picked keeps its value
        // and its unit.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.radio_btn_kg:
                        weightarraylistdependency="kg";
                        break;

                    case  R.id.radio_btn_lbs:
                        weightarraylistdependency="lbs";
                        break;
                }
            }
        });
        btnNext = parentView.findViewById(R.id.btn_next);
        etName = parentView.findViewById(R.id.et_name);
        llMale = parentView.findViewById(R.id.ll_male);
        llFemaile = parentView.findViewById(R.id.ll_female);
        llName = parentView.findViewById(R.id.ll_name);
        llDailyActivity = parentView.findViewById(R.id.ll_daily_activity);
        llDateOfBirth = parentView.findViewById(R.id.ll_date_of_birth);
        llWeight = parentView.findViewById(R.id.ll_weight);
        llHeight = parentView.findViewById(R.id.ll_height);
        llFeetInches = parentView.findViewById(R.id.ll_inchesandfeet);
        tvFemale = parentView.findViewById(R.id.tv_female);
        tvMale = parentView.findViewById(R.id.tv_male);
        imgFemale = parentView.findViewById(R.id.img_female);
        imgMale = parentView.findViewById(R.id.img_male);
        tvWeight = parentView.findViewById(R.id.tv_weight);
        tvDOB = parentView.findViewById(R.id.tv_dob);
        tvFeet = parentView.findViewById(R.id.tv_feet);
        tvInches = parentView.findViewById(R.id.tv_inch);
        tvHight = parentView.findViewById(R.id.tv_height);
        tvDailyActivity = parentView.findViewById(R.id.tv_dailyactivity);
        btnSkip = parentView.findViewById(R.id.btn_skip);
        llMale.setOnClickListener(this);
        llFemaile.setOnClickListener(this);
        llName.setOnClickListener(this);
        llDateOfBirth.setOnClickListener(this);
        llDailyActivity.setOnClickListener(this);
        llHeight.setOnClickListener(this);
        llWeight.setOnClickListener(this);
        tvFeet.setOnClickListener(this);
        tvInches.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSkip.setOnClickListener(this);

        // Any editor action, such as Done, hides the keyboard. Returning true consumes the action.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                return true;
            }
        });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_male:
                // Highlights the chosen gender and dims the other one, in text colour and icon.
                tvMale.setTextColor(getResources().getColor(R.color.white));
                imgMale.setImageResource(R.drawable.active_male);
                gender = "male";
                tvFemale.setTextColor(getResources().getColor(R.color.disable_hint_white));
                imgFemale.setImageResource(R.drawable.female);
                break;

            case R.id.ll_female:
                tvMale.setTextColor(getResources().getColor(R.color.disable_hint_white));
                imgMale.setImageResource(R.drawable.male);
                gender = "female";
                tvFemale.setTextColor(getResources().getColor(R.color.white));
                imgFemale.setImageResource(R.drawable.active_female);
                break;

            case R.id.ll_date_of_birth:
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR) - 17;
                // picker opens on January 1st, 17 years back
                DatePickerDialog mDatePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker months are zero-based, so March arrives as 2 and is stored as
                        // 3. The result has day-month-year order with no zero padding, such as
                        // "5-3-2000".
                        selectedmonth = selectedmonth + 1;
                        dob = selectedday + "-" + selectedmonth + "-" + selectedyear;
                        Log.i("this is the user dob===", dob);
                        tvDOB.setText(selectedday + "-" + selectedmonth + "-" + selectedyear);

                    }
                }, mYear, 0, 1);

                Date now = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                // The latest selectable date is today minus 17 years, so no later birth date can
                // be chosen.
                calendar.add(Calendar.YEAR, -17);
                long maxDate = calendar.getTime().getTime();
                mDatePicker.getDatePicker().setMaxDate(maxDate);
                mDatePicker.show();
                break;

            case R.id.ll_weight:
                // The list follows the radio state at the time of the tap.
                if(weightarraylistdependency.equals("kg"))
                {
                    showBuilder(arrayListWeight, "weight");

                }
                else {
                    showBuilder(arrayListlbsweight, "weight");
                }

                break;

            case R.id.tv_feet:
                showBuilder(arrayListFeet, "feet");
                break;

            case R.id.tv_inch:
                showBuilder(arrayListinch, "inch");
                break;

            case R.id.btn_next:
                // Trimming makes a name of only spaces count as empty.
                name = etName.getText().toString().trim();

                // The checks run in a fixed order, so only the first missing field is reported per
                // tap.
                if (name.equals("")) {
                    Toast.makeText(getContext(), "name required", Toast.LENGTH_SHORT).show();
                } else if (dob.equals("")) {
                    Toast.makeText(getContext(), "Birth date required", Toast.LENGTH_SHORT).show();
                } else if (weight.equals("")) {
                    Toast.makeText(getContext(), "Weight required", Toast.LENGTH_SHORT).show();
                } else if (feet.equals("")) {
                    Toast.makeText(getContext(), "Height required in feet", Toast.LENGTH_SHORT).show();
                } else if (inch.equals("")) {
                    Toast.makeText(getContext(), "Height required in inch", Toast.LENGTH_SHORT).show();
                } else if (activity.equals("")) {
                    Toast.makeText(getContext(), "Activity required", Toast.LENGTH_SHORT).show();
                } else {
                    // For 5 ft 7 in: 5 × 0.3048 = 1.524 m and 7 / 39.37 ≈ 0.1778 m, giving about
                    // 1.7018 m. A weight of 70 kg then gives 70 / 2.8961 ≈ 24.17.
                    feetintometer = Float.parseFloat(feet) * 0.3048;
                    inchesintometer = Float.parseFloat(inch) / 39.37;
                    height = feetintometer + inchesintometer;
                    // Uses weightUnit, the unit saved when the weight was picked, not the radio
                    // button's current state.
                    if(weightUnit.equals("kg"))
                    {
                        finalBMI = Double.parseDouble(weight)/ (height * height);

                    }
                    else
                    {
                      // Pounds are turned into kilograms first. For example, 154 / 2.2045 ≈ 69.86
                      // kg.
                      Double weightinkg=(Double.parseDouble(weight)/2.2045);
                      finalBMI =weightinkg/(height*height);
                    }

                    String bmi=String.valueOf(finalBMI);
                    String bmiDecimals=bmi.substring(bmi.indexOf("."),5);
                    // Keeps the first five characters, so "24.17…" is stored as "24.17".
                    String shortstring=bmi.substring(0,5);
                    // The weight is saved as a bare number without its unit, and the height as its
                    // display text, such as "5 Feet, 7 inches".
                    AppSession session = new AppSession(getContext());
                    session.setBMI(shortstring);
                    session.setName(name);
                    session.setDAILYACTIVITY(activity);
                    session.setWEIGHT(weight);
                    session.setDOb(dob);
                    session.setGENDER(gender);
                    session.setHeight(tvHight.getText().toString().trim());
                    // Finishing the activity keeps Back from returning to this form, and
                    // overridePendingTransition(0, 0) switches screens without animation.
                    startActivity(new Intent(getActivity(), DashBoard.class));
                    getActivity().overridePendingTransition(0, 0);
                    getActivity().finish();

                }
                break;

            case R.id.btn_skip:
                // Skip opens the dashboard without saving anything to the session.
                startActivity(new Intent(getActivity(), DashBoard.class));
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
                break;

            case R.id.ll_height:
                // Swaps the height summary row for the feet and inch pickers. The summary row
                // returns when an inch value is picked.
                llHeight.setVisibility(View.INVISIBLE);
                llFeetInches.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_daily_activity:
                showBuilder(categoryArrayList, "daily");
                break;
        }
    }

    /**
     * Shows arrayList as a single-choice dialog, and type selects which field a pick fills:
     * "weight", "feet", "inch" or "daily". Any other type only closes the dialog.
     */
    public void showBuilder(ArrayList<String> arrayList, final String type) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext(), R.style.MyDialogTheme);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // android.R.layout.simple_list_item_1 is a single TextView, so the cast holds.
                // Each row gets the app's heading colour and text size.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setCompoundDrawablePadding(5);
                tv.setTextColor(getResources().getColor(R.color.heading));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18sp));
                return tv;
            }
        };

        // Entries are added in order, so the dialog index which equals the index in arrayList.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayAdapter.add(arrayList.get(i));
        }

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the first entry is only a header
                if (which != 0) {
                    String strName = arrayAdapter.getItem(which);

                    if (type.equals("weight")) {
                        // Takes the text before the first space, so "70 k.g" gives "70" and "154
                        // lbs" gives "154". The unit is taken from the list that is showing now.
                        weight = strName.substring(0, strName.indexOf(" "));
                        weightUnit = weightarraylistdependency;
                        if(weightarraylistdependency.equals("kg"))
                        tvWeight.setText(weight + " k.g");
                        else
                            tvWeight.setText(weight + " lbs");

                    }
                    if (type.equals("feet")) {
                        feet = strName.substring(0, strName.indexOf(" "));

                        tvFeet.setText(feet + " Feet");
                    }
                    if (type.equals("inch")) {
                        // Picking an inch completes the height, so the feet and inch pickers
                        // collapse back into one summary row showing both parts.
                        inch = strName.substring(0, strName.indexOf(" "));

                        tvInches.setText(inch);
                        llHeight.setVisibility(View.VISIBLE);
                        llFeetInches.setVisibility(View.GONE);
                        tvHight.setText(feet + " Feet, " + inch + " inches");
                    }

                    if (type.equals("daily")) {
                        // Stores the whole entry text, such as "Very Active".
                        activity = strName;
                        tvDailyActivity.setText(strName);
                    }



                }
                // The dialog closes on every pick, including the header.
                dialog.dismiss();
            }
        });


        builderSingle.show();

    }

    private void onBackPressNew() {
        // Pops the top entry only when the back stack has one; otherwise nothing happens.
        FragmentManager manager = getFragmentManager();

        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        }
    }


    private void hideKeyboard() {
        // Hides the soft keyboard attached to the name field's window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }

    /**
     * Formats a numeric string with at least two decimals, rounding with DecimalFormat's default
     * half-even mode.
     */
    public String getFormattedValue(String strNumber) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (strNumber != null && !strNumber.equals("") && !strNumber.equals("null")) {
            try {
                df.setMinimumFractionDigits(2);  // display 2 digits
                return df.format(Double.parseDouble(strNumber));
            } catch (NumberFormatException nn) {
                nn.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns the input unchanged when it is null, empty, "null" or cannot be parsed.
        return strNumber;
    }

}
