package com.bd.cppnew.activity;

import android.support.v7.app.AppCompatActivity;

import com.bd.cppnew.R;
import com.bd.cppnew.adapter.BetterSpinnerAdapter;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {

    /**
     * Gives the spinner an empty list, so a tap before its names are loaded shows nothing to pick.
     */
    protected void initializeBetterSpinner(BetterSpinner spinner) {
        spinner.setAdapter(new BetterSpinnerAdapter(this, R.layout.list_item_better_spinner, new ArrayList<String>()));
    }
}
