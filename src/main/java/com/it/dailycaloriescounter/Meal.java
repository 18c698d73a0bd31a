/*
 * Shows, for one date, how many foods and how many calories were logged for each of five meal
 * types (Breakfast, Lunch, Dinner, Snack, Party), and writes the day's total into static views on
 * Home. setValues loads that date's rows through DBHelper.getMealData. Each row has an info field
 * holding a JSON array of Food, which JSonToArrayList parses with Gson. Tapping an add label opens
 * AddFoodFragment with the meal type and date. Tapping a heading collects that meal's foods into a
 * dialog, and confirmed removals go through removeFoods, which stores new totals and calls
 * setValues again. An "add_food" broadcast also reruns setValues for the date held in the shared
 * date field.
 */
package com.it.dailycaloriescounter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.it.dailycaloriescounter.adapters.DialogeAdapter;
import com.it.dailycaloriescounter.dto.Food;
import com.it.dailycaloriescounter.dto.NutritionFact;
import com.it.dailycaloriescounter.utils.DBHelper;
import com.it.dailycaloriescounter.utils.OnItemClickListener;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements View.OnClickListener so that a single onClick handles all ten labels wired in
 * initView.
 */
public class Meal extends Fragment implements View.OnClickListener{
    private TextView tvAddBreadkFrast, tvAddDinner, tvAddLunch, tvAddSnack, tvAddParty, tvHeadingBreakFast, tvHeadingDinner,
            tvHeadingParty, tvHeadingLunch, tvHeadingSnack, tvBreakFastCalory, tvLunchCalory, tvSnackCalory, tvDinnerCalory, tvPartyCalory;
    /**
     * Per-meal row counters, reset to zero in setValues; the food counts shown on screen come from
     * the parsed info lists instead.
     */
    int breakFastCount;
    int dinnerCount;
    int lunchCount;
    int snackCont;
    int partyCount;
    /**
     * Per-meal calorie sums, rebuilt from zero on every setValues call.
     */
    float sumCaloryBreakfast = 0;
    /**
     * Kept as a double: this makes the five-way sum in setValues a double expression, which lets
     * it box into a Double.
     */
    double sumCaloryParty = 0;
    float sumCaloryDinner = 0;
    float sumCaloryLunch = 0;
    float sumCalorySnack = 0;
    private ArrayList<NutritionFact> arrayListTem = new ArrayList<>();
    /**
     * The meal type chosen by the last add label, also sent to AddFoodFragment under "type".
     */
    private String TYPE = "";
    private View parentView;
    /**
     * The rows for the current date as loaded by setValues; the heading clicks filter this list by
     * type and date.
     */
    private ArrayList<Food> arrayList = new ArrayList<>();
    /**
     * Date as a millisecond string; it stays empty until setValues runs, and the removal path
     * parses it with Long.parseLong.
     */
    private String date = "";
    /**
     * Dialog and adapter are kept in fields so the anonymous listeners built in dialogRemoveFood
     * can reach the current instances.
     */
    Dialog dialogRemoveFood;
    DialogeAdapter dialogeAdapter;
    /**
     * Scratch list that JSonToArrayList replaces on every parse, so callers copy its items out
     * before parsing again.
     */
    private ArrayList<Food> favList = new ArrayList<>();
    /**
     * Mode string handed to each new DialogeAdapter; the Yes and No handlers later switch the mode
     * with setAdapterValue.
     */
    private String dialogadapterClick = "false";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // parentView is kept because initView looks up every label through it, so it must be set
        // before onViewCreated runs.
        parentView = inflater.inflate(R.layout.meals, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("add_food");
        // Created here, not at field initialisation, so that every view gets a fresh receiver that
        // onDestroyView can unregister.
        addFood = new AddFood();
        // The receiver is registered before initView and unregistered with the view. Each
        // "add_food" broadcast reloads the totals for the date already held in the date field.
        getActivity().registerReceiver(addFood, intentFilter);
        initView();
    }

