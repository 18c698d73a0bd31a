/*
 * Holds helpers for fragments that subclass it: tagged logging, a connectivity check, screen size
 * lookup, and fragment transactions. The transaction helpers operate on R.id.container in the host
 * activity's support FragmentManager, with a back-stack entry in some cases. They all call
 * getActivity, so they need the fragment to be attached.
 */
package com.it.dailycaloriescounter;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseFragment extends Fragment {

    /**
     * These fields keep the values from the most recent getDeviceHeightWidth call.
     */
    private int height, width;
    private ConnectivityManager cm;

    public BaseFragment() {
        // Required empty public constructor
    }

    public void printLog(String tag, String message) {
        Log.i(tag, ": " + message);
    }

    Dialog dialogValidation = null, dialogYesNo = null;

    /**
     * Returns the display size in pixels, with height first and width second.
     */
    private int[] getDeviceHeightWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        (getActivity()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        return new int[]{height, width};
    }


    /**
     * Returns true only when an active network exists and reports itself connected. Any exception,
     * such as being detached from the activity, yields false.
     */
    public boolean isNetworkAvailable() {

        try {
            cm = (ConnectivityManager) (getActivity())
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Failures here are caught and printed, while the two methods below let them propagate.
     */
    public void replaceFragmentWithoutBack(Fragment fragment, String fragmentName) {
        try {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, fragmentName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment name is used both as the transaction tag and as the back-stack entry name.
     */
    public void replaceFragmentWithBack(Fragment fragment, String fragmentName) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, fragmentName)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(fragmentName)
                .commitAllowingStateLoss();
    }

    /**
     * add keeps the current fragment in the container and puts the new one on top, whereas replace
     * removes it.
     */
    public void addFragmentWithBack(Fragment fragment, String fragmentName) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment, fragmentName)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(fragmentName)
                .commitAllowingStateLoss();
    }


    /**
     * popBackStack is asynchronous, so the entry count does not drop during the loop, and one pop
     * is queued for each entry counted.
     */
    public void clearBackStack() {

        FragmentManager fm = getFragmentManager();

        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {

            fm.popBackStack();
        }
    }

}
