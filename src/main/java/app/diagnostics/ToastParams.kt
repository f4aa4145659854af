package app.diagnostics

import android.view.View
import android.widget.Toast
import ui.toast.ToastViewFactory

/**
 * One toast to show: its text, its duration and, when set, the style (view, gravity, offsets) to
 * use instead of ToastRegistry.viewFactory.
 */
class ToastParams {
    var message: CharSequence? = null
    var duration: Int = Toast.LENGTH_SHORT
    var style: ToastViewFactory<out View>? = null
}