    /**
     * Binds the fifteen labels and makes this fragment the click handler for the five add labels
     * and the five headings. The calorie labels must be bound here before setValues writes to
     * them.
     */
    private void initView() {
        tvAddBreadkFrast = parentView.findViewById(R.id.tv_add_breakfast);
        tvAddDinner = parentView.findViewById(R.id.tv_add_dinner);
        tvAddLunch = parentView.findViewById(R.id.tv_add_lunch);
        tvAddSnack = parentView.findViewById(R.id.tv_add_snack);
        tvAddParty = parentView.findViewById(R.id.tv_add_party);
        tvHeadingBreakFast = parentView.findViewById(R.id.tv_heading_breakfast);
        tvHeadingLunch = parentView.findViewById(R.id.tv_heading_lunch);
        tvHeadingDinner = parentView.findViewById(R.id.tv_heading_dinner);
        tvHeadingParty = parentView.findViewById(R.id.tv_heading_party);
        tvHeadingSnack = parentView.findViewById(R.id.tv_heading_snack);
        tvBreakFastCalory = parentView.findViewById(R.id.tv_breakfast_calory);
        tvLunchCalory = parentView.findViewById(R.id.tv_lunch_calory);
        tvSnackCalory = parentView.findViewById(R.id.tv_snack_calory);
        tvDinnerCalory = parentView.findViewById(R.id.tv_dinner_calory);
        tvPartyCalory = parentView.findViewById(R.id.tv_party_calory);
        tvAddBreadkFrast.setOnClickListener(this);
        tvAddDinner.setOnClickListener(this);
        tvAddLunch.setOnClickListener(this);
        tvAddSnack.setOnClickListener(this);
        tvAddParty.setOnClickListener(this);

        tvHeadingBreakFast.setOnClickListener(this);
        tvHeadingLunch.setOnClickListener(this);
        tvHeadingDinner.setOnClickListener(this);
        tvHeadingParty.setOnClickListener(this);
        tvHeadingSnack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Heading ids lead to the removal dialog for that meal; add ids lead to AddFoodFragment.
        switch (v.getId()) {
            case R.id.tv_heading_breakfast:
                // Gathers every food logged as Breakfast on the current date; each matching row's
                // info JSON is parsed and its items appended, so two rows holding 2 and 3 foods
                // give a 5-item list.
                favList.clear();
                ArrayList<Food> arrayListBrekfast = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    Food food = arrayList.get(i);
                    if (food.getType().equals("Breakfast") && food.getDate().equals(Long.parseLong(date))) {
                        JSonToArrayList(food.getInfo());
                        for (Food food1 : favList) {
                            arrayListBrekfast.add(food1);
                        }
                    }
                }
                // No dialog opens when the meal has no foods on this date.
                if (arrayListBrekfast.size() != 0) {
                    dialogRemoveFood(getContext(), "Breakfast", arrayListBrekfast);
                }
                break;
            // Dinner, Lunch, Party and Snack repeat the Breakfast steps, each with its own type
            // string.
            case R.id.tv_heading_dinner:
                favList.clear();
                ArrayList<Food> arrayListDinner = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    Food food = arrayList.get(i);
                    if (food.getType().equals("Dinner") && food.getDate().equals(Long.parseLong(date))) {
                        JSonToArrayList(food.getInfo());
                        for (Food food1 : favList) {
                            arrayListDinner.add(food1);
                        }
                    }
                }
                if (arrayListDinner.size() != 0) {
                    dialogRemoveFood(getContext(), "Dinner", arrayListDinner);
                }

