/*
 * An activity whose onCreate only calls the base implementation and sets no layout, views or state
 * of its own.
 */
package com.ximalaya.ting.android.biyadi;

import android.app.Activity;
import android.os.Bundle;

public class TestBYDTransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
