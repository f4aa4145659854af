package app.diagnostics

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import ui.toast.ToastViewFactory

/**
 * The app-wide toast setup: the application, the strategy that shows toasts and the factory of
 * their view. A layout set with setToastLayout replaces the factory's view until set again.
 */
object ToastRegistry {

    var context: Application? = null

    var manager: BaseToastStrategy? = null

    var viewFactory: ToastViewFactory<out View>? = null

    @LayoutRes
    private var mToastLayout: Int = 0

    fun setToastLayout(@LayoutRes layoutId: Int) {
        mToastLayout = layoutId
    }

    fun show(params: ToastParams) {
        manager?.showToast(params)
    }

    internal fun createView(factory: ToastViewFactory<out View>, context: Context?): View {
        val layout = mToastLayout
        val ctx = context ?: this.context
        return if (layout != 0 && ctx != null) {
            LayoutInflater.from(ctx).inflate(layout, null)
        } else {
            factory.createView(ctx)
        }
    }
}
