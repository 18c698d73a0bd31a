package com.it.dailycaloriescounter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: hosts the onboarding screens in R.id.container, starting with Goal. Goal opens
 * Information, and Information opens DashBoard.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new Goal(), "Goal")
                    .commit();
        }
    }
}
