/*
 * Lets the user pick one of three goals, stored in AppSession as the codes 1, 2 or 3, and then go
 * on to the Information screen. Each goal's row and its text have tap handlers that store the code
 * at once, show only that goal's marker image and set count to 1. Next proceeds only when count is
 * 1, while Skip clears the stored goal and proceeds anyway. A goal already in the session is shown
 * when the screen opens and counts as chosen.
 */
package com.it.dailycaloriescounter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class Goal extends Fragment implements View.OnClickListener {

    private View parentView;
    /**
     * Acts as a flag: 0 until a goal is tapped or restored from the session, then 1, which unlocks
     * Next.
     */
    private int count = 0;
    private Button btnNext, btnSkip;
    private TextView tvLossWeight, tvGainMass, tvHealth;
    private LinearLayout llLossweight, llEatHealthy, llgainMass;
    private ImageView imgGain, imgEat, imgWeight;
    /**
     * Last code picked on this screen, 1, 2 or 3, and empty until a tap.
     */
    private String GOLE = "";
    private AppSession appSession;

    public Goal() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.goal, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar();
        initView();
    }

    /**
     * Runs after inflation, since every lookup goes through parentView. The stored goal decides
     * which single marker is visible; any non-empty stored value, even one other than 1, 2 or 3,
     * still sets count to 1 and then leaves the markers as the layout has them.
     */
    private void initView() {
        appSession = new AppSession(getContext());
        tvLossWeight = parentView.findViewById(R.id.tv_loss_weight);
        tvGainMass = parentView.findViewById(R.id.tv_gain_mass);
        tvHealth = parentView.findViewById(R.id.eat_healthy);
        btnNext = parentView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        btnSkip = parentView.findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(this);
        llLossweight = parentView.findViewById(R.id.ll_lossweight);
        llEatHealthy = parentView.findViewById(R.id.ll_eat_healthy);
        llgainMass = parentView.findViewById(R.id.ll_gainmass);
        llLossweight.setOnClickListener(this);
        llEatHealthy.setOnClickListener(this);
        llgainMass.setOnClickListener(this);
        imgEat = parentView.findViewById(R.id.img_eathealthy);
        imgGain = parentView.findViewById(R.id.img_gainmass);
        imgWeight = parentView.findViewById(R.id.img_loseweight);
        tvLossWeight.setOnClickListener(this);
        tvGainMass.setOnClickListener(this);
        tvHealth.setOnClickListener(this);
        if(appSession.getGoal().length() != 0){
            if(appSession.getGoal().equals("1")){
                imgWeight.setVisibility(View.VISIBLE);
                imgGain.setVisibility(View.INVISIBLE);
                imgEat.setVisibility(View.INVISIBLE);
            }
            if(appSession.getGoal().equals("2")){
                imgWeight.setVisibility(View.INVISIBLE);
                imgGain.setVisibility(View.VISIBLE);
                imgEat.setVisibility(View.INVISIBLE);
            }
            if(appSession.getGoal().equals("3")){
                imgWeight.setVisibility(View.INVISIBLE);
                imgGain.setVisibility(View.INVISIBLE);
                imgEat.setVisibility(View.VISIBLE);
            }
            count = 1;
        }

    }

    private void initToolBar() {

    }

    @Override
    public void onClick(View v) {
        // Each goal has two click sources, its row and its text, that do the same work; they store
        // the code and change the markers in a different order, which has no effect since both
        // happen in the same click.
        switch (v.getId()) {
            case R.id.btn_next:
                if (count == 1) {
                    showFragment(new Information(), "Information");

                } else {
                    Toast.makeText(getContext(), "Please select the goal", Toast.LENGTH_LONG).show();
                }
                break;
            // Skip stores an empty goal, so a later visit treats the goal as not chosen and Next
            // stays locked.
            case R.id.btn_skip:
                appSession.setGoal("");
                showFragment(new Information(), "Information");
                break;
            case R.id.eat_healthy:
                GOLE = "3";
                imgWeight.setVisibility(View.INVISIBLE);
                imgGain.setVisibility(View.INVISIBLE);
                imgEat.setVisibility(View.VISIBLE);
                count = 1;
                appSession.setGoal(GOLE);
                break;
            case R.id.ll_eat_healthy:
                GOLE = "3";
                appSession.setGoal(GOLE);
                imgWeight.setVisibility(View.INVISIBLE);
                imgGain.setVisibility(View.INVISIBLE);
                imgEat.setVisibility(View.VISIBLE);
                count = 1;
                break;
            case R.id.tv_gain_mass:
                GOLE = "2";
                imgWeight.setVisibility(View.INVISIBLE);
                imgGain.setVisibility(View.VISIBLE);
                imgEat.setVisibility(View.INVISIBLE);
                count = 1;
                appSession.setGoal(GOLE);
                break;
            case R.id.ll_gainmass:
                GOLE = "2";
                imgWeight.setVisibility(View.INVISIBLE);
                imgGain.setVisibility(View.VISIBLE);
                imgEat.setVisibility(View.INVISIBLE);
                appSession.setGoal(GOLE);
                count = 1;
                break;
            case R.id.ll_lossweight:
                GOLE = "1";
                appSession.setGoal(GOLE);
                imgWeight.setVisibility(View.VISIBLE);
                imgGain.setVisibility(View.INVISIBLE);
                imgEat.setVisibility(View.INVISIBLE);
                count = 1;
                break;
            case R.id.tv_loss_weight:
                GOLE = "1";
                imgWeight.setVisibility(View.VISIBLE);
                imgGain.setVisibility(View.INVISIBLE);
                imgEat.setVisibility(View.INVISIBLE);
                appSession.setGoal(GOLE);
                count = 1;
                break;
        }

    }

    /**
     * Replaces whatever fragment is in R.id.container rather than DashBoard's second_container,
     * and pushes the change on the back stack under the tag, so Back returns to this screen.
     */
    private void showFragment(Fragment fragment, String transactionName) {

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.container, fragment, transactionName);
        ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.addToBackStack(transactionName);
        ft.commitAllowingStateLoss();
    }
}
