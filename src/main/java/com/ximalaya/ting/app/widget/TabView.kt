/*
 * A tab label that switches between a default and a selected text appearance whenever its selected
 * state changes. It accepts a position only once and starts selected only at position 0.
 */
package com.ximalaya.ting.app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.ximalaya.ting.app.R

/**
 * Tab View
 *
 */
@SuppressLint("RestrictedApi")
class TabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * A value of -1 in either style field means no style is set for that state.
     */
    @StyleRes
    private var tabTextAppearance: Int
    @StyleRes
    private var selectedTabTextAppearance = -1
    val position get() = _position
    private var _position = -1

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CategoryFilterTabView, defStyleAttr, 0)
        selectedTabTextAppearance = array.getResourceId(R.styleable.CategoryFilterTabView_selectedTabTextAppearance, -1)
        tabTextAppearance = array.getResourceId(R.styleable.CategoryFilterTabView_tabTextAppearance, -1)
        array.recycle()
    }

    /**
     * A selected tab without a selected style falls back to the default style. With neither style
     * set, the text keeps its current appearance.
     */
    private fun updateTab() {
        if (this.isSelected && this.selectedTabTextAppearance != -1) {
            TextViewCompat.setTextAppearance(this, this.selectedTabTextAppearance)
        } else if (this.tabTextAppearance != -1) {
            TextViewCompat.setTextAppearance(this, this.tabTextAppearance)
        }

        this.invalidate()
    }

    /**
     * 设置选中时的文字样式
     */
    fun setSelectedTabTextAppearance(@StyleRes textAppearance: Int) {
        this.selectedTabTextAppearance = textAppearance
        updateTab()
    }

    /**
     * 设置默认文字样式
     */
    fun setDefTabTextAppearance(@StyleRes textAppearance: Int) {
        // Does not call updateTab, so the new default appears only after the next selection
        // change.
        this.tabTextAppearance = textAppearance
    }

    /**
     * 设置下标
     * @param position item 的下标
     */
    fun setPosition(position: Int) {
        if (position < 0) throw IllegalArgumentException("position must be >= 0")
        // Later calls are ignored, so the first valid position is permanent. A negative value
        // throws instead.
        if (_position != -1) return

        _position = position
        // Goes through the overridden setSelected, which reapplies the matching text appearance.
        this.isSelected = _position == 0
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateTab()
    }
}
