package com.ximalaya.ting.app;

import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.ximalaya.ting.app.databinding.ActivityListDemoBindingImpl;
import com.ximalaya.ting.app.databinding.ActivityMainBindingImpl;
import com.ximalaya.ting.app.databinding.ActivityRadioCategoryHBindingImpl;
import com.ximalaya.ting.app.databinding.ActivityRadioCategoryVBindingImpl;
import com.ximalaya.ting.app.databinding.ActivitySearchBindingImpl;
import com.ximalaya.ting.app.databinding.ActivitySearchVBindingImpl;
import com.ximalaya.ting.app.databinding.ActivitySelectCityBindingImpl;
import com.ximalaya.ting.app.databinding.DialogLoginVehicleGuideBindingImpl;
import com.ximalaya.ting.app.databinding.DialogUpdateBindingImpl;
import com.ximalaya.ting.app.databinding.FragmentAlbumDescriptionBindingImpl;
import com.ximalaya.ting.app.databinding.FragmentAlbumDetailHeaderVBindingImpl;
import com.ximalaya.ting.app.databinding.FragmentDatabindingListDemoBindingImpl;
import com.ximalaya.ting.app.databinding.ItemAlbumCardBindingImpl;
import com.ximalaya.ting.app.databinding.ItemAlbumDetailTrackBindingImpl;
import com.ximalaya.ting.app.databinding.ItemBannerImageBindingImpl;
import com.ximalaya.ting.app.databinding.ItemBindingDemoBindingImpl;
import com.ximalaya.ting.app.databinding.ItemChosenSearchCardBindingImpl;
import com.ximalaya.ting.app.databinding.ItemChosenSearchCardVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemHotIpMultiBindingImpl;
import com.ximalaya.ting.app.databinding.ItemPlayerPlayListBindingImpl;
import com.ximalaya.ting.app.databinding.ItemPopupCategoryBindingImpl;
import com.ximalaya.ting.app.databinding.ItemPopupEffectListBindingImpl;
import com.ximalaya.ting.app.databinding.ItemPopupMediaListBindingImpl;
import com.ximalaya.ting.app.databinding.ItemPopupSpatialEffectListBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchAlbumBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchAlbumVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchAnnouncerBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchAnnouncerVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenAlbumBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenAlbumVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenAnnouncerBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenAnnouncerVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenBestBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenBestVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenLiveBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenLiveVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenTrackBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchChosenTrackVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchHistoryBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchLiveBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchLiveBindingPortImpl;
import com.ximalaya.ting.app.databinding.ItemSearchRadioBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchRadioVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchSuggestionBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchTrackBindingImpl;
import com.ximalaya.ting.app.databinding.ItemSearchTrackVBindingImpl;
import com.ximalaya.ting.app.databinding.ItemTypeTempBindingImpl;
import com.ximalaya.ting.app.databinding.PopupEffectListBindingImpl;
import com.ximalaya.ting.app.databinding.PopupEffectListVerticalBindingImpl;
import com.ximalaya.ting.app.databinding.ViewTrackMultiBindingImpl;
import com.ximalaya.ting.app.widget.CarNumberTextView;
import com.ximalaya.ting.app.widget.MultipleShapeableImageView;
import com.ximalaya.ting.base.widget.NetErrorView;
import com.ximalaya.ting.common.view.virtualview.view.IconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.csdn.roundview.RoundConstraintLayout;

import top.leefeng.datepicker.SimplePickerView;

