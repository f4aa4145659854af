/*
 * Exposes ShapeBlurView to React Native under the name "ShapeBlurView" and maps JS props onto it.
 * createViewInstance keeps the themed context for later prop handlers and applies a starting
 * config: shape 0, radius 10 in the first four corner-radius slots, down-sampling 3, and an
 * overlay color parsed from a hex string. The size props edit the view's layout params. The two
 * ref props choose the view to blur, one by React tag through a UI block and one by Android view
 * id in the current activity. The style props each build a fresh BlurConfig and apply it.
 */
package com.ximalaya.ting.reactnative.component

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.annotations.ReactProp

class BlurViewManager : SimpleViewManager<ShapeBlurView>() {

    companion object {
        private const val REACT_CLASS = "ShapeBlurView"
        /**
         * These sizes fill the other dimension only when a view has no layout params yet; for
         * example, width 200 on a fresh view gives params of 200 by 30.
         */
        const val defaultWidth = 100
        const val defaultHeight = 30
        const val defaultRadius = 10
        const val defaultSampling = 3
    }

    /**
     * This holds the context of the most recently created view, and setViewRef and setViewRef2
     * read it, so both depend on createViewInstance having run first.
     */
    private lateinit var context: ThemedReactContext

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ShapeBlurView {
        this.context = reactContext
        val view = ShapeBlurView(reactContext, null)
        val config = ShapeBlurView.BlurConfig(reactContext)
        config.shape = 0
        // The same radius is written to the first four slots of cornerRadii.
        val radii = config.cornerRadii
        radii[0] = defaultRadius.toFloat()
        radii[1] = defaultRadius.toFloat()
        radii[3] = defaultRadius.toFloat()
        radii[2] = defaultRadius.toFloat()
        config.downSampleFactor = defaultSampling.toFloat()
        config.overlayColor = Color.parseColor("#66aaaaaa")
        view.applyBlurConfig(config)
        return view
    }


    @ReactProp(name = "width")
    fun setWidth(view: ShapeBlurView, width: Int) {
        // Existing params are reused so that a previously set height survives.
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(width, defaultHeight)
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    @ReactProp(name = "height")
    fun setHeight(view: ShapeBlurView, height: Int) {
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(defaultWidth, height)
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    @ReactProp(name = "viewRef")
    fun setViewRef(view: ShapeBlurView, viewRef: Int) {
        try {
            // The lookup is queued as a UI block whose NativeViewHierarchyManager resolves the
            // React tag; failures inside the block are only logged, and the current blurred view
            // stays unchanged.
            val uiManager = context.reactApplicationContext
                .getNativeModule(UIManagerModule::class.java)
            uiManager?.addUIBlock { nvhm ->
                try {
                    val viewToBlur = nvhm.resolveView(viewRef)
                    Log.d("z_blur", "setViewRef viewToBlur: " + viewToBlur)
                    if (viewToBlur != null) {
                        view.setBlurredView(viewToBlur)
                    }
                } catch (t: Throwable) {
                    Log.d("z_blur", "setViewRef viewToBlur error: " + t.message)
                }
            }
        } catch (t: Throwable) {
        }
    }

    @ReactProp(name = "viewRef2")
    fun setViewRef2(view: ShapeBlurView, viewRef: Int) {
        // The prop is treated as an Android view id, not a React tag, and searched in the current
        // activity's hierarchy; with no current activity the prop is ignored silently.
        if (context.reactApplicationContext.currentActivity != null) {
            val viewToBlur = context.reactApplicationContext.currentActivity!!.findViewById<View>(
                viewRef
            )
            if (viewToBlur != null) {
                view.setBlurredView(viewToBlur)
            } else {
                Log.d("z_blur", "setViewRef failed, viewRef is not found: $viewRef")
            }
        }
    }


    @ReactProp(defaultInt = defaultRadius, name = "blurRadius")
    fun setRadius(view: ShapeBlurView, radius: Int) {
        // This starts from a new BlurConfig for the view's context and sets only the corner radii;
        // for example, blurRadius 8 writes 8f to all four slots.
        val config = ShapeBlurView.BlurConfig(view.context)
        val r = radius.toFloat()
        val radii = config.cornerRadii
        radii[0] = r
        radii[1] = r
        radii[3] = r
        radii[2] = r
        view.applyBlurConfig(config)
    }


    @ReactProp(defaultInt = defaultSampling, name = "downsampleFactor")
    fun setDownsampleFactor(view: ShapeBlurView, factor: Int) {
        val config = ShapeBlurView.BlurConfig(view.context)
        val f = factor.toFloat()
        // A factor of 0 or a negative factor throws before any config is applied.
        if (f <= 0f) {
            throw IllegalArgumentException("DownSample factor must be greater than 0.")
        }
        config.downSampleFactor = f
        view.applyBlurConfig(config)
    }


    /**
     * The "Color" custom type lets React Native convert the JS color value into the int passed
     * here.
     */
    @ReactProp(customType = "Color", name = "overlayColor")
    fun setColor(view: ShapeBlurView, color: Int) {
        val config = ShapeBlurView.BlurConfig(view.context)
        config.overlayColor = color
        view.applyBlurConfig(config)
    }

}
