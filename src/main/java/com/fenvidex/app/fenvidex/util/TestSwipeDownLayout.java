/*
 * An activity that does nothing but show the testlayout layout resource when it is created.
 */
package com.fenvidex.app.fenvidex.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvidex.app.fenvidex.R;

public class TestSwipeDownLayout extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testlayout);
    }
}
