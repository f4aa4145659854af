/*
 * Compound header view that shows the current city and opens city selection. initView inflates a
 * landscape or portrait layout into this view, wires that layout's clickable control and writes
 * the stored city into the text view. On a configuration change it clears its children and
 * inflates again, so the layout follows the new orientation while the city field carries over. A
 * click opens city selection and requests a location, but only when the clicked control belongs to
 * the current orientation's layout.
 */
package com.ximalaya.ting.android.car.business.module.home.radio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.DeviceUtils;
import com.ximalaya.ting.android.car.business.module.home.radio.location.RadioLocationHelper;
import com.ximalaya.ting.android.car.tools.FragmentUtils;

/**
 * @desc: 所在位置view
 */
public class RadioLocationView extends ConstraintLayout implements View.OnClickListener {

    /**
     * A fixed default shown until setCity is called. It is kept in this field so re-inflation can
     * restore the text.
     */
    private String city = "北京";
    /**
     * Stored so onConfigurationChanged can inflate again with the same context.
     */
    private Context context;
    private TextView locationText;

    public RadioLocationView(Context context) {
        super(context);
        initView(context);
    }

    public RadioLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflation attaches to this view, so without clearing first a second copy of the layout
        // would be added alongside the old one.
        removeAllViews();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        if (DeviceUtils.isLandscape()) {
            LayoutInflater.from(context).inflate(R.layout.home_radio_location_view_land, this, true);
            findViewById(R.id.rl_back).setOnClickListener(this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.home_radio_location_view, this, true);
            findViewById(R.id.iv_location_point).setOnClickListener(this);
        }
        // Looked up again on each inflation because the previous text view was removed; setCity
        // writes to whichever one is current.
        locationText = findViewById(R.id.tv_current_city);
        locationText.setText(city);
        // The container is also a click target, but its clicks reach onClick's default case unless
        // its own id matches one of the handled ids.
        setOnClickListener(this);
    }

    /**
     * Depends on initView having set locationText, which both constructors do. Returns this so
     * calls can be chained.
     */
    public RadioLocationView setCity(String city) {
        this.city = city;
        locationText.setText(city);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location_point:
                // Each case acts only in the orientation whose layout holds that control. Both run
                // the same steps: open city selection first, then request a location.
                if (DeviceUtils.isLandscape()) return;
                FragmentUtils.openCitySelect();
                RadioLocationHelper.getInstance().requestLocation();
                break;
            case R.id.rl_back:
                if (!DeviceUtils.isLandscape()) return;
                FragmentUtils.openCitySelect();
                RadioLocationHelper.getInstance().requestLocation();
                break;
            // Any other id, including the container's own, does nothing.
            default:
                break;

        }
    }
}
