/*
 * Supplies a fragment transition animator whose four animations come from AnimRes. It writes
 * itself to a Parcel and rebuilds from one only through the superclass.
 */
package com.ximalaya.ting.android.car.framework.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.car.res.AnimRes;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SpecificHorizontalAnimator extends FragmentAnimator implements Parcelable {

    /**
     * The superclass constructor runs first, then these four assignments replace its animations;
     * exit uses fragment_exit rather than an h_ variant.
     */
    public SpecificHorizontalAnimator() {
        super();
        enter = AnimRes.h_fragment_enter;
        exit = AnimRes.fragment_exit;
        popEnter = AnimRes.h_fragment_pop_enter;
        popExit = AnimRes.h_fragment_pop_exit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields are added here, so the superclass writes all the state and the Parcel
        // constructor reads it back.
        super.writeToParcel(dest, flags);
    }

    protected SpecificHorizontalAnimator(Parcel in) {
        super(in);
    }

    public static final Creator<SpecificHorizontalAnimator> CREATOR = new Creator<SpecificHorizontalAnimator>() {
        @Override
        public SpecificHorizontalAnimator createFromParcel(Parcel source) {
            return new SpecificHorizontalAnimator(source);
        }

        @Override
        public SpecificHorizontalAnimator[] newArray(int size) {
            return new SpecificHorizontalAnimator[size];
        }
    };
}
