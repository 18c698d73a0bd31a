/*
 * Shows a list of suggested apps that is fetched from a remote JSON feed or, when offline, read
 * from a copy cached in AppSession. Once the view exists, initView checks connectivity: online, it
 * starts MoreAppTask and loads a banner ad; offline, it parses the cache with parsData, or goes
 * straight to DashBoard when there is no cache. MoreAppTask and parsData both fill subjectDtoList,
 * which setRecyclerView binds to the list and the click callback reads by position. Tapping an
 * entry launches the app if it is installed, otherwise it opens its store link; the continue area
 * finishes the activity and opens DashBoard.
 */
package com.it.dailycaloriescounter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.it.dailycaloriescounter.adapters.SuggestionListAdapter;
import com.it.dailycaloriescounter.dao.MoreAppsDao;
import com.it.dailycaloriescounter.dto.SubjectDto;
import com.it.dailycaloriescounter.utils.AppConstants;
import com.it.dailycaloriescounter.utils.OnClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSuggestion extends BaseFragment implements AppConstants {

    private Context context;
    private Toolbar rlHeader;
    private RecyclerView mRecyclerView;
    private AppSession appSession;
    private TextView tvSeeMore;
    private LinearLayout llBottomHeader;
    /**
     * Created anew in each initView call, so entries from an earlier view do not pile up; it is
     * filled by MoreAppTask or parsData.
     */
    private List<SubjectDto> subjectDtoList;
    private SuggestionListAdapter suggestionListAdapter;
    private RelativeLayout tvContinue;
    private AdView mAdView;


    public HomeSuggestion() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = null;
        // On an InflateException the method returns null, so the fragment has no view and
        // onViewCreated is not called.
        try {
            rootView = inflater.inflate(
                    R.layout.home_suggestion, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and appSession must be set before initView, which uses both for colours and the
        // cache.
        context = getActivity();
        appSession = new AppSession(context);
        initView(view);
    }

    @SuppressLint("WrongConstant")
    private void initView(View rootView) {
        subjectDtoList = new ArrayList<>();
        mRecyclerView = rootView.findViewById(R.id.rv_suggestion);
        mRecyclerView.setNestedScrollingEnabled(false);

        tvContinue = rootView.findViewById(R.id.rl_data);
        tvSeeMore = rootView.findViewById(R.id.tv_more_app);

        tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.see_more_app_link)));
                startActivity(i);
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DashBoard.class);
                // Finishing first means this screen is not left beneath DashBoard on the back
                // stack.
                getActivity().finish();
                startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        if (isNetworkAvailable()) {
            new MoreAppTask().execute();
            addView(rootView);
        } else {
            // The cache holds the last successful download in the array form that parsData reads.
            if (appSession.getAdd() != null) {
                parsData(appSession.getAdd());
                setRecyclerView();
            } else {
                Intent intent = new Intent(getActivity(), DashBoard.class);
                getActivity().finish();
                startActivity(intent);
            }
        }
    }

    /**
     * position indexes subjectDtoList; isAppInstall was set by the most recent setRecyclerView.
     * When an installed app has no launch intent, openAnotherApp returns false and nothing opens.
     */
    private OnClickListener.OnClickCallback onItemClickCallback = new OnClickListener.OnClickCallback() {

        @Override
        public void onClicked(View v, int position, String viewType) {
            if (subjectDtoList != null) {
                if (subjectDtoList.get(position).isAppInstall()) {
                    openAnotherApp(context, subjectDtoList.get(position).getAppId());
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(subjectDtoList.get(position).getClassLink()));
                    startActivity(i);
                }
            }
        }
    };

    class MoreAppTask extends AsyncTask<Void, String, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses a custom loader layout on a transparent window and cannot be
            // cancelled, so the user waits until onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(getActivity(), null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... param) {
            MoreAppsDao moreAppsDao = new MoreAppsDao();
            String downloadUrl = "";
            try {
                // The system property "more.apps.host", when set, replaces SHEET_HOST inside
                // MORE_APPS_URL. An IOException leaves the empty string, which onPostExecute
                // treats as nothing to show.
                downloadUrl = moreAppsDao.downloadUrl(MORE_APPS_URL.replace(SHEET_HOST, System.getProperty("more.apps.host", SHEET_HOST)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return downloadUrl;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // A fragment that was detached meanwhile has lost its activity, and the dialog with it.
            if (!isAdded()) {
                return;
            }
            mProgressDialog.dismiss();
            if (string != null && !string.equals("")) {
                // The JSON payload starts at the second opening brace of the response
                int startingPoint = string.indexOf("{") + 1;
                // Example: for x({"a":1,"t":{"rows":[]}}), startIndex finds the brace before
                // "rows" and endIndex the final brace. Because substring excludes endIndex, the
                // result is {"rows":[]}. A response with fewer than two braces gives -1 here, and
                // substring then throws.
                int startIndex = string.indexOf("{", startingPoint);
                int endIndex = string.lastIndexOf("}");
                try {
                    String js = string.substring(startIndex, endIndex);
                    JSONObject myJson = new JSONObject(js);
                    try {
                        JSONArray nameArray = myJson.getJSONArray("rows");
                        String packageName = getActivity().getPackageName();
                        // In each row's "c" array, column 3 holds the name, column 4 the package
                        // id and column 5 the image URL. A row whose package id matches this app's
                        // package is skipped.
                        for (int i = 0; i < nameArray.length(); i++) {
                            JSONArray columnArray  = nameArray.getJSONObject(i).getJSONArray("c");
                            String imageUrl = columnArray.getJSONObject(5).getString("v");
                            String appName = columnArray.getJSONObject(3).getString("v");
                            String packageId = columnArray.getJSONObject(4).getString("v");


                            if (!packageName.equals(packageId)) {
                                SubjectDto subjectDto = new SubjectDto(appName, getResources().getString(R.string.app_link_url) + packageId, imageUrl, packageId);
                                subjectDtoList.add(subjectDto);
                                // The adapter is rebuilt after each added row, so the list grows
                                // while the loop runs.
                                setRecyclerView();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Kept for offline use, in the form that parsData reads.
                    JSONArray cache = new JSONArray();
                    for (SubjectDto dto : subjectDtoList) {
                        // The position is used as id, so every cached entry passes the id check in
                        // parsData.
                        cache.put(new JSONObject().put("id", cache.length()).put("app_id", dto.getAppId())
                                .put("name", dto.getClassName()).put("icon", dto.getClassLogoString()));
                    }
                    // An empty rows array stores an empty array, replacing any earlier cache.
                    appSession.setAdd(cache.toString());
                } catch (JSONException | StringIndexOutOfBoundsException e) {
                    // A response without the braces, such as an error page, lists nothing and
                    // keeps the cache.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each entry needs app_id, name and icon. A missing key throws, the outer catch ends parsing,
     * and the entries read before it are kept.
     */
    private void parsData(String response) {
        try {
            JSONArray array = new JSONArray(response);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = array.getJSONObject(i);
                // Entries without an id are skipped
                if (!obj.has("id"))
                    continue;
                String app_id = obj.getString("app_id");
                String name = obj.getString("name");
                String icon = obj.getString("icon");

                SubjectDto subjectDto = new SubjectDto(name, getResources().getString(R.string.app_link_url) + app_id, icon, app_id);
                Log.i(getClass().getName(), "==============" + app_id + "------------" + "com.it.dailycaloriescounter");
                // Unlike MoreAppTask, this compares against a fixed package string rather than the
                // running app's package name.
                if (!"com.it.dailycaloriescounter".equals(app_id))
                    subjectDtoList.add(subjectDto);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes every entry's install flag before binding, so the click callback chooses between
     * launching the app and opening its link from current state. A new adapter and fall-down
     * layout animation are set on each call.
     */
    public void setRecyclerView() {
        for (int i = 0; i < subjectDtoList.size(); i++) {
            if (isAppInstalled(subjectDtoList.get(i).getAppId())) {
                subjectDtoList.get(i).setAppInstall(true);
            } else {
                subjectDtoList.get(i).setAppInstall(false);
            }
        }
        suggestionListAdapter = new SuggestionListAdapter(getContext(), subjectDtoList, onItemClickCallback);
        mRecyclerView.setAdapter(suggestionListAdapter);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        mRecyclerView.setLayoutAnimation(controller);
        suggestionListAdapter.notifyDataSetChanged();
    }

    /**
     * Called only on the online path, so the banner stays in its layout state when offline.
     */
    private void addView(View rootView) {
        mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when the package has no launch intent, either because it is not installed or
     * because it has no launcher activity. Otherwise it starts that app with the launcher category
     * and returns true.
     */
    public static boolean openAnotherApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
            return true;
        }
    }

    /**
     * Being installed is judged by whether a launch intent exists, so an installed package with no
     * launcher activity counts as not installed.
     */
    protected boolean isAppInstalled(String packageUri) {
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageUri);
        if (intent != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the contents of R.id.container with a fade. commitAllowingStateLoss lets the commit
     * go through even after the activity's state has been saved.
     */
    private void showFragment(Fragment fragment, String tag) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, fragment, tag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean isNetworkAvailable() {
        // Any exception, such as a null context once the fragment is detached, makes the method
        // return false, so the caller takes the offline path.
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
