/*
 * Loads one Typeface from an assets path, caches it, and walks view trees to set it on TextViews.
 * Setting fontName drops the cached Typeface, so the next getDefaultTypeface call loads it again;
 * that load uses double-checked locking on the object itself. applyFontToViewGroup recurses into
 * nested ViewGroups and skips excluded class names and any TextView whose typeface is already
 * non-default. It returns at once when no font can be loaded. Both apply entry points end in that
 * walk, and the fragment one defers it with View.post.
 */
package com.ximalaya.ting.base.utils

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 全局字体辅助类
 * 用于为ViewGroup中的文本控件应用全局字体
 * 
 * 使用方法：
 * 1. 设置全局字体路径：GlobalFontHelper.setFontName("fonts/Source-Han-Sans-CN-Regular-3.otf")
 * 2. 调用applyGlobalFontForActivity(rootViewGroup, context)或applyGlobalFontForFragment(rootView, context)
 */
object GlobalFontHelper {
    
    private const val TAG = "GlobalFontHelper"
    
    /**
     * 全局字体名称（assets中的字体文件路径，如"fonts/Source-Han-Sans-CN-Regular-3.otf"）
     * 设置后会清除字体缓存
     */
    @Volatile
    var fontName: String? = null
        set(name) {
            field = name
            // 清除缓存，以便重新加载字体
            cachedTypeface = null
            Log.d(TAG, "Font path set to: $name")
        }
    
    /**
     * 缓存的全局字体实例，避免重复加载
     */
    @Volatile
    private var cachedTypeface: Typeface? = null
    
    /**
     * 不需要应用字体的控件类名列表
     */
    private val EXCLUDED_CLASSES = setOf(
        "CarTextView",
        "CarNumberTextView",
        "IconFontTextView"
    )
    
    /**
     * 清除字体缓存（在切换字体路径时调用）
     */
    fun clearCache() {
        synchronized(this) {
            cachedTypeface = null
        }
    }
    
    /**
     * 判断文本控件是否在排除列表中
     */
    private fun isExcludedTextView(className: String): Boolean {
        // Matches by substring, so a class whose simple name merely contains an entry, e.g.
        // "MyIconFontTextView", is also skipped.
        return EXCLUDED_CLASSES.any { className.contains(it) }
    }
    
    
    /**
     * 获取全局字体Typeface
     * 从assets加载字体并缓存
     * 
     * @param context 上下文
     * @return Typeface，如果获取失败返回null
     */
    fun getDefaultTypeface(context: Context): Typeface? {
        // A null or empty name ends here before any asset access, which turns every apply call
        // into a no-op.
        if (fontName.isNullOrEmpty()) {
            Log.w(TAG, "Font name is not set, returning null")
            return null
        }
        // The unlocked check skips the lock once a font is cached. The second check inside the
        // lock stops two threads from both loading it.
        if (cachedTypeface == null) {
            synchronized(this) {
                if (cachedTypeface == null) {
                    try {
                        // 尝试从assets加载字体
                        cachedTypeface = Typeface.createFromAsset(context.assets, fontName)
                        Log.d(TAG, "Font loaded successfully: $fontName")
                    } catch (e: Exception) {
                        // On failure cachedTypeface stays null, so each later call tries the load
                        // again and logs again.
                        Log.e(TAG, "Could not get typeface '$fontName' because ${e.message}")
                    }
                }
            }
        }
        return cachedTypeface
    }
    
    /**
     * 递归遍历ViewGroup及其所有子控件，为TextView应用全局字体
     * 只应用自定义字体，不进行加粗处理
     * 
     * @param viewGroup ViewGroup控件
     * @param context 上下文
     */
    fun applyFontToViewGroup(viewGroup: ViewGroup, context: Context) {
        // With no usable font the whole subtree walk is skipped, including nested groups.
        val baseTypeface = getDefaultTypeface(context) ?: return
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is TextView) {
                val className = child.javaClass.simpleName
                // 排除特定的控件类
                if (isExcludedTextView(className)) {
                    continue
                }
                // 检查是否设置了特殊字体（不是全局字体也不是默认字体）
                val currentTypeface = child.typeface
                // Any other typeface counts as deliberately set and is kept. DEFAULT_BOLD is
                // replaced by the plain custom font with no bold style. A second walk leaves
                // already-converted views alone, because their typeface is then baseTypeface.
                val shouldApplyFont = currentTypeface == null || 
                    currentTypeface == Typeface.DEFAULT || 
                    currentTypeface == Typeface.DEFAULT_BOLD
                
                if (shouldApplyFont) {
                    // 应用自定义字体，不进行加粗处理
                    child.typeface = baseTypeface
                }
            } else if (child is ViewGroup) {
                // 递归处理子ViewGroup
                applyFontToViewGroup(child, context)
            }
        }
    }
    
    /**
     * 在Activity中应用全局字体
     * 
     * @param rootView 根ViewGroup
     * @param context 上下文
     */
    fun applyGlobalFontForActivity(rootView: ViewGroup, context: Context) {
        applyFontToViewGroup(rootView, context)
    }
    
    /**
     * 在Fragment中应用全局字体
     * 
     * @param rootView Fragment的根View，在其post回调中处理，仅当它是ViewGroup时才遍历
     * @param context 上下文
     */
    fun applyGlobalFontForFragment(rootView: View, context: Context) {
        // The walk runs later from the view's message queue, not during this call. A root that is
        // not a ViewGroup, such as a lone TextView, gets no font.
        rootView.post() {
            if (rootView is ViewGroup) {
                applyFontToViewGroup(rootView, context)
            }
        }
    }
}
