/*
 * Holds integer resource ids for the app's styles and themes as static fields, one per style name,
 * so code can refer to a style by field rather than by string. Several names come in pairs ending
 * in _H and _V, and each member of a pair has its own distinct id. The fields are static but not
 * final, so callers read their values at run time rather than having them fixed in at compile
 * time.
 */
package com.ximalaya.ting.app;

public final class R$style {
    public static int AlbumTitleStyle_H = 2131951616;
    public static int AlbumTitleStyle_V = 2131951617;
    public static int AppCompatTheme = 2131951629;
    public static int Category_Def_TabTextStyle = 2131951909;
    public static int Category_Select_TabTextStyle = 2131951910;
    public static int CustomDialogTheme = 2131951911;
    public static int Login_TabLayout = 2131951917;
    public static int PlayBarButtonStyle_H = 2131951954;
    public static int PlayBarButtonStyle_V = 2131951955;
    /**
     * PlayBarButtonStyle_V_square is a third entry beside the _H and _V pair, with an id of its
     * own.
     */
    public static int PlayBarButtonStyle_V_square = 2131951956;
    public static int PlayerActivityAnimation = 2131951957;
    public static int SearchRoundCover = 2131951976;
    public static int SearchTab = 2131951977;
    public static int SelectAppearance = 2131951978;
    public static int SubTabLayoutTextStyle = 2131952040;
    public static int TabLayoutSelectedTextStyle = 2131952041;
    public static int TabLayoutTextStyle = 2131952042;
    public static int Theme_PlayerActivity = 2131952278;
    public static int Theme_SplashActivity = 2131952282;
    public static int Theme_TingCar = 2131952283;
    public static int UnSelectAppearance = 2131952395;
    public static int ViewHolderLayout_H = 2131952396;
    public static int ViewHolderLayout_V = 2131952397;
    public static int ViewHolderMore_H = 2131952398;
    public static int ViewHolderMore_V = 2131952399;
    public static int ViewHolderRecyclerView_H = 2131952400;
    public static int ViewHolderRecyclerView_V = 2131952401;
    public static int ViewHolderTitle_H = 2131952402;
    public static int ViewHolderTitle_V = 2131952403;
    public static int VipBgImageStyle = 2131952404;
    public static int circleStyle = 2131952785;
    public static int loginRoundCoverStyle_H = 2131952786;
    public static int loginRoundCoverStyle_V = 2131952787;
    public static int oneKeyListenCardRoundedCornerStyle = 2131952788;
    public static int roundCoverRadius_big = 2131952790;
    public static int roundCoverRadius_small = 2131952791;
    public static int roundCoverStyle = 2131952792;
    public static int roundLabelRadius_big = 2131952793;
    public static int roundLabelRadius_small = 2131952794;
    public static int roundedCornerStyle = 2131952795;

    /**
     * The private constructor prevents instances, so the class only holds static ids.
     */
    private R$style() {
    }
}
