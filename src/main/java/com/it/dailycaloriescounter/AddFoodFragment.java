/*
 * Lets the user search foods for one meal type on one day, tick results, and save them to a local
 * database. The meal type and the date in milliseconds arrive as arguments in onCreate. A keyword
 * search runs through NutritionDao in SuggestionTask; its results fill the list and are stored in
 * AppSession as history, which is shown again on the next visit. Ticking an item runs SearchTask,
 * which fetches detail for the item's link and adds the food to arrayList, while unticking removes
 * it by name. The settings menu action sums nutrients over arrayList, merges them with any saved
 * row for that meal, writes via DBHelper, broadcasts the calories and closes the screen.
 */
package com.it.dailycaloriescounter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.it.dailycaloriescounter.adapters.AddFoodAdapter;
import com.it.dailycaloriescounter.dao.NutritionDao;
import com.it.dailycaloriescounter.dto.Food;
import com.it.dailycaloriescounter.utils.DBHelper;
import com.it.dailycaloriescounter.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddFoodFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Position in results of the food SearchTask is fetching; it is set in doInBackground and read
     * again in onPostExecute.
     */
    int itemIndex = 0;
    private ActionBar actionBar;
    private InputMethodManager mgr;
    private EditText etKeyword;
    private ListView listView;
    private RecyclerView recyclerView;
    private ImageView imgSearch, imageViewCancel;
    private AddFoodAdapter addFoodAdapter;
    private AppSession appSession;
    /**
     * Holds the last list parsed by JSonToArrayList.
     */
    private ArrayList<Food> favList = new ArrayList<>();
    private MenuItem menuItem, actionProfile;
    /**
     * Foods picked in this session. SearchTask adds to it, unticking removes from it, and saving
     * appends the already saved foods before the totals are summed.
     */
    ArrayList<Food> arrayList = new ArrayList<>();
    private String totalCalori = "";
    private String totalFat = "";
    private String totalCarbs = "";
    private String totalProtien = "";
    private String totalSugar = "";
    private String totalNumberOfFood, date = "";
    /**
     * The list the adapter currently shows; click positions index into it, and each successful
     * search replaces it.
     */
    private ArrayList<Food> results = new ArrayList<>();
    private ArrayList<String> names = null;
    private String keyword = "";
    private Intent intent1;
    /**
     * Meal type from the arguments, used both as the toolbar title and as the database key for the
     * meal.
     */
    private String Type = "";
    private View parentView;
    private String myjson = "";
    private ArrayList<Food> checkFood = new ArrayList<>();
    /**
     * Date argument as a string of epoch milliseconds, parsed with Long.parseLong whenever the
     * database is read or written.
     */
    private String datefordate = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must return a bundle here; if the fragment is created without arguments,
        // this line throws NullPointerException.
        Type = bundle.getString("type");
        datefordate = bundle.getString("date");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.home_fragment, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The session must exist before initView, which reads the stored history from it.
        appSession = new AppSession(getContext());
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
        initToolBar();
        initView();
    }

    private void initView() {
        imageViewCancel = parentView.findViewById(R.id.img_cancle);
        mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        recyclerView = parentView.findViewById(R.id.rv_list);
        etKeyword = parentView.findViewById(R.id.et_keyword);
        imgSearch = parentView.findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        imageViewCancel.setOnClickListener(this);

        // History is the JSON list of the last search results. When none is stored, no adapter is
        // set until the first search finishes.
        if (!(appSession.getHistory().length() == 0)) {
            results = JSonToArrayListHistory(appSession.getHistory());
            addFoodAdapter = new AddFoodAdapter(getContext(), results, onItemClickCallback);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(addFoodAdapter);
        }

        // Any editor action from the keyboard runs the same search as the search icon.
        etKeyword.setOnEditorActionListener(new MyEditListener());

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                if (s.toString().length() > 0) {
                    imageViewCancel.setVisibility(View.VISIBLE);
                } else {
                    imageViewCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initToolBar() {
        Toolbar toolbar = parentView.findViewById(R.id.toolbar_add_food);
        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        actionBar = ((DashBoard) getActivity()).getSupportActionBar();
        toolbar.setTitle(Type);
        toolbar.setNavigationIcon(R.drawable.android_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                onBackPressNew();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancle:
                etKeyword.setText("");
                break;
            case R.id.img_search:
                // Hides the clear icon and the keyboard before searching; an empty keyword starts
                // no task.
                imageViewCancel.setVisibility(View.GONE);
                mgr.hideSoftInputFromWindow(imgSearch.getWindowToken(), 0);
                keyword = etKeyword.getText().toString();
                if (keyword.length() > 0) {
                    new SuggestionTask().execute(keyword);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // If a target fragment with a nonzero request code was set, it receives RESULT_OK with an
        // empty Intent as this fragment is destroyed, so it can refresh its data.
        if (getTargetFragment() == null || getTargetRequestCode() == 0) {
        } else {
            Fragment sourceFrag = getTargetFragment();
            sourceFrag.onActivityResult(getTargetRequestCode(),
                    Activity.RESULT_OK, new Intent());
        }
        super.onDestroy();
    }

    /**
     * Pops the top back-stack entry only when one exists; with an empty stack nothing happens.
     */
    private void onBackPressNew() {
        FragmentManager fm = getFragmentManager();
        Fragment currentFragment = fm.findFragmentById(R.id.container);
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            fm.popBackStack();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The settings item serves as this screen's save action, as onOptionsItemSelected shows,
        // and the profile item is hidden here.
        menuItem = menu.findItem(R.id.action_settings);
        menuItem.setVisible(true);

        actionProfile = menu.findItem(R.id.action_profile);
        actionProfile.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            hideKeyboard();

            // With nothing picked, only a toast is shown and the database is not touched.
            if (arrayList.size() == 0) {
                Toast.makeText(getContext(), getString(R.string.please_add_food), Toast.LENGTH_LONG).show();

            } else {
                DBHelper dbHelper = new DBHelper(getContext());

                try {
                    // Loads the saved row for this date and meal type. If the date string is not
                    // numeric, checkFood keeps its earlier value, which starts as an empty list.
                    checkFood = dbHelper.getCheckMealData(Long.parseLong(datefordate), Type);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // When a row already exists, its saved foods, stored as JSON in the first row's
                // info, are appended so the totals cover old and new foods. For example, saved
                // foods of 200 and 150 calories plus a new 100 give 450, and the row is updated.
                if (checkFood.size() > 0) {
                    // append the foods already saved for this meal
                    for (Food savedFood : JSonToArrayList(checkFood.get(0).getInfo())) {
                        arrayList.add(savedFood);
                    }
                    float cal = 0;
                    float fat = 0;
                    float carb = 0;
                    float prot = 0;
                    float sug = 0;
                    for (int i = 0; i < arrayList.size(); i++) {
                        Log.i("this is arrayList size", arrayList.size() + "");
                        Food food = arrayList.get(i);

                        // Calories are parsed as a plain number. Fat, carbs and protein have "g"
                        // stripped first, so "12.5g" becomes 12.5. Only the sugar parse is
                        // guarded: a non-numeric sugar value is skipped and adds nothing.
                        cal += Float.parseFloat(food.getCalories());
                        fat += Float.parseFloat(food.getFat().replace("g", ""));
                        carb += Float.parseFloat(food.getCarbs().replace("g", ""));
                        prot += Float.parseFloat(food.getProtien().replace("g", ""));
                        try {
                            sug += Float.parseFloat(food.getSugar().replace("g", ""));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Totals are stored as Float strings, so 450 is stored as "450.0".
                    totalCalori = String.valueOf(cal);
                    totalCarbs = String.valueOf(carb);
                    totalFat = String.valueOf(fat);
                    totalProtien = String.valueOf(prot);
                    totalSugar = String.valueOf(sug);

                    // The existing row is overwritten with the new totals and the JSON of the full
                    // merged list.
                    dbHelper.UpdateItem(Type, totalCalori, totalFat, totalCarbs, totalProtien, totalSugar, setJson(arrayList), Long.parseLong(datefordate));
                } else {
                    float cal = 0;
                    float fat = 0;
                    float carb = 0;
                    float prot = 0;
                    float sug = 0;
                    for (int i = 0; i < arrayList.size(); i++) {
                        Food food = arrayList.get(i);

                        cal += Float.parseFloat(food.getCalories());
                        fat += Float.parseFloat(food.getFat().replace("g", ""));
                        carb += Float.parseFloat(food.getCarbs().replace("g", ""));
                        prot += Float.parseFloat(food.getProtien().replace("g", ""));
                        try {
                            sug += Float.parseFloat(food.getSugar().replace("g", ""));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    totalCalori = String.valueOf(cal);
                    totalCarbs = String.valueOf(carb);
                    totalFat = String.valueOf(fat);
                    totalProtien = String.valueOf(prot);
                    totalSugar = String.valueOf(sug);
                    try {
                        // No row exists yet for this date and meal, so a new one is inserted with
                        // the totals and the picked foods.
                        dbHelper.insert(Type, totalCalori, totalFat, totalCarbs, totalProtien, totalSugar, setJson(arrayList), Long.parseLong(datefordate));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Other components listening for "add_food" get the calorie total in the "cal"
                // extra; onBackPressed then leaves this screen.
                Intent intent = new Intent();
                intent.setAction("add_food");
                intent.putExtra("cal", "" + totalCalori);
                getActivity().sendBroadcast(intent);
                getActivity().onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serializes the list to a JSON array string, caches it in myjson and returns it.
     */
    public String setJson(ArrayList<Food> arrayList) {
        Gson gson = new Gson();
        myjson = gson.toJson(arrayList);
        return myjson;
    }


    /**
     * Returns local midnight of the current day in epoch milliseconds; clearTimes zeroes the time
     * fields of the Calendar it is given and returns the same instance.
     */
    public long getToday() {
        return clearTimes(Calendar.getInstance()).getTimeInMillis();
    }

    private Calendar clearTimes(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Turns an epoch-millisecond string into day-month-year without zero padding; day 5 of the
     * third month gives "5-3-" followed by the year.
     */
    private String dateConverter(String myDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(myDate));
        int yr = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // attention !!! it starts from zero
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day + "-" + month + "-" + yr;
    }

    /**
     * The TypeToken keeps the generic element type, so Gson builds Food objects rather than maps.
     */
    public ArrayList<Food> JSonToArrayList(String listJson) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<Food>>() {
        }.getType();
        // The parsed list is also kept in favList. Gson builds an ArrayList for a List type.
        return favList = gson.fromJson(listJson, type);
    }

    /**
     * Same parsing as JSonToArrayList, but it leaves favList alone; it is used for the stored
     * search history.
     */
    public ArrayList<Food> JSonToArrayListHistory(String listJson) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<Food>>() {
        }.getType();
        return gson.fromJson(listJson, type);
    }

    /**
     * Returning true consumes the editor action, so the keyboard's default handling for that
     * action is skipped.
     */
    private class MyEditListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            hideKeyboard();
            imageViewCancel.setVisibility(View.GONE);
            keyword = etKeyword.getText().toString();
            if (keyword.length() > 0) {
                new SuggestionTask().execute(keyword);
            }
            return true;
        }
    }

    //get data from server in background
    private class SuggestionTask extends AsyncTask<String, ArrayList<Food>, ArrayList<Food>> {

        /**
         * The dialog cannot be cancelled and blocks the screen until onPostExecute dismisses it;
         * it uses a custom layout on a transparent background.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(), null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected ArrayList<Food> doInBackground(String... params) {
            NutritionDao nutritionDao = new NutritionDao();
            // Runs off the main thread with the typed keyword as params[0].
            return nutritionDao.keywordSuggestion(params[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<Food> result) {
            mProgressDialog.dismiss();
            // On a null result only a message is shown; the adapter is not replaced.
            results = result;
            if (results != null) {
                addFoodAdapter = new AddFoodAdapter(getContext(), results, onItemClickCallback);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(addFoodAdapter);
                // The new results become the stored history that initView shows on the next visit.
                appSession = new AppSession(getContext());
                appSession.setHistory(results);
            } else {
                Toast.makeText(getContext(), "Data doesn't exists", Toast.LENGTH_LONG).show();
            }
        }
    }


    private class SearchTask extends AsyncTask<Integer, String, String> {

        ProgressDialog mProgressDialog;

        String data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(), null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(Integer... params) {
            itemIndex = params[0];
            // The chosen food's link is passed to NutritionDao.search, which runs off the main
            // thread.
            data = results.get(itemIndex).getLink();
            NutritionDao nutritionDao = new NutritionDao();
            return nutritionDao.search(data);
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            // The string returned by search is stored as the food's sugar. The same Food object
            // from results is then added to arrayList, where the save totals read it.
            results.get(itemIndex).setSugar(result);

            Food food = results.get(itemIndex);
            arrayList.add(food);
        }

        private void onBackPressNew() {
            FragmentManager fm = getFragmentManager();
            Fragment currentFragment = fm.findFragmentById(R.id.container);
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                fm.popBackStack();
            }
        }


    }

    /**
     * Ticks or unticks a result. A check for an active connection comes first, even before
     * unticking, which needs no network.
     */
    private OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {

            if (isNetworkAvailable()) {
                if (results != null && results.size() >= position) {
                    if (!results.get(position).isChecked()) {
                        results.get(position).setChecked(true);
                        new SearchTask().execute(position);
                    } else {
                        results.get(position).setChecked(false);
                        // Matches by name and steps i back after each removal, so the element
                        // shifted into slot i is checked too and every entry with that name is
                        // removed.
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i).getName().equals(results.get(position).getName())) {
                                arrayList.remove(i--);
                            }
                        }
                    }
                }

                // Redraws just this row so its checked state shows.
                addFoodAdapter.notifyItemChanged(position);
            } else {
                Toast.makeText(getContext(), "Please check the internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Uses the search box's window token, so the keyboard is hidden whichever view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etKeyword.getWindowToken(), 0);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; any exception
     * while checking gives false.
     */
    public boolean isNetworkAvailable() {
        try {

            ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // connected to the internet
                if (activeNetwork.isConnected()) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
