/*
 * Builds dialogs in the car app's text sizes, holding the latest builder in a static field so that
 * a new call first cancels any previous one still showing.
 */
package com.ximalaya.ting.android.car.tools;

import android.app.Activity;

import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

public class BydViewUtil {
    static DialogBuilder db;
    public static DialogBuilder createDialog(Activity act) {
        if (db != null && db.isShowing()) {
            db.cancle();
        }
        // 配置App的风格，
        db = new DialogBuilder(act).setTitleTextSizeId(R.dimen.text_size_list)
                .setMsgTextSizeId(R.dimen.text_size_list).setBtnTextSizeId(R.dimen.text_size_list);
        return db;
    }

}
