/*
 * Hosts the playlist screen: after the base activity's setup it puts a new PlaylistFragment into
 * the activity through replaceFragment.
 */
package com.ximalaya.ting.android.car.activity.play;

import android.os.Bundle;

import com.ximalaya.ting.android.car.activity.BaseFragmentActivity2;
import com.ximalaya.ting.android.car.fragment.play.PlaylistFragment;

public class PlaylistActivity extends BaseFragmentActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new PlaylistFragment());
    }
}
