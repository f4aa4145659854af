/*
 * Maps this module's Android layout resources to their generated data binding classes. A layout
 * resource id is first turned into a small local id through a sparse table filled when the class
 * loads. getDataBinder then switches on that local id and checks the root view's tag string before
 * it constructs the matching binding class. A nested string-keyed table serves the reverse
 * direction, from tag string to resource id, and a second nested table turns binding variable ids
 * into names. All tables are static and filled once in static initializers, so every instance
 * shares them, and the methods here only read them.
 */
package com.ximalaya.ting.app;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ximalaya.ting.app.databinding.ActivityRadioCategoryHBindingImpl;
import com.ximalaya.ting.app.databinding.ActivityRadioCategoryVBindingImpl;
import com.ximalaya.ting.app.databinding.ActivitySearchBindingImpl;
import com.ximalaya.ting.app.databinding.ActivitySearchVBindingImpl;
import com.ximalaya.ting.app.databinding.ActivitySelectCityBindingImpl;
import com.ximalaya.ting.app.databinding.DialogLoginVehicleGuideBindingImpl;
import com.ximalaya.ting.app.databinding.DialogUpdateBindingImpl;
import com.ximalaya.ting.app.databinding.FragmentAlbumDescriptionBindingImpl;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper and overrides its lookup methods. Every override is
 * final, so a subclass cannot change how tags and ids resolve.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * The local ids are positive and unique, because 0 is the "not found" value of the lookup table. A new layout needs three things that agree with each other: a fresh positive
   * id here, a put in the static block below, and a case in getDataBinder.
   */

  private static final int LAYOUT_ACTIVITYRADIOCATEGORYH = 3;

  private static final int LAYOUT_ACTIVITYRADIOCATEGORYV = 4;

  private static final int LAYOUT_ACTIVITYSEARCH = 5;

  private static final int LAYOUT_ACTIVITYSEARCHV = 6;

  private static final int LAYOUT_ACTIVITYSELECTCITY = 7;

  private static final int LAYOUT_DIALOGLOGINVEHICLEGUIDE = 8;

  private static final int LAYOUT_DIALOGUPDATE = 9;

  private static final int LAYOUT_FRAGMENTALBUMDESCRIPTION = 10;

  /**
   * Local id 11 is not used, nor are 1 and 2. Gaps are harmless because both the lookup and the
   * switch compare exact values. A new id must not reuse a value already taken, or two case labels
   * in getDataBinder would clash and the class would not compile.
   */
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

  /**
   * One local id covers both the default and the portrait variant of item_search_live.
   * getDataBinder tells them apart only by the view's tag.
   */
  private static final int LAYOUT_ITEMSEARCHLIVE = 40;

  private static final int LAYOUT_ITEMSEARCHRADIO = 41;

  private static final int LAYOUT_ITEMSEARCHRADIOV = 42;

  private static final int LAYOUT_ITEMSEARCHSUGGESTION = 43;

  private static final int LAYOUT_ITEMSEARCHTRACK = 44;

  /**
   * The highest local id in use. A new layout may take any unused positive value, as long as its
   * lookup put and its switch case name the same constant.
   */
  private static final int LAYOUT_ITEMSEARCHTRACKV = 45;

  /**
   * The capacity of 41 equals the number of puts below. Each layout resource id maps to exactly
   * one local id.
   */
  public static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(41);

  static {
    // Keys are the app's R.layout resource ids and values are the local ids above. A resource id
    // missing here makes getDataBinder return null for it, as though the layout had no binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_radio_category_h, LAYOUT_ACTIVITYRADIOCATEGORYH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_radio_category_v, LAYOUT_ACTIVITYRADIOCATEGORYV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_search_v, LAYOUT_ACTIVITYSEARCHV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.activity_select_city, LAYOUT_ACTIVITYSELECTCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.dialog_login_vehicle_guide, LAYOUT_DIALOGLOGINVEHICLEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ximalaya.ting.app.R.layout.fragment_album_description, LAYOUT_FRAGMENTALBUMDESCRIPTION);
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
  }

  /**
   * Builds the binding for a single inflated root view. For an unknown resource id it returns null
   * without reading the tag. For a known id it throws RuntimeException on a null tag and
   * IllegalArgumentException when the tag matches none of that layout's accepted strings. Example:
   * R.layout.dialog_update gives local id 9, and a tag of layout/dialog_update_0 yields a
   * DialogUpdateBindingImpl, while layout/dialog_update_1 throws.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. That is why the test below is > 0 rather
    // than a separate contains check, and why no local id may be 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known, so views from layouts outside the table are
      // never inspected here.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before the switch, so a known layout with no tag fails with this generic message
        // rather than the layout-specific one below.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag against a fixed string made of folder name, layout name and a
      // _0 suffix. equals is called on the literal, so a tag that is not a String simply fails the
      // match and reaches the throw instead of causing a cast error.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRADIOCATEGORYH: {
          if ("layout/activity_radio_category_h_0".equals(tag)) {
            return new ActivityRadioCategoryHBindingImpl(component, view);
          }
          // Reached when the tag names another layout or folder. The message embeds the tag's
          // string form so the mismatch can be seen in the stack trace.
          throw new IllegalArgumentException("The tag for activity_radio_category_h is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIOCATEGORYV: {
          if ("layout/activity_radio_category_v_0".equals(tag)) {
            return new ActivityRadioCategoryVBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_radio_category_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHV: {
          if ("layout/activity_search_v_0".equals(tag)) {
            // Construction is left wholly to the binding's constructor (this one takes the view
            // before the component). Nothing is mapped, tagged or invalidated here, in this case
            // or any other.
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
            return new DialogLoginVehicleGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_vehicle_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALBUMDESCRIPTION: {
          if ("layout/fragment_album_description_0".equals(tag)) {
            return new FragmentAlbumDescriptionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_album_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATABINDINGLISTDEMO: {
          if ("layout/fragment_databinding_list_demo_0".equals(tag)) {
            return new FragmentDatabindingListDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_databinding_list_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMCARD: {
          if ("layout/item_album_card_0".equals(tag)) {
            return new ItemAlbumCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMDETAILTRACK: {
          if ("layout/item_album_detail_track_0".equals(tag)) {
            return new ItemAlbumDetailTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_detail_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNERIMAGE: {
          if ("layout/item_banner_image_0".equals(tag)) {
            return new ItemBannerImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBINDINGDEMO: {
          if ("layout/item_binding_demo_0".equals(tag)) {
            return new ItemBindingDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_binding_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOSENSEARCHCARD: {
          if ("layout/item_chosen_search_card_0".equals(tag)) {
            return new ItemChosenSearchCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chosen_search_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOSENSEARCHCARDV: {
          if ("layout/item_chosen_search_card_v_0".equals(tag)) {
            return new ItemChosenSearchCardVBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chosen_search_card_v is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTIPMULTI: {
          if ("layout/item_hot_ip_multi_0".equals(tag)) {
            return new ItemHotIpMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hot_ip_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERPLAYLIST: {
          if ("layout/item_player_play_list_0".equals(tag)) {
            return new ItemPlayerPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_player_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPCATEGORY: {
          if ("layout/item_popup_category_0".equals(tag)) {
            return new ItemPopupCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popup_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPEFFECTLIST: {
          if ("layout/item_popup_effect_list_0".equals(tag)) {
            return new ItemPopupEffectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popup_effect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPMEDIALIST: {
          if ("layout/item_popup_media_list_0".equals(tag)) {
            return new ItemPopupMediaListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popup_media_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPUPSPATIALEFFECTLIST: {
          if ("layout/item_popup_spatial_effect_list_0".equals(tag)) {
            return new ItemPopupSpatialEffectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popup_spatial_effect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHALBUM: {
          if ("layout/item_search_album_0".equals(tag)) {
            return new ItemSearchAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHALBUMV: {
          if ("layout/item_search_album_v_0".equals(tag)) {
            return new ItemSearchAlbumVBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_album_v is invalid. Received: " + tag);
        }
        // Like several cases above, this binding takes the view first. Argument order follows each
        // class's own constructor and is not uniform across this switch, so a new case must match
        // its class.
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
            return new ItemSearchChosenAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENALBUMV: {
          if ("layout/item_search_chosen_album_v_0".equals(tag)) {
            return new ItemSearchChosenAlbumVBindingImpl(component, view);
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
            return new ItemSearchChosenBestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_chosen_best is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCHOSENBESTV: {
          if ("layout/item_search_chosen_best_v_0".equals(tag)) {
            return new ItemSearchChosenBestVBindingImpl(component, view);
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
            return new ItemSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHLIVE: {
          // Tags are tested in order, default folder first and then portrait, and each picks its
          // own class. A tag from any other folder falls through to the throw.
          if ("layout/item_search_live_0".equals(tag)) {
            return new ItemSearchLiveBindingImpl(view, component);
          }
          // Only this layout accepts a second tag. It uses the layout-port folder name and a
          // separate binding class, while the resource id and local id stay the same as for the
          // default variant.
          if ("layout-port/item_search_live_0".equals(tag)) {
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
            return new ItemSearchSuggestionBindingImpl(component, view);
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
      }
    }
    // Every local id in the table has a case that returns or throws, so this line is reached only
    // when the lookup gave 0 for an unknown resource id.
    return null;
  }

  /**
   * Variant for a binding built from several root views. It returns null for a null or empty array
   * and for unknown ids. For a known id it checks that the first view carries a tag, throwing
   * RuntimeException if not, and then returns null because no case here constructs a binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard keeps views[0] below from failing with an index error on an empty array or a
    // NullPointerException on a null one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout resource id, through InnerLayoutIdLookup. It
   * returns 0 for a null tag or an unknown one, the same value the forward table yields for an
   * absent key. Both item_search_live tags resolve to the same resource id.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing because unboxing a null Integer would throw
    // NullPointerException. For example, an unknown tag yields null from the map and then 0 here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. An id with no entry gives
   * null, since SparseArray.get returns null for a missing key. For example, 2 gives viewModel and
   * 3 gives null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers, the library's base adapters plus two other modules, whose layouts and
   * ids are resolved alongside this module's. Each call builds new instances, and the initial
   * capacity of 3 matches the three adds.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base adapters mapper comes from the data binding library itself. The next two are
    // generated classes of the same name in the base and common packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ximalaya.ting.base.DataBinderMapperImpl());
    result.add(new com.ximalaya.ting.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from root tag string to layout resource id, read by getLayoutId. Its keys are the same
   * literals getDataBinder compares against, so a new layout's tag must be added in both places
   * with identical spelling.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * The 43 entries are 42 layouts plus the portrait tag of item_search_live.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      // HashMap lookups are exact, so a tag spelled differently, including one with another
      // numeric suffix, resolves to 0 in getLayoutId.
      sKeys.put("layout/activity_radio_category_h_0", com.ximalaya.ting.app.R.layout.activity_radio_category_h);
      sKeys.put("layout/activity_radio_category_v_0", com.ximalaya.ting.app.R.layout.activity_radio_category_v);
      sKeys.put("layout/activity_search_0", com.ximalaya.ting.app.R.layout.activity_search);
      sKeys.put("layout/activity_search_v_0", com.ximalaya.ting.app.R.layout.activity_search_v);
      sKeys.put("layout/activity_select_city_0", com.ximalaya.ting.app.R.layout.activity_select_city);
      sKeys.put("layout/dialog_login_vehicle_guide_0", com.ximalaya.ting.app.R.layout.dialog_login_vehicle_guide);
      sKeys.put("layout/dialog_update_0", com.ximalaya.ting.app.R.layout.dialog_update);
      sKeys.put("layout/fragment_album_description_0", com.ximalaya.ting.app.R.layout.fragment_album_description);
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
      // many-to-one, and this is why it holds 42 entries for 41 layouts.
      sKeys.put("layout-port/item_search_live_0", com.ximalaya.ting.app.R.layout.item_search_live);
      sKeys.put("layout/item_search_radio_0", com.ximalaya.ting.app.R.layout.item_search_radio);
      sKeys.put("layout/item_search_radio_v_0", com.ximalaya.ting.app.R.layout.item_search_radio_v);
      sKeys.put("layout/item_search_suggestion_0", com.ximalaya.ting.app.R.layout.item_search_suggestion);
      sKeys.put("layout/item_search_track_0", com.ximalaya.ting.app.R.layout.item_search_track);
      sKeys.put("layout/item_search_track_v_0", com.ximalaya.ting.app.R.layout.item_search_track_v);
    }
  }

  /**
   * Table from binding variable id to variable name, read by convertBrIdToString. The initial
   * capacity of 3 matches the three puts below.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is _all, the data binding id that stands for every property at once. The named
      // variables take 1 and 2, so a lookup of 0 yields _all rather than a variable name.
      sKeys.put(0, "_all");
      sKeys.put(1, "description");
      sKeys.put(2, "viewModel");
    }
  }
}