/**
 * This class maps this module's layout resource ids and layout tags to binding classes, and builds
 * the binding for an inflated root view. It returns null for layouts it does not know, so the
 * mappers from collectDependencies can handle them.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * The local ids run from 1 to 49 with no zero and no gaps, because 0 is the "not found" value of
   * the lookup table. A new layout needs three things that agree with each other: a fresh positive
   * id here, a put in the static block below, and a case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLISTDEMO = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYRADIOCATEGORYH = 3;

  private static final int LAYOUT_ACTIVITYRADIOCATEGORYV = 4;

  private static final int LAYOUT_ACTIVITYSEARCH = 5;

  private static final int LAYOUT_ACTIVITYSEARCHV = 6;

  private static final int LAYOUT_ACTIVITYSELECTCITY = 7;

  private static final int LAYOUT_DIALOGLOGINVEHICLEGUIDE = 8;

  private static final int LAYOUT_DIALOGUPDATE = 9;

  private static final int LAYOUT_FRAGMENTALBUMDESCRIPTION = 10;

  private static final int LAYOUT_FRAGMENTALBUMDETAILHEADERV = 11;

  private static final int LAYOUT_FRAGMENTDATABINDINGLISTDEMO = 12;

  private static final int LAYOUT_ITEMALBUMCARD = 13;

  private static final int LAYOUT_ITEMALBUMDETAILTRACK = 14;

  private static final int LAYOUT_ITEMBANNERIMAGE = 15;

  private static final int LAYOUT_ITEMBINDINGDEMO = 16;

  private static final int LAYOUT_ITEMCHOSENSEARCHCARD = 17;

  private static final int LAYOUT_ITEMCHOSENSEARCHCARDV = 18;

  private static final int LAYOUT_ITEMHOTIPMULTI = 19;

  private static final int LAYOUT_ITEMPLAYERPLAYLIST = 20;

  private static final int LAYOUT_ITEMPOPUPCATEGORY = 21;

  private static final int LAYOUT_ITEMPOPUPEFFECTLIST = 22;

  private static final int LAYOUT_ITEMPOPUPMEDIALIST = 23;

  private static final int LAYOUT_ITEMPOPUPSPATIALEFFECTLIST = 24;

  private static final int LAYOUT_ITEMSEARCHALBUM = 25;

  private static final int LAYOUT_ITEMSEARCHALBUMV = 26;

  private static final int LAYOUT_ITEMSEARCHANNOUNCER = 27;

  private static final int LAYOUT_ITEMSEARCHANNOUNCERV = 28;

  private static final int LAYOUT_ITEMSEARCHCHOSENALBUM = 29;

  private static final int LAYOUT_ITEMSEARCHCHOSENALBUMV = 30;

  private static final int LAYOUT_ITEMSEARCHCHOSENANNOUNCER = 31;

  private static final int LAYOUT_ITEMSEARCHCHOSENANNOUNCERV = 32;

  private static final int LAYOUT_ITEMSEARCHCHOSENBEST = 33;

  private static final int LAYOUT_ITEMSEARCHCHOSENBESTV = 34;

  private static final int LAYOUT_ITEMSEARCHCHOSENLIVE = 35;

  private static final int LAYOUT_ITEMSEARCHCHOSENLIVEV = 36;

  private static final int LAYOUT_ITEMSEARCHCHOSENTRACK = 37;

  private static final int LAYOUT_ITEMSEARCHCHOSENTRACKV = 38;

  private static final int LAYOUT_ITEMSEARCHHISTORY = 39;

  private static final int LAYOUT_ITEMSEARCHLIVE = 40;

  private static final int LAYOUT_ITEMSEARCHRADIO = 41;

  private static final int LAYOUT_ITEMSEARCHRADIOV = 42;

  private static final int LAYOUT_ITEMSEARCHSUGGESTION = 43;

  private static final int LAYOUT_ITEMSEARCHTRACK = 44;

  private static final int LAYOUT_ITEMSEARCHTRACKV = 45;

  private static final int LAYOUT_ITEMTYPETEMP = 46;

  private static final int LAYOUT_POPUPEFFECTLIST = 47;

  private static final int LAYOUT_POPUPEFFECTLISTVERTICAL = 48;

  private static final int LAYOUT_VIEWTRACKMULTI = 49;

  /**
   * The capacity of 49 equals the number of puts below. Each layout resource id maps to exactly
   * one local id.
   */
  public static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(49);

  static {
    // The switch in getDataBinder branches on these local ids, not on the R values. A layout added
    // here without a matching case passes the "> 0" test, matches no case, and returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_list_demo, LAYOUT_ACTIVITYLISTDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_radio_category_h, LAYOUT_ACTIVITYRADIOCATEGORYH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_radio_category_v, LAYOUT_ACTIVITYRADIOCATEGORYV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_search_v, LAYOUT_ACTIVITYSEARCHV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_select_city, LAYOUT_ACTIVITYSELECTCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.dialog_login_vehicle_guide, LAYOUT_DIALOGLOGINVEHICLEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.fragment_album_description, LAYOUT_FRAGMENTALBUMDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.fragment_album_detail_header_v, LAYOUT_FRAGMENTALBUMDETAILHEADERV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.fragment_databinding_list_demo, LAYOUT_FRAGMENTDATABINDINGLISTDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_album_card, LAYOUT_ITEMALBUMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_album_detail_track, LAYOUT_ITEMALBUMDETAILTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_banner_image, LAYOUT_ITEMBANNERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_binding_demo, LAYOUT_ITEMBINDINGDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_chosen_search_card, LAYOUT_ITEMCHOSENSEARCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_chosen_search_card_v, LAYOUT_ITEMCHOSENSEARCHCARDV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_hot_ip_multi, LAYOUT_ITEMHOTIPMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_player_play_list, LAYOUT_ITEMPLAYERPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_popup_category, LAYOUT_ITEMPOPUPCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_popup_effect_list, LAYOUT_ITEMPOPUPEFFECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_popup_media_list, LAYOUT_ITEMPOPUPMEDIALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_popup_spatial_effect_list, LAYOUT_ITEMPOPUPSPATIALEFFECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_album, LAYOUT_ITEMSEARCHALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_album_v, LAYOUT_ITEMSEARCHALBUMV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_announcer, LAYOUT_ITEMSEARCHANNOUNCER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_announcer_v, LAYOUT_ITEMSEARCHANNOUNCERV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_album, LAYOUT_ITEMSEARCHCHOSENALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_album_v, LAYOUT_ITEMSEARCHCHOSENALBUMV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_announcer, LAYOUT_ITEMSEARCHCHOSENANNOUNCER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_announcer_v, LAYOUT_ITEMSEARCHCHOSENANNOUNCERV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_best, LAYOUT_ITEMSEARCHCHOSENBEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_best_v, LAYOUT_ITEMSEARCHCHOSENBESTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_live, LAYOUT_ITEMSEARCHCHOSENLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_live_v, LAYOUT_ITEMSEARCHCHOSENLIVEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_track, LAYOUT_ITEMSEARCHCHOSENTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_chosen_track_v, LAYOUT_ITEMSEARCHCHOSENTRACKV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_history, LAYOUT_ITEMSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_live, LAYOUT_ITEMSEARCHLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_radio, LAYOUT_ITEMSEARCHRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_radio_v, LAYOUT_ITEMSEARCHRADIOV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_suggestion, LAYOUT_ITEMSEARCHSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_track, LAYOUT_ITEMSEARCHTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_search_track_v, LAYOUT_ITEMSEARCHTRACKV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.item_type_temp, LAYOUT_ITEMTYPETEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.popup_effect_list, LAYOUT_POPUPEFFECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.popup_effect_list_vertical, LAYOUT_POPUPEFFECTLISTVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.view_track_multi, LAYOUT_VIEWTRACKMULTI);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for a key it does not hold, which is why every local id starts
    // at 1. A layout that this module did not register fails this test, skips the switch, and ends
    // at the null return. That null leaves it for another mapper to claim.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every bound layout root carries a tag naming its source file. A root without a tag cannot
      // be matched to a variant, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, except item_search_live. A root whose tag
      // belongs to another file throws IllegalArgumentException, and the message includes the tag
      // it carried.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLISTDEMO: {
          if ("layout/activity_list_demo_0".equals(tag)) {
            Object viewsWithIds = ActivityListDemoBindingImpl.sViewsWithIds;
            // The 5 is the slot count, giving indices 0 to 4. There is one slot per tagged or
            // id-bearing view, and the root is always slot 0. Slot indices follow the layout's
            // structure, not the local names, so imageView is slot 2 and imageView2 is slot 1.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
                ActivityListDemoBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            ImageView imageView = (ImageView) bindings[2];
            ImageView imageView2 = (ImageView) bindings[1];
            FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[3];
            SimplePickerView pickerView = (SimplePickerView) bindings[4];
            ActivityListDemoBindingImpl impl = new ActivityListDemoBindingImpl(component, view, constraintLayout,
                imageView, imageView2, pickerView);
            // -1L in two's complement sets all 64 bits, so every binding expression of the new
            // instance starts out dirty. This assignment comes before invalidateAll, and every
            // case follows the same order.
            impl.mDirtyFlags = -1L;
            // These views carried tags only so that mapBindings could find them. Once the fields
            // hold the references, the tags are cleared, leaving each view's tag free for other
            // use.
            impl.rootLayout.setTag(null);
            impl.imageView.setTag(null);
            impl.secondImageView.setTag(null);
            // This attaches the binding to its root view so the binding can be looked up from the
            // view later. Every case does this after the fields and tags are settled and before
            // invalidateAll.
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          // A mismatched tag means the root came from a different file than layoutId claims. The
          // received tag is put in the message so the actual source is visible.
          throw new IllegalArgumentException("The tag for activity_list_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            Object viewsWithIds = ActivityMainBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
                ActivityMainBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            // Slot 1 holds the included search bar as a plain View, or null when the include is
            // absent.
            Object included = bindings[1];
            // The included search bar must contain all of its required child views
            checkIncluded: {
              // A null slot means the include is not in the inflated tree, and the whole check is
              // skipped without error. Only a search bar that is present must hold all five
              // children.
              if (included != null) {
                View searchBar = (View) included;
                // The id is reassigned before each lookup, so when a lookup fails, id still holds
                // the child that was just looked up. The exception then names the first missing
                // view in check order. Reordering the checks changes which id is reported, but not
                // whether construction fails.
                int id = com.ximalaya.ting.app.R.id.iv_logo;
                if ((ImageView) ViewBindings.findChildViewById(searchBar, id) != null) {
                  id = com.ximalaya.ting.app.R.id.iv_search_ai_agent;
                  if ((ImageView) ViewBindings.findChildViewById(searchBar, id) != null) {
                    id = com.ximalaya.ting.app.R.id.iv_search_icon;
                    if ((ImageView) ViewBindings.findChildViewById(searchBar, id) != null) {
                      ConstraintLayout searchBarLayout = (ConstraintLayout) searchBar;
                      id = com.ximalaya.ting.app.R.id.ts_search_hot_words;
                      if ((TextSwitcher) ViewBindings.findChildViewById(searchBar, id) != null) {
                        id = com.ximalaya.ting.app.R.id.view_main_search;
                        if (ViewBindings.findChildViewById(searchBar, id) != null) {
                          // Reaching this point means all five children were found. The break
                          // leaves the labelled block and skips the exception.
                          break checkIncluded;
                        }
                      }
                    }
                  }
                }
                // This line is reached only when one of the nested lookups returned null.
                // getResourceName turns the numeric id into its "package:type/name" form, so the
                // message names the view instead of showing a bare integer.
                throw new NullPointerException("Missing required view with ID: "
                    .concat(searchBar.getResources().getResourceName(id)));
              }
            }
            FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[5];
            ImageView imageView = (ImageView) bindings[3];
            TabLayout tabLayout = (TabLayout) bindings[2];
            ViewPager viewPager = (ViewPager) bindings[4];
            // Only the root slot goes to the constructor. Slots 2 to 5 are read by fixed index,
            // and each cast is only correct while this layout keeps that order.
            ActivityMainBindingImpl impl = new ActivityMainBindingImpl(component, view, constraintLayout);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIOCATEGORYH: {
          if ("layout/activity_radio_category_h_0".equals(tag)) {
            Object viewsWithIds = ActivityRadioCategoryHBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                ActivityRadioCategoryHBindingImpl.sViewsWithIds);
            Object included = bindings[1];
            // When the include is present, it must be a LinearLayout, otherwise the cast throws
            // ClassCastException. A null slot skips the cast.
            if (included != null) {
              LinearLayout linearLayout = (LinearLayout) (View) included;
            }
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            ActivityRadioCategoryHBindingImpl impl = new ActivityRadioCategoryHBindingImpl(component, view, 0);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for activity_radio_category_h is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIOCATEGORYV: {
          if ("layout/activity_radio_category_v_0".equals(tag)) {
            Object viewsWithIds = ActivityRadioCategoryVBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                ActivityRadioCategoryVBindingImpl.sViewsWithIds);
            Object included = bindings[1];
            if (included != null) {
              LinearLayout linearLayout = (LinearLayout) (View) included;
            }
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            ActivityRadioCategoryVBindingImpl impl = new ActivityRadioCategoryVBindingImpl(component, view, 0);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for activity_radio_category_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            Object viewsWithIds = ActivitySearchBindingImpl.sViewsWithIds;
            // There are 23 slots, indices 0 to 22. The root ConstraintLayout is slot 0 and is
            // handled only through its tag. Of the views read here, only the EditText and the
            // eight TextViews reach the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 23, null,
                ActivitySearchBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[19];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[16];
            ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[13];
            ScrollView scrollView = (ScrollView) bindings[7];
            EditText editText = (EditText) bindings[5];
            ImageView imageView = (ImageView) bindings[17];
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) bindings[20];
            LinearLayout linearLayout = (LinearLayout) bindings[4];
            NetErrorView netErrorView = (NetErrorView) bindings[22];
            RecyclerView recyclerView = (RecyclerView) bindings[10];
            RecyclerView recyclerView2 = (RecyclerView) bindings[15];
            RecyclerView recyclerView3 = (RecyclerView) bindings[12];
            RecyclerView recyclerView4 = (RecyclerView) bindings[3];
            TabLayout tabLayout = (TabLayout) bindings[14];
            TextView textView = (TextView) bindings[2];
            TextView textView2 = (TextView) bindings[6];
            TextView textView3 = (TextView) bindings[9];
            TextView textView4 = (TextView) bindings[1];
            TextView textView5 = (TextView) bindings[21];
            TextView textView6 = (TextView) bindings[18];
            TextView textView7 = (TextView) bindings[8];
            TextView textView8 = (TextView) bindings[11];
            ActivitySearchBindingImpl impl = new ActivitySearchBindingImpl(component, view, editText, textView,
                textView2, textView3, textView4, textView5, textView6, textView7, textView8);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.boundView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHV: {
          if ("layout/activity_search_v_0".equals(tag)) {
            // Construction is left wholly to this binding's constructor, which takes the view
            // before the component. Nothing is mapped, tagged or invalidated in this case. The
            // same pattern holds for every other case that returns a new binding directly.
            return new ActivitySearchVBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_search_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCITY: {
          if ("layout/activity_select_city_0".equals(tag)) {
            return new ActivitySelectCityBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_select_city is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINVEHICLEGUIDE: {
          if ("layout/dialog_login_vehicle_guide_0".equals(tag)) {
            Object viewsWithIds = DialogLoginVehicleGuideBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
                DialogLoginVehicleGuideBindingImpl.sViewsWithIds);
            TextView textView = (TextView) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[4];
            TextView textView4 = (TextView) bindings[1];
            DialogLoginVehicleGuideBindingImpl impl = new DialogLoginVehicleGuideBindingImpl(component, view,
                textView, textView2, textView3, textView4);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for dialog_login_vehicle_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            Object viewsWithIds = DialogUpdateBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null,
                DialogUpdateBindingImpl.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[1];
            ScrollView scrollView = (ScrollView) bindings[6];
            TextView textView = (TextView) bindings[3];
            TextView textView2 = (TextView) bindings[4];
            TextView textView3 = (TextView) bindings[5];
            TextView textView4 = (TextView) bindings[7];
            TextView textView5 = (TextView) bindings[2];
            DialogUpdateBindingImpl impl = new DialogUpdateBindingImpl(component, view, imageView, textView,
                textView2, textView3, textView4, textView5);
            impl.mDirtyFlags = -1L;
            // Four views besides the root have their tags cleared here. The order of the clears
            // does not matter, as long as all of them happen before setRootTag and invalidateAll.
            impl.imageView.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.textView.setTag(null);
            impl.secondTextView.setTag(null);
            impl.thirdTextView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALBUMDESCRIPTION: {
          if ("layout/fragment_album_description_0".equals(tag)) {
            return new FragmentAlbumDescriptionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_album_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALBUMDETAILHEADERV: {
          if ("layout/fragment_album_detail_header_v_0".equals(tag)) {
            Object viewsWithIds = FragmentAlbumDetailHeaderVBindingImpl.sViewsWithIds;
            // There are 17 slots with the root at 0. Six TextViews reach the constructor, in the
            // order slots 5, 9, 8, 12, 15, 2, which is not ascending. Changing the constructor
            // order moves views between fields.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, null,
                FragmentAlbumDetailHeaderVBindingImpl.sViewsWithIds);
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[1];
            ImageView imageView = (ImageView) bindings[4];
            LinearLayout linearLayout = (LinearLayout) bindings[3];
            LinearLayout linearLayout2 = (LinearLayout) bindings[16];
            LinearLayout linearLayout3 = (LinearLayout) bindings[10];
            LinearLayout linearLayout4 = (LinearLayout) bindings[6];
            LinearLayout linearLayout5 = (LinearLayout) bindings[13];
            TextView textView = (TextView) bindings[5];
            TextView textView2 = (TextView) bindings[9];
            TextView textView3 = (TextView) bindings[8];
            IconFontTextView iconText = (IconFontTextView) bindings[7];
            TextView textView4 = (TextView) bindings[12];
            IconFontTextView iconText2 = (IconFontTextView) bindings[11];
            IconFontTextView iconText3 = (IconFontTextView) bindings[14];
            TextView textView5 = (TextView) bindings[15];
            TextView textView6 = (TextView) bindings[2];
            FragmentAlbumDetailHeaderVBindingImpl impl = new FragmentAlbumDetailHeaderVBindingImpl(component, view,
                textView, textView2, textView3, textView4, textView5, textView6);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for fragment_album_detail_header_v is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATABINDINGLISTDEMO: {
          if ("layout/fragment_databinding_list_demo_0".equals(tag)) {
            Object viewsWithIds = FragmentDatabindingListDemoBindingImpl.sViewsWithIds;
            // There are two slots, the root at 0 and the RecyclerView at 1. The root is also
            // passed to the constructor, which is why its tag is cleared through rootLayout rather
            // than through bindings[0].
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null,
                FragmentDatabindingListDemoBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            RecyclerView recyclerView = (RecyclerView) bindings[1];
            FragmentDatabindingListDemoBindingImpl impl = new FragmentDatabindingListDemoBindingImpl(component, view,
                constraintLayout, recyclerView);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for fragment_databinding_list_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMCARD: {
          if ("layout/item_album_card_0".equals(tag)) {
            Object viewsWithIds = ItemAlbumCardBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                ItemAlbumCardBindingImpl.sViewsWithIds);
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[1];
            TextView textView = (TextView) bindings[2];
            ItemAlbumCardBindingImpl impl = new ItemAlbumCardBindingImpl(component, view, textView);
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_album_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMDETAILTRACK: {
          if ("layout/item_album_detail_track_0".equals(tag)) {
            Object viewsWithIds = ItemAlbumDetailTrackBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null,
                ItemAlbumDetailTrackBindingImpl.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[5];
            ImageView imageView2 = (ImageView) bindings[6];
            TextView textView = (TextView) bindings[7];
            IconFontTextView iconText = (IconFontTextView) bindings[3];
            TextView textView2 = (TextView) bindings[10];
            TextView textView3 = (TextView) bindings[9];
            TextView textView4 = (TextView) bindings[1];
            TextView textView5 = (TextView) bindings[2];
            TextView textView6 = (TextView) bindings[4];
            TextView textView7 = (TextView) bindings[8];
            // Ten views are passed by position. The constructor order, not the slot order, decides
            // which field each view lands in.
            ItemAlbumDetailTrackBindingImpl impl = new ItemAlbumDetailTrackBindingImpl(component, view, imageView,
                imageView2, textView, iconText, textView2, textView3, textView4, textView5, textView6, textView7);
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.boundView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_album_detail_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERIMAGE: {
          if ("layout/item_banner_image_0".equals(tag)) {
            // With no views-with-ids table and a count of 1, only the root is mapped. Slot 0 is
            // therefore the root itself, and here the root is a ShapeableImageView.
            ShapeableImageView imageView = (ShapeableImageView) ViewDataBinding.mapBindings(component, view, 1,
                null, null)[0];
            ItemBannerImageBindingImpl impl = new ItemBannerImageBindingImpl(component, view, imageView);
            impl.mDirtyFlags = -1L;
            impl.bannerImage.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_banner_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBINDINGDEMO: {
          if ("layout/item_binding_demo_0".equals(tag)) {
            Object viewsWithIds = ItemBindingDemoBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
                ItemBindingDemoBindingImpl.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[1];
            TextView textView = (TextView) bindings[3];
            TextView textView2 = (TextView) bindings[4];
            TextView textView3 = (TextView) bindings[2];
            ItemBindingDemoBindingImpl impl = new ItemBindingDemoBindingImpl(component, view, imageView, textView,
                textView2, textView3);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_binding_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOSENSEARCHCARD: {
          if ("layout/item_chosen_search_card_0".equals(tag)) {
            Object viewsWithIds = ItemChosenSearchCardBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                ItemChosenSearchCardBindingImpl.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            TextView textView = (TextView) bindings[1];
            ItemChosenSearchCardBindingImpl impl = new ItemChosenSearchCardBindingImpl(component, view, textView);
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_chosen_search_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOSENSEARCHCARDV: {
          if ("layout/item_chosen_search_card_v_0".equals(tag)) {
            Object viewsWithIds = ItemChosenSearchCardVBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                ItemChosenSearchCardVBindingImpl.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            TextView textView = (TextView) bindings[1];
            ItemChosenSearchCardVBindingImpl impl = new ItemChosenSearchCardVBindingImpl(component, view, textView);
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_chosen_search_card_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTIPMULTI: {
          if ("layout/item_hot_ip_multi_0".equals(tag)) {
            Object viewsWithIds = ItemHotIpMultiBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                ItemHotIpMultiBindingImpl.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[1];
            TextView textView = (TextView) bindings[2];
            ItemHotIpMultiBindingImpl impl = new ItemHotIpMultiBindingImpl(component, view, textView);
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_hot_ip_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERPLAYLIST: {
          if ("layout/item_player_play_list_0".equals(tag)) {
            Object viewsWithIds = ItemPlayerPlayListBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null,
                ItemPlayerPlayListBindingImpl.sViewsWithIds);
            // The root of this layout is a RoundConstraintLayout. It is slot 0 and is passed on as
            // rootLayout, so its tag is cleared through that field.
            RoundConstraintLayout roundLayout = (RoundConstraintLayout) bindings[0];
            TextView textView = (TextView) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            ItemPlayerPlayListBindingImpl impl = new ItemPlayerPlayListBindingImpl(component, view, roundLayout,
                textView, textView2, textView3);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_player_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPCATEGORY: {
          if ("layout/item_popup_category_0".equals(tag)) {
            Object viewsWithIds = ItemPopupCategoryBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                ItemPopupCategoryBindingImpl.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[2];
            TextView textView = (TextView) bindings[1];
            ItemPopupCategoryBindingImpl impl = new ItemPopupCategoryBindingImpl(component, view, imageView,
                textView);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_popup_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPEFFECTLIST: {
          if ("layout/item_popup_effect_list_0".equals(tag)) {
            Object viewsWithIds = ItemPopupEffectListBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null,
                ItemPopupEffectListBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            ImageView imageView = (ImageView) bindings[3];
            ImageView imageView2 = (ImageView) bindings[2];
            LinearLayout linearLayout = (LinearLayout) bindings[7];
            TextView textView = (TextView) bindings[5];
            // Slot 4 is a plain View with no narrower cast, so any view type in that position is
            // accepted.
            View childView = (View) bindings[4];
            TextView textView2 = (TextView) bindings[6];
            TextView textView3 = (TextView) bindings[8];
            TextView textView4 = (TextView) bindings[1];
            ItemPopupEffectListBindingImpl impl = new ItemPopupEffectListBindingImpl(component, view,
                constraintLayout, textView, childView, textView2, textView3, textView4);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_popup_effect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPMEDIALIST: {
          if ("layout/item_popup_media_list_0".equals(tag)) {
            Object viewsWithIds = ItemPopupMediaListBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null,
                ItemPopupMediaListBindingImpl.sViewsWithIds);
            CarNumberTextView numberText = (CarNumberTextView) bindings[1];
            TextView textView = (TextView) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            ItemPopupMediaListBindingImpl impl = new ItemPopupMediaListBindingImpl(component, view, numberText,
                textView, textView2);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_popup_media_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPSPATIALEFFECTLIST: {
          if ("layout/item_popup_spatial_effect_list_0".equals(tag)) {
            Object viewsWithIds = ItemPopupSpatialEffectListBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null,
                ItemPopupSpatialEffectListBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            ImageView imageView = (ImageView) bindings[3];
            LinearLayout linearLayout = (LinearLayout) bindings[6];
            TextView textView = (TextView) bindings[4];
            TextView textView2 = (TextView) bindings[1];
            TextView textView3 = (TextView) bindings[5];
            TextView textView4 = (TextView) bindings[7];
            TextView textView5 = (TextView) bindings[2];
            ItemPopupSpatialEffectListBindingImpl impl = new ItemPopupSpatialEffectListBindingImpl(component, view,
                constraintLayout, textView, textView2, textView3, textView4, textView5);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.boundView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_popup_spatial_effect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHALBUM: {
          if ("layout/item_search_album_0".equals(tag)) {
            Object viewsWithIds = ItemSearchAlbumBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
                ItemSearchAlbumBindingImpl.sViewsWithIds);
            FrameLayout frameLayout = (FrameLayout) bindings[0];
            FrameLayout frameLayout2 = (FrameLayout) bindings[1];
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[2];
            ImageView imageView = (ImageView) bindings[3];
            TextView textView = (TextView) bindings[6];
            TextView textView2 = (TextView) bindings[5];
            TextView textView3 = (TextView) bindings[4];
            ItemSearchAlbumBindingImpl impl = new ItemSearchAlbumBindingImpl(component, view, frameLayout,
                frameLayout2, textView, textView2, textView3);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_search_album is invalid. Received: " + tag);
        }
        // The vertical variant reads the same seven slots as item_search_album. These indices are
        // only correct while this variant's tree keeps that shape.
        case  LAYOUT_ITEMSEARCHALBUMV: {
          if ("layout/item_search_album_v_0".equals(tag)) {
            Object viewsWithIds = ItemSearchAlbumVBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
                ItemSearchAlbumVBindingImpl.sViewsWithIds);
            FrameLayout frameLayout = (FrameLayout) bindings[0];
            FrameLayout frameLayout2 = (FrameLayout) bindings[1];
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[2];
            ImageView imageView = (ImageView) bindings[3];
            TextView textView = (TextView) bindings[6];
            TextView textView2 = (TextView) bindings[5];
            TextView textView3 = (TextView) bindings[4];
            ItemSearchAlbumVBindingImpl impl = new ItemSearchAlbumVBindingImpl(component, view, frameLayout,
                frameLayout2, textView, textView2, textView3);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_search_album_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHANNOUNCER: {
          if ("layout/item_search_announcer_0".equals(tag)) {
            return new ItemSearchAnnouncerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_announcer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHANNOUNCERV: {
          if ("layout/item_search_announcer_v_0".equals(tag)) {
            return new ItemSearchAnnouncerVBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_announcer_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENALBUM: {
          if ("layout/item_search_chosen_album_0".equals(tag)) {
            Object viewsWithIds = ItemSearchChosenAlbumBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
                ItemSearchChosenAlbumBindingImpl.sViewsWithIds);
            FrameLayout frameLayout = (FrameLayout) bindings[0];
            FrameLayout frameLayout2 = (FrameLayout) bindings[1];
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[2];
            ImageView imageView = (ImageView) bindings[3];
            TextView textView = (TextView) bindings[6];
            TextView textView2 = (TextView) bindings[5];
            TextView textView3 = (TextView) bindings[4];
            ItemSearchChosenAlbumBindingImpl impl = new ItemSearchChosenAlbumBindingImpl(component, view,
                frameLayout, frameLayout2, textView, textView2, textView3);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENALBUMV: {
          if ("layout/item_search_chosen_album_v_0".equals(tag)) {
            Object viewsWithIds = ItemSearchChosenAlbumVBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
                ItemSearchChosenAlbumVBindingImpl.sViewsWithIds);
            FrameLayout frameLayout = (FrameLayout) bindings[0];
            FrameLayout frameLayout2 = (FrameLayout) bindings[1];
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[2];
            ImageView imageView = (ImageView) bindings[3];
            TextView textView = (TextView) bindings[6];
            TextView textView2 = (TextView) bindings[5];
            TextView textView3 = (TextView) bindings[4];
            ItemSearchChosenAlbumVBindingImpl impl = new ItemSearchChosenAlbumVBindingImpl(component, view,
                frameLayout, frameLayout2, textView, textView2, textView3);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_album_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENANNOUNCER: {
          if ("layout/item_search_chosen_announcer_0".equals(tag)) {
            return new ItemSearchChosenAnnouncerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_announcer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENANNOUNCERV: {
          if ("layout/item_search_chosen_announcer_v_0".equals(tag)) {
            return new ItemSearchChosenAnnouncerVBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_announcer_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENBEST: {
          if ("layout/item_search_chosen_best_0".equals(tag)) {
            Object viewsWithIds = ItemSearchChosenBestBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null,
                ItemSearchChosenBestBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
            FrameLayout frameLayout = (FrameLayout) bindings[8];
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[2];
            ImageView imageView = (ImageView) bindings[3];
            LinearLayout linearLayout = (LinearLayout) bindings[9];
            LinearLayout linearLayout2 = (LinearLayout) bindings[11];
            TextView textView = (TextView) bindings[5];
            TextView textView2 = (TextView) bindings[4];
            TextView textView3 = (TextView) bindings[10];
            TextView textView4 = (TextView) bindings[12];
            TextView textView5 = (TextView) bindings[7];
            TextView textView6 = (TextView) bindings[6];
            ItemSearchChosenBestBindingImpl impl = new ItemSearchChosenBestBindingImpl(component, view,
                constraintLayout, frameLayout, textView, textView2, textView3, textView4, textView5, textView6);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_best is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENBESTV: {
          if ("layout/item_search_chosen_best_v_0".equals(tag)) {
            Object viewsWithIds = ItemSearchChosenBestVBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null,
                ItemSearchChosenBestVBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
            FrameLayout frameLayout = (FrameLayout) bindings[8];
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[2];
            ImageView imageView = (ImageView) bindings[3];
            LinearLayout linearLayout = (LinearLayout) bindings[9];
            LinearLayout linearLayout2 = (LinearLayout) bindings[11];
            TextView textView = (TextView) bindings[5];
            TextView textView2 = (TextView) bindings[4];
            TextView textView3 = (TextView) bindings[10];
            TextView textView4 = (TextView) bindings[12];
            TextView textView5 = (TextView) bindings[7];
            TextView textView6 = (TextView) bindings[6];
            ItemSearchChosenBestVBindingImpl impl = new ItemSearchChosenBestVBindingImpl(component, view,
                constraintLayout, frameLayout, textView, textView2, textView3, textView4, textView5, textView6);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_best_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENLIVE: {
          if ("layout/item_search_chosen_live_0".equals(tag)) {
            return new ItemSearchChosenLiveBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENLIVEV: {
          if ("layout/item_search_chosen_live_v_0".equals(tag)) {
            return new ItemSearchChosenLiveVBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_live_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENTRACK: {
          if ("layout/item_search_chosen_track_0".equals(tag)) {
            return new ItemSearchChosenTrackBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENTRACKV: {
          if ("layout/item_search_chosen_track_v_0".equals(tag)) {
            return new ItemSearchChosenTrackVBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_track_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHISTORY: {
          if ("layout/item_search_history_0".equals(tag)) {
            // A count of 1 and a null table map only the root, so slot 0 is the TextView root that
            // the binding receives.
            TextView textView = (TextView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
            ItemSearchHistoryBindingImpl impl = new ItemSearchHistoryBindingImpl(component, view, textView);
            impl.mDirtyFlags = -1L;
            impl.textView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHLIVE: {
          if ("layout/item_search_live_0".equals(tag)) {
            return new ItemSearchLiveBindingImpl(view, component);
          }
          // item_search_live is the only layout with two accepted tags. "layout/..." and
          // "layout-port/..." resolve to the same resource id (see InnerLayoutIdLookup), so both
          // arrive in this case, and the tag alone chooses between the default and the portrait
          // binding class. Any other tag still falls through to the exception.
          if ("layout-port/item_search_live_0".equals(tag)) {
            // The portrait binding is built from the same arguments in the same order as the
            // default one, so only the class differs between the two tags.
            return new ItemSearchLiveBindingPortImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRADIO: {
          if ("layout/item_search_radio_0".equals(tag)) {
            return new ItemSearchRadioBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_radio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRADIOV: {
          if ("layout/item_search_radio_v_0".equals(tag)) {
            return new ItemSearchRadioVBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_radio_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHSUGGESTION: {
          if ("layout/item_search_suggestion_0".equals(tag)) {
            Object viewsWithIds = ItemSearchSuggestionBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                ItemSearchSuggestionBindingImpl.sViewsWithIds);
            MaterialDivider divider = (MaterialDivider) bindings[2];
            TextView textView = (TextView) bindings[1];
            ItemSearchSuggestionBindingImpl impl = new ItemSearchSuggestionBindingImpl(component, view, divider,
                textView);
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_search_suggestion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHTRACK: {
          if ("layout/item_search_track_0".equals(tag)) {
            return new ItemSearchTrackBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHTRACKV: {
          if ("layout/item_search_track_v_0".equals(tag)) {
            return new ItemSearchTrackVBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_search_track_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTYPETEMP: {
          if ("layout/item_type_temp_0".equals(tag)) {
            Object viewsWithIds = ItemTypeTempBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null,
                ItemTypeTempBindingImpl.sViewsWithIds);
            TextView textView = (TextView) bindings[1];
            ItemTypeTempBindingImpl impl = new ItemTypeTempBindingImpl(component, view, textView);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for item_type_temp is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPEFFECTLIST: {
          if ("layout/popup_effect_list_0".equals(tag)) {
            Object viewsWithIds = PopupEffectListBindingImpl.sViewsWithIds;
            // There are 23 slots. The root is slot 0 (constraintLayout4), not the first
            // ConstraintLayout declared, and it is the one passed to the constructor as
            // rootLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 23, null,
                PopupEffectListBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[13];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[12];
            ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[1];
            ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[0];
            ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[2];
            ConstraintLayout constraintLayout6 = (ConstraintLayout) bindings[21];
            ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[5];
            ConstraintLayout constraintLayout8 = (ConstraintLayout) bindings[18];
            Guideline guideline = (Guideline) bindings[6];
            Guideline guideline2 = (Guideline) bindings[7];
            ImageView imageView = (ImageView) bindings[4];
            ImageView imageView2 = (ImageView) bindings[14];
            RecyclerView recyclerView = (RecyclerView) bindings[17];
            RecyclerView recyclerView2 = (RecyclerView) bindings[20];
            TextView textView = (TextView) bindings[16];
            TextView textView2 = (TextView) bindings[15];
            TextView textView3 = (TextView) bindings[3];
            TextView textView4 = (TextView) bindings[22];
            TextView textView5 = (TextView) bindings[10];
            TextView textView6 = (TextView) bindings[8];
            TextView textView7 = (TextView) bindings[19];
            View childView = (View) bindings[9];
            View childView2 = (View) bindings[11];
            PopupEffectListBindingImpl impl = new PopupEffectListBindingImpl(component, view, constraintLayout4,
                textView, textView2, textView3, textView4, textView5, textView6, textView7, childView, childView2);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for popup_effect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPEFFECTLISTVERTICAL: {
          if ("layout/popup_effect_list_vertical_0".equals(tag)) {
            Object viewsWithIds = PopupEffectListVerticalBindingImpl.sViewsWithIds;
            // The slot indices here are identical to those of popup_effect_list. They are only
            // correct while this layout's tree keeps the same order of tagged and id-bearing
            // views.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 23, null,
                PopupEffectListVerticalBindingImpl.sViewsWithIds);
            ConstraintLayout constraintLayout = (ConstraintLayout) bindings[13];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[12];
            ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[1];
            ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[0];
            ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[2];
            ConstraintLayout constraintLayout6 = (ConstraintLayout) bindings[21];
            ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[5];
            ConstraintLayout constraintLayout8 = (ConstraintLayout) bindings[18];
            Guideline guideline = (Guideline) bindings[6];
            Guideline guideline2 = (Guideline) bindings[7];
            ImageView imageView = (ImageView) bindings[4];
            ImageView imageView2 = (ImageView) bindings[14];
            RecyclerView recyclerView = (RecyclerView) bindings[17];
            RecyclerView recyclerView2 = (RecyclerView) bindings[20];
            TextView textView = (TextView) bindings[16];
            TextView textView2 = (TextView) bindings[15];
            TextView textView3 = (TextView) bindings[3];
            TextView textView4 = (TextView) bindings[22];
            TextView textView5 = (TextView) bindings[10];
            TextView textView6 = (TextView) bindings[8];
            TextView textView7 = (TextView) bindings[19];
            View childView = (View) bindings[9];
            View childView2 = (View) bindings[11];
            PopupEffectListVerticalBindingImpl impl = new PopupEffectListVerticalBindingImpl(component, view,
                constraintLayout4, textView, textView2, textView3, textView4, textView5, textView6, textView7,
                childView, childView2);
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for popup_effect_list_vertical is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRACKMULTI: {
          if ("layout/view_track_multi_0".equals(tag)) {
            Object viewsWithIds = ViewTrackMultiBindingImpl.sViewsWithIds;
            // Slot 7 becomes childView and slot 4 becomes childView2. The argument order decides
            // which plain View goes to which field.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null,
                ViewTrackMultiBindingImpl.sViewsWithIds);
            MultipleShapeableImageView shapeableImageView = (MultipleShapeableImageView) bindings[1];
            TextView textView = (TextView) bindings[2];
            TextView textView2 = (TextView) bindings[3];
            TextView textView3 = (TextView) bindings[5];
            TextView textView4 = (TextView) bindings[6];
            TextView textView5 = (TextView) bindings[9];
            TextView textView6 = (TextView) bindings[8];
            View childView = (View) bindings[7];
            View childView2 = (View) bindings[4];
            ViewTrackMultiBindingImpl impl = new ViewTrackMultiBindingImpl(component, view, textView, textView2,
                textView3, textView4, textView5, textView6, childView, childView2);
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
          }
          throw new IllegalArgumentException("The tag for view_track_multi is invalid. Received: " + tag);
        }
      }
    }
    // A layout id that this module does not register returns null here rather than throwing.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This guarantees that views[0] below
    // always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A registered layout whose first view has no tag still throws here. Apart from that
    // exception, this overload returns null for every input, including a registered layout with a
    // valid tag.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. A tag that is not listed also yields 0, so
    // callers cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // The HashMap returns null for an unknown tag, and that null is turned into 0 instead of being
    // unboxed. Unboxing the null would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id that is not in InnerBrLookup, and that null is
    // returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ximalaya.ting.base.DataBinderMapperImpl());
    result.add(new com.ximalaya.ting.common.DataBinderMapperImpl());
    return result;
  }

  public static final class InnerLayoutIdLookup {
    /**
     * The 50 entries are 49 layouts plus the portrait tag of item_search_live.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      sKeys.put("layout/activity_list_demo_0", com.ximalaya.ting.app.R.layout.activity_list_demo);
      sKeys.put("layout/activity_main_0", com.ximalaya.ting.app.R.layout.activity_main);
      sKeys.put("layout/activity_radio_category_h_0", com.ximalaya.ting.app.R.layout.activity_radio_category_h);
      sKeys.put("layout/activity_radio_category_v_0", com.ximalaya.ting.app.R.layout.activity_radio_category_v);
      sKeys.put("layout/activity_search_0", com.ximalaya.ting.app.R.layout.activity_search);
      sKeys.put("layout/activity_search_v_0", com.ximalaya.ting.app.R.layout.activity_search_v);
      sKeys.put("layout/activity_select_city_0", com.ximalaya.ting.app.R.layout.activity_select_city);
      sKeys.put("layout/dialog_login_vehicle_guide_0", com.ximalaya.ting.app.R.layout.dialog_login_vehicle_guide);
      sKeys.put("layout/dialog_update_0", com.ximalaya.ting.app.R.layout.dialog_update);
      sKeys.put("layout/fragment_album_description_0", com.ximalaya.ting.app.R.layout.fragment_album_description);
      sKeys.put("layout/fragment_album_detail_header_v_0", com.ximalaya.ting.app.R.layout.fragment_album_detail_header_v);
      sKeys.put("layout/fragment_databinding_list_demo_0", com.ximalaya.ting.app.R.layout.fragment_databinding_list_demo);
      sKeys.put("layout/item_album_card_0", com.ximalaya.ting.app.R.layout.item_album_card);
      sKeys.put("layout/item_album_detail_track_0", com.ximalaya.ting.app.R.layout.item_album_detail_track);
      sKeys.put("layout/item_banner_image_0", com.ximalaya.ting.app.R.layout.item_banner_image);
      sKeys.put("layout/item_binding_demo_0", com.ximalaya.ting.app.R.layout.item_binding_demo);
      sKeys.put("layout/item_chosen_search_card_0", com.ximalaya.ting.app.R.layout.item_chosen_search_card);
      sKeys.put("layout/item_chosen_search_card_v_0", com.ximalaya.ting.app.R.layout.item_chosen_search_card_v);
      sKeys.put("layout/item_hot_ip_multi_0", com.ximalaya.ting.app.R.layout.item_hot_ip_multi);
      sKeys.put("layout/item_player_play_list_0", com.ximalaya.ting.app.R.layout.item_player_play_list);
      sKeys.put("layout/item_popup_category_0", com.ximalaya.ting.app.R.layout.item_popup_category);
      sKeys.put("layout/item_popup_effect_list_0", com.ximalaya.ting.app.R.layout.item_popup_effect_list);
      sKeys.put("layout/item_popup_media_list_0", com.ximalaya.ting.app.R.layout.item_popup_media_list);
      sKeys.put("layout/item_popup_spatial_effect_list_0", com.ximalaya.ting.app.R.layout.item_popup_spatial_effect_list);
      sKeys.put("layout/item_search_album_0", com.ximalaya.ting.app.R.layout.item_search_album);
      sKeys.put("layout/item_search_album_v_0", com.ximalaya.ting.app.R.layout.item_search_album_v);
      sKeys.put("layout/item_search_announcer_0", com.ximalaya.ting.app.R.layout.item_search_announcer);
      sKeys.put("layout/item_search_announcer_v_0", com.ximalaya.ting.app.R.layout.item_search_announcer_v);
      sKeys.put("layout/item_search_chosen_album_0", com.ximalaya.ting.app.R.layout.item_search_chosen_album);
      sKeys.put("layout/item_search_chosen_album_v_0", com.ximalaya.ting.app.R.layout.item_search_chosen_album_v);
      sKeys.put("layout/item_search_chosen_announcer_0", com.ximalaya.ting.app.R.layout.item_search_chosen_announcer);
      sKeys.put("layout/item_search_chosen_announcer_v_0", com.ximalaya.ting.app.R.layout.item_search_chosen_announcer_v);
      sKeys.put("layout/item_search_chosen_best_0", com.ximalaya.ting.app.R.layout.item_search_chosen_best);
      sKeys.put("layout/item_search_chosen_best_v_0", com.ximalaya.ting.app.R.layout.item_search_chosen_best_v);
      sKeys.put("layout/item_search_chosen_live_0", com.ximalaya.ting.app.R.layout.item_search_chosen_live);
      sKeys.put("layout/item_search_chosen_live_v_0", com.ximalaya.ting.app.R.layout.item_search_chosen_live_v);
      sKeys.put("layout/item_search_chosen_track_0", com.ximalaya.ting.app.R.layout.item_search_chosen_track);
      sKeys.put("layout/item_search_chosen_track_v_0", com.ximalaya.ting.app.R.layout.item_search_chosen_track_v);
      sKeys.put("layout/item_search_history_0", com.ximalaya.ting.app.R.layout.item_search_history);
      sKeys.put("layout/item_search_live_0", com.ximalaya.ting.app.R.layout.item_search_live);
      // The portrait tag shares the resource id of item_search_live. The table is therefore
      // many-to-one, and this is why it holds 50 entries for 49 layouts.
      sKeys.put("layout-port/item_search_live_0", com.ximalaya.ting.app.R.layout.item_search_live);
      sKeys.put("layout/item_search_radio_0", com.ximalaya.ting.app.R.layout.item_search_radio);
      sKeys.put("layout/item_search_radio_v_0", com.ximalaya.ting.app.R.layout.item_search_radio_v);
      sKeys.put("layout/item_search_suggestion_0", com.ximalaya.ting.app.R.layout.item_search_suggestion);
      sKeys.put("layout/item_search_track_0", com.ximalaya.ting.app.R.layout.item_search_track);
      sKeys.put("layout/item_search_track_v_0", com.ximalaya.ting.app.R.layout.item_search_track_v);
      sKeys.put("layout/item_type_temp_0", com.ximalaya.ting.app.R.layout.item_type_temp);
      sKeys.put("layout/popup_effect_list_0", com.ximalaya.ting.app.R.layout.popup_effect_list);
      sKeys.put("layout/popup_effect_list_vertical_0", com.ximalaya.ting.app.R.layout.popup_effect_list_vertical);
      sKeys.put("layout/view_track_multi_0", com.ximalaya.ting.app.R.layout.view_track_multi);
    }
  }

  /**
   * This table maps binding-variable ids to their names. Id 0, "_all", is the entry that stands
   * for every property. Ids 1 and 2 are this module's variables and must match the ids the
   * bindings use.
   */
  public static final class InnerBrLookup {
    /**
     * The capacity of 3 matches the three puts below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "description");
      sKeys.put(2, "viewModel");
    }
  }
}
