/*
 * A platform Toast that also implements CustomToast: once a custom view is set, text goes to its
 * message TextView instead of the base Toast.
 */
package com.ximalaya.ting.base.utils

import android.app.Application
import android.view.View
import android.widget.TextView
import android.widget.Toast
import ui.toast.CustomToast

class XmToast(context : Application) : Toast(context), CustomToast {

    private var mMessageView: TextView? = null

    override fun setText(s: CharSequence?) {
        mMessageView?.let {
            it.text = s
        } ?: run {
            // Without a found message view, the platform Toast handles the text.
            super.setText(s)
        }
    }

    override fun setView(view: View?) {
        super.setView(view)
        if (view == null) {
            mMessageView = null
        } else {
            mMessageView = findMessageView(view)
        }
    }

}
