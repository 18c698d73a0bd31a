/*
 * Shows the app's about screen. onCreateView inflates the layout and keeps the root in parentView.
 * onViewCreated then uses it to install the toolbar as the host activity's action bar, with a
 * navigation icon that opens the side drawer, and to wire two rows that open web pages through
 * ACTION_VIEW intents. It also fills a label with the installed version name.
 */
package com.it.dailycaloriescounter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

public class AboutUs extends Fragment implements View.OnClickListener {

    private LinearLayout llMoreApp, llPrivacyPolicy;
    private TextView tvVersion;
    private View parentView;

    public AboutUs() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // parentView is kept so initToolBar and initView can look up children; both run only after
        // this, from onViewCreated.
        parentView = inflater.inflate(R.layout.aboutus, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar();
        initView();
    }

    private void initToolBar() {

        // The host activity is cast to DashBoard, so this fragment works only inside that
        // activity; any other host throws ClassCastException.
        Toolbar toolbar = parentView.findViewById(R.id.toolbar_about_us);

        ((DashBoard) getActivity()).setSupportActionBar(toolbar);
        ((DashBoard) getActivity()).getSupportActionBar().setTitle("About us");
        toolbar.setNavigationIcon(R.drawable.menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer is looked up in the activity's view tree, not the fragment's, and
                // opens from the START edge.
                DrawerLayout drawer =  getActivity().findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
            }
        });
    }

    private void initView() {
        tvVersion = parentView.findViewById(R.id.tv_version);
        llMoreApp = parentView.findViewById(R.id.ll_more_apps);
        llPrivacyPolicy = parentView.findViewById(R.id.ll_privacy_policy);
        llMoreApp.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);
        // If the version lookup fails, getAppVersion returns an empty string and the label reads
        // just "Version ".
        tvVersion.setText("Version " + getAppVersion());
    }

    @Override
    public void onClick(View v) {

        // Both rows share this listener and are told apart by view id; clicks from any other id do
        // nothing.
        switch (v.getId()) {
            case R.id.ll_privacy_policy:
                //Open the url in browser using intent
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/pp/calorie-counter"));
                startActivity(intent);
                break;
            case R.id.ll_more_apps:
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en"));
                startActivity(intent2);
                break;
        }
    }

    /**
     * Reads versionName for this app's own package, with flags 0. It needs the fragment attached
     * because it uses getContext(), and it returns an empty string on NameNotFoundException.
     */
    public String getAppVersion() {
        String version = "";
        try {
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);

            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }


}