                break;
            case R.id.tv_heading_lunch:
                favList.clear();
                ArrayList arrayListLunch = new ArrayList();
                for (int i = 0; i < arrayList.size(); i++) {
                    Food food = arrayList.get(i);
                    if (food.getType().equals("Lunch") && food.getDate().equals(Long.parseLong(date))) {
                        Log.i("this is my arrayLunch isze===========>>>>>>>>>>>>>>>>>", arrayListLunch.size() + "");
                        JSonToArrayList(food.getInfo());
                        for (Food food1 : favList) {
                            arrayListLunch.add(food1);
                        }
                    }
                }
                if (arrayListLunch.size() != 0) {
                    dialogRemoveFood(getContext(), "Lunch", arrayListLunch);
                }
                break;
            case R.id.tv_heading_party:
                favList.clear();
                ArrayList<Food> arrayListParty = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    Food food = arrayList.get(i);
                    if (food.getType().equals("Party") && food.getDate().equals(Long.parseLong(date))) {
                        JSonToArrayList(food.getInfo());
                        for (Food food1 : favList) {
                            arrayListParty.add(food1);
                        }
                    }
                }
                if (arrayListParty.size() != 0) {
                    dialogRemoveFood(getContext(), "Party", arrayListParty);
                }
                break;
            case R.id.tv_heading_snack:
                favList.clear();
                ArrayList<Food> arrayListSnack = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    Food food = arrayList.get(i);
                    if (food.getType().equals("Snack") && food.getDate().equals(Long.parseLong(date))) {
                        JSonToArrayList(food.getInfo());
                        for (Food food1 : favList) {
                            arrayListSnack.add(food1);
                        }
                    }
                }
                if (arrayListSnack.size() != 0) {
                    dialogRemoveFood(getContext(), "Snack", arrayListSnack);
                }
                break;
            case R.id.tv_add_breakfast:

                // Each add case builds a new AddFoodFragment whose arguments carry the meal type
                // and the current date string, all under the same tag.
                Fragment fragmentBrkfst = new AddFoodFragment();
                TYPE = "Breakfast";
                Bundle bundleBreakFast = new Bundle();
                bundleBreakFast.putString("type", TYPE);
                bundleBreakFast.putString("date", date);
                fragmentBrkfst.setArguments(bundleBreakFast);
                addFragmentWithoutRemove(fragmentBrkfst, "AddFoodFragment");
                break;
            case R.id.tv_add_dinner:
                Fragment fragmentDinner = new AddFoodFragment();
                TYPE = "Dinner";
                Bundle bundleDinner = new Bundle();
                bundleDinner.putString("type", TYPE);
                bundleDinner.putString("date", date);
                fragmentDinner.setArguments(bundleDinner);
                addFragmentWithoutRemove(fragmentDinner, "AddFoodFragment");
                break;
            case R.id.tv_add_lunch:
                Fragment fragmentLunch = new AddFoodFragment();
                TYPE = "Lunch";
                Bundle bundleLunch = new Bundle();
                bundleLunch.putString("type", TYPE);
                bundleLunch.putString("date", date);
                fragmentLunch.setArguments(bundleLunch);
                addFragmentWithoutRemove(fragmentLunch, "AddFoodFragment");
                break;
            case R.id.tv_add_snack:
                Fragment fragmentSnack = new AddFoodFragment();
                TYPE = "Snack";
                Bundle bundlesnack = new Bundle();
                bundlesnack.putString("type", TYPE);
                bundlesnack.putString("date", date);
                fragmentSnack.setArguments(bundlesnack);
                addFragmentWithoutRemove(fragmentSnack, "AddFoodFragment");
                break;
            case R.id.tv_add_party:
                Fragment fragmentParty = new AddFoodFragment();
                TYPE = "Party";
                Bundle bundleParty = new Bundle();
                bundleParty.putString("type", TYPE);
                bundleParty.putString("date", date);
                fragmentParty.setArguments(bundleParty);
                addFragmentWithoutRemove(fragmentParty, "AddFoodFragment");
                break;
        }
    }

    /**
     * Adds the fragment over whatever is in second_container rather than replacing it. A fragment
     * not yet added has a null tag, so the back-stack entry has no name. commitAllowingStateLoss
     * lets the commit go ahead even after the activity has saved its state.
     */
    public void addFragmentWithoutRemove(Fragment fragment, String tag) {
        String backStateName = fragment.getTag();
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.second_container, fragment, tag).addToBackStack(backStateName).commitAllowingStateLoss();
    }

    /**
     * Unlike addFragmentWithoutRemove, this replaces the container's content, fades between
     * fragments and names the back-stack entry after the tag.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.second_container, fragment, tag)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Reloads totals whenever an "add_food" broadcast arrives, using this fragment's date field.
     */
    private class AddFood extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cal = intent.getStringExtra("cal");
            setValues(date);
        }
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it is live only while the
     * view exists.
     */
    private AddFood addFood;

    /**
     * date must be a millisecond value that Long.parseLong accepts, and Home's view must already
     * exist. The labels and totals are reset first, so a meal type with no rows on that date shows
     * zero.
     */
    public void setValues(String date) {
        this.date = date;
        // The bar runs from 0 to 1700; below, its progress is set to the whole-number calorie
        // total, and ProgressBar clamps any larger value to the max.
        Home.seekBar.setProgress(0);
        Home.seekBar.setMax(1700);
        tvBreakFastCalory.setText("0 Food | 0.0 Cal");
        tvDinnerCalory.setText("0 Food | 0.0 Cal");
        tvPartyCalory.setText("0 Food | 0.0 Cal");
        tvSnackCalory.setText("0 Food | 0.0 Cal");
        tvLunchCalory.setText("0 Food | 0.0 Cal");
        Home.tvHomeTotalCalory.setText("0 Cal");
        this.date = date;
        arrayList.clear();
        breakFastCount = 0;
        dinnerCount = 0;
        snackCont = 0;
        partyCount = 0;
        lunchCount = 0;
        sumCaloryBreakfast = 0;
        sumCaloryParty = 0;
        sumCaloryDinner = 0;
        sumCaloryLunch = 0;
        sumCalorySnack = 0;
        DBHelper dbHelper = new DBHelper(getContext());
        // Replaces the cached rows with the database rows for this date.
        arrayList.addAll(dbHelper.getMealData(Long.valueOf(Long.parseLong(date))));
        for (int i = 0; i < arrayList.size(); i++) {
            Food food = arrayList.get(i);
            // Each row adds its calories string to its meal's sum; the label shows the size of
            // that row's info list and the running sum, e.g. "250.5" then "100" gives "350.50"
            // Cal.
            if (food.getType().equals("Breakfast")) {
                sumCaloryBreakfast = sumCaloryBreakfast + Float.parseFloat(food.getCalories());
                ArrayList<Food> arrayListSize = JSonToArrayList(food.getInfo());
                tvBreakFastCalory.setText(arrayListSize.size() + " Food | " + getFormattedValue("" + sumCaloryBreakfast) + " Cal");
                // arrayListSize is the same object as favList, so it is read for the label before
                // this clear empties it.
                favList.clear();
            } else if (food.getType().equals("Dinner")) {
                dinnerCount++;
                sumCaloryDinner = sumCaloryDinner + Float.parseFloat(food.getCalories());
                ArrayList<Food> arrayListSize = JSonToArrayList(food.getInfo());
                tvDinnerCalory.setText(arrayListSize.size() + " Food | " + getFormattedValue("" + sumCaloryDinner) + " Cal");
                favList.clear();
            } else if (food.getType().equals("Lunch")) {
                lunchCount++;
                sumCaloryLunch = sumCaloryLunch + Float.parseFloat(food.getCalories());
                ArrayList<Food> arrayListSize = JSonToArrayList(food.getInfo());
                tvLunchCalory.setText(arrayListSize.size() + " Food | " + getFormattedValue("" + sumCaloryLunch) + " Cal");
                favList.clear();
            } else if (food.getType().equals("Snack")) {
                snackCont++;
                sumCalorySnack = sumCalorySnack + Float.parseFloat(food.getCalories());
                ArrayList<Food> arrayListSize = JSonToArrayList(food.getInfo());
                tvSnackCalory.setText(arrayListSize.size() + " Food | " + getFormattedValue("" + sumCalorySnack) + " Cal");
                favList.clear();
            } else if (food.getType().equals("Party")) {
                partyCount++;
                sumCaloryParty = sumCaloryParty + Float.parseFloat(food.getCalories());
                ArrayList<Food> arrayListSize = JSonToArrayList(food.getInfo());
                tvPartyCalory.setText(arrayListSize.size() + " Food | " + getFormattedValue("" + sumCaloryParty) + " Cal");
                favList.clear();
            }
            // Both Home views are recomputed after each row, so after the loop they hold the sum
            // of all five meals; when there are no rows they keep the zero values set above.
            Home.seekBar.setProgress((int) (sumCaloryBreakfast + sumCalorySnack + sumCaloryDinner + sumCaloryLunch + sumCaloryParty));
            // With the Party sum a double, the whole sum is a double and can be boxed to Double.
            Double total = sumCaloryBreakfast + sumCalorySnack + sumCaloryDinner + sumCaloryLunch + sumCaloryParty;
            // String.format with "%.2f" uses the default locale and always gives two decimals.
            Home.tvHomeTotalCalory.setText(String.format("%.2f", total) + " Cal");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated; a recreated view registers a new receiver.
        getActivity().unregisterReceiver(addFood);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * The TypeToken keeps the List<Food> element type for Gson. For a List target Gson builds an
     * ArrayList, which is what allows the assignment to the ArrayList field. The field is replaced
     * and returned, so callers share the list with favList.
     */
    public ArrayList<Food> JSonToArrayList(String stringValue) {
        Type listType = new TypeToken<List<Food>>() {
        }.getType();
        Gson gson = new Gson();
        favList = gson.fromJson(stringValue, listType);
        return favList;

    }

    /**
     * Current day at local midnight, in milliseconds since the epoch.
     */
    public long getToday() {
        return clearTimes(Calendar.getInstance()).getTimeInMillis();
    }

    /**
     * Changes the given Calendar in place and returns that same instance.
     */
    private Calendar clearTimes(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);  // or Calendar.HOUR for 12 hour clock
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Opens a dialog listing the given foods under the title data. Each tap toggles a food's check
     * flag and adds it to or drops it from deletedata; Yes hands those foods to removeFoods.
     */
    public void dialogRemoveFood(Context context, String data, ArrayList<Food> arrayListadapter) {
        // Holds the foods checked in this dialog; removeFoods removes them from the meal.
        ArrayList deletedata = new ArrayList();
        OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClicked(View view, int position) {
                if (arrayListadapter != null && arrayListadapter.size() >= position) {
                    // The check flag lives on the Food object itself, and notifyItemChanged
                    // redraws only that row.
                    if (arrayListadapter.get(position).isAdapterChecked() == false) {
                        arrayListadapter.get(position).setAdapterChecked(true);
                        dialogeAdapter.notifyItemChanged(position);
                        deletedata.add(arrayListadapter.get(position));
                    } else {
                        arrayListadapter.get(position).setAdapterChecked(false);
                        dialogeAdapter.notifyItemChanged(position);
                        deletedata.remove(arrayListadapter.get(position));
                    }
                }


            }
        };

        // Each call builds a new Dialog and adapter and replaces the fields, so the listeners act
        // on the newest pair.
        dialogRemoveFood = new Dialog(context);
        Window window = dialogRemoveFood.getWindow();
        dialogRemoveFood.setCanceledOnTouchOutside(true);
        dialogRemoveFood.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRemoveFood.setContentView(R.layout.dialog);
        // Window size and background are set after setContentView so they apply to the inflated
        // dialog layout.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView rv_list = window.findViewById(R.id.rv_list);
        dialogeAdapter = new DialogeAdapter(getContext(), arrayListadapter, onItemClickCallback, dialogadapterClick);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(dialogeAdapter);
        TextView textTitle = window.findViewById(R.id.tv_title);
        textTitle.setText(data);
        TextView yes = window.findViewById(R.id.tv_yes);
        TextView no = window.findViewById(R.id.tv_no);

        // Yes switches the adapter to "true" mode and always calls removeFoods, even with nothing
        // checked, in which case the meal is saved again unchanged. The dialog closes only when at
        // least one food was checked; otherwise it stays open with the button reading SUBMIT.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes.setText("SUBMIT");
                dialogeAdapter.setAdapterValue("true");
                dialogeAdapter.notifyDataSetChanged();
                removeFoods(data, deletedata, arrayListadapter);
                if (deletedata.size() > 0) {

                    dialogeAdapter.setAdapterValue("false");
                    dialogeAdapter.notifyDataSetChanged();
                    dialogRemoveFood.dismiss();
                }


            }
        });
        // No switches the adapter back to "false" mode and closes without touching the database.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogeAdapter.setAdapterValue("false");
                dialogeAdapter.notifyDataSetChanged();
                dialogRemoveFood.dismiss();
            }
        });

        // show is skipped if this dialog is already on screen.
        if (dialogRemoveFood != null && !dialogRemoveFood.isShowing()) {
            dialogRemoveFood.show();
        }

    }

    // Removes the selected foods from the meal, then stores the recalculated totals.
    private void removeFoods(String data, ArrayList<Food> arrayList, ArrayList<Food> arrayListadapter) {
        String cl;
        String fa;
        String carb;
        String pro;
        String sug;
        float calary = 0, fat = 0, carbs = 0, protien = 0, sugar = 0;
        // Foods are matched by name: any entry whose name equals a checked food's name is removed,
        // so with two "Apple" entries and one checked, both go. j-- re-examines the index that the
        // next item moved into.
        for (int j = 0; j < arrayListadapter.size(); j++) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayListadapter.get(j).getName().equals(arrayList.get(i).getName())) {
                    arrayListadapter.remove(j);
                    j--;
                    break;
                }
            }
        }
        // The totals are rebuilt from the foods that remain; nutrient strings lose their "g"
        // suffix before parsing, so "12.5g" adds 12.5.
        for (int i = 0; i < arrayListadapter.size(); i++) {
            Food food = arrayListadapter.get(i);
            calary = calary + Float.parseFloat(food.getCalories());
            fat = fat + Float.parseFloat(food.getFat().replace("g", ""));
            carbs = carbs + Float.parseFloat(food.getCarbs().replace("g", ""));
            protien = protien + Float.parseFloat(food.getProtien().replace("g", ""));
            sugar = sugar + Float.parseFloat(food.getSugar().replace("g", ""));
        }
        // String.valueOf on a float gives text such as "0.0" or "350.5", which is the form stored
        // back in the database.
        cl = String.valueOf(calary);
        carb = String.valueOf(carbs);
        fa = String.valueOf(fat);
        pro = String.valueOf(protien);
        sug = String.valueOf(sugar);
        long milliSeconds = Long.parseLong(date);
        DBHelper dbHelper = new DBHelper(getContext());
        // Overwrites this meal's row for the date with the new totals and the JSON of the
        // remaining foods ("[]" once every food is removed), then reloads the labels and Home
        // totals.
        dbHelper.UpdateItem(data, cl, fa, carb, pro, sug, setJson(arrayListadapter), milliSeconds);
        setValues(date);
    }

    /**
     * Turns the list into a JSON array, the form JSonToArrayList parses back.
     */
    public String setJson(ArrayList<Food> arrayList1) {
        Gson gson = new Gson();
        String json = gson.toJson(arrayList1);

        return json;
    }

    /**
     * Formats a numeric string with exactly two decimals, e.g. "350.5" becomes "350.50", using the
     * default locale's symbols. Null, empty, "null" or unparsable text comes back unchanged; for
     * bad numbers the exception is printed instead.
     */
    public String getFormattedValue(String value) {
        DecimalFormat formatter2 = new DecimalFormat("0.00");
        if (value != null && !value.equals("") && !value.equals("null")) {
            try {
                formatter2.setMinimumFractionDigits(2);
                value = formatter2.format(Double.parseDouble(value));
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
