/*
 * Holds attribute arrays for seven custom views, together with index constants into those arrays.
 * Each int[] lists attribute resource ids. Each constant named View_attr gives the position of
 * attr within that view's array, so a TypedArray obtained with the array is read at these indices.
 * For every view the constants start at 0 and rise by one.
 */
package com.ximalaya.ting.app;

public final class R$styleable {
    public static int CarTextView_textWeight = 0;
    public static int CategoryFilterTabView_selectedTabTextAppearance = 0;
    public static int CategoryFilterTabView_tabTextAppearance = 1;
    public static int MaxHeightRecyclerView_rv_max_height = 0;
    public static int MaxHeightScrollView_max_height = 0;
    /**
     * MultipleShapeImageView has nine constants, 0 through 8, matching the nine entries in its
     * array; srcLabel at 8 is the last entry.
     */
    public static int MultipleShapeImageView_cdStyle = 0;
    public static int MultipleShapeImageView_cdWidth = 1;
    public static int MultipleShapeImageView_labelHeight = 2;
    public static int MultipleShapeImageView_shapeAppearanceCover = 3;
    public static int MultipleShapeImageView_shapeAppearanceLabel = 4;
    public static int MultipleShapeImageView_shapeAppearanceOverlayCover = 5;
    public static int MultipleShapeImageView_shapeAppearanceOverlayLabel = 6;
    public static int MultipleShapeImageView_srcCover = 7;
    public static int MultipleShapeImageView_srcLabel = 8;
    public static int ShapeBlurView_blur_border_color = 0;
    public static int ShapeBlurView_blur_border_width = 1;
    public static int ShapeBlurView_blur_corner_radius = 2;
    public static int ShapeBlurView_blur_corner_radius_bottom_left = 3;
    public static int ShapeBlurView_blur_corner_radius_bottom_right = 4;
    public static int ShapeBlurView_blur_corner_radius_top_left = 5;
    public static int ShapeBlurView_blur_corner_radius_top_right = 6;
    public static int ShapeBlurView_blur_down_sample = 7;
    public static int ShapeBlurView_blur_mode = 8;
    public static int ShapeBlurView_blur_overlay_color = 9;
    /**
     * blur_radius is 10, the last index of the eleven-entry ShapeBlurView array. Changing the
     * array without renumbering these constants would make attributes be read from the wrong
     * positions.
     */
    public static int ShapeBlurView_blur_radius = 10;
    public static int SimplePickerView_spvBackgroundColor = 0;
    public static int SimplePickerView_spvLineColor = 1;
    public static int SimplePickerView_spvLineWidth = 2;
    public static int SimplePickerView_spvPaddingTop = 3;
    public static int SimplePickerView_spvShowSize = 4;
    public static int SimplePickerView_spvTextColor = 5;
    public static int SimplePickerView_spvTextSize = 6;
    /**
     * Array lengths must agree with the index constants. CarTextView has one entry for index 0,
     * CategoryFilterTabView has two for 0 and 1, and SimplePickerView has seven for 0 through 6.
     */
    public static int[] CarTextView = {2130969876};
    public static int[] CategoryFilterTabView = {2130969671, 2130969808};
    public static int[] MaxHeightRecyclerView = {2130969658};
    public static int[] MaxHeightScrollView = {2130969446};
    public static int[] MultipleShapeImageView = {2130968780, 2130968781, 2130969249, 2130969681, 2130969682, 2130969686, 2130969687, 2130969736, 2130969737};
    public static int[] ShapeBlurView = {2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708};
    public static int[] SimplePickerView = {2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734};

    private R$styleable() {
    }
}
