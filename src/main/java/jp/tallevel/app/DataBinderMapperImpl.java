/*
 * Resolves data-binding objects for this module's 31 layouts. A layout resource id is first turned
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks
 * the root view's tag and builds the matching binding class. getLayoutId runs the other way, from
 * a tag string such as "layout/restore_0" back to the resource id, and convertBrIdToString turns a
 * numeric variable id into its name. The lookup tables are static, and the ones in the nested
 * classes are filled only when first touched. Ids missing from the tables give null or 0, and
 * collectDependencies lists the mappers of two other modules.
 */
package jp.tallevel.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.tallevel.app.databinding.AccountConnectionBindingImpl;
import jp.tallevel.app.databinding.ActivityCustomDevelopBindingImpl;
import jp.tallevel.app.databinding.ActivityMainBindingImpl;
import jp.tallevel.app.databinding.ActivityNotificationBindingImpl;
import jp.tallevel.app.databinding.ActivitySimpleProgressBindingImpl;
import jp.tallevel.app.databinding.ActivitySplashBindingImpl;
import jp.tallevel.app.databinding.CellRakutenLogoutBindingImpl;
import jp.tallevel.app.databinding.CellSideMenuItemBindingImpl;
import jp.tallevel.app.databinding.CellSidemenuSampleTestBindingImpl;
import jp.tallevel.app.databinding.CustomFragmentProfileBindingImpl;
import jp.tallevel.app.databinding.DevelopFragmentNotificationTestBindingImpl;
import jp.tallevel.app.databinding.DevelopFragmentWebviewTestBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageBindingImpl;
import jp.tallevel.app.databinding.FragmentAppImageFullscreenBindingImpl;
import jp.tallevel.app.databinding.FragmentIdPinBindingImpl;
import jp.tallevel.app.databinding.FragmentPointMergeBindingImpl;
import jp.tallevel.app.databinding.FragmentReloginBindingImpl;
import jp.tallevel.app.databinding.FragmentSideMenuCommonBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupEntryBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupSelectBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupStandardBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupStandardUpsideDownBindingImpl;
import jp.tallevel.app.databinding.FragmentStartupThreeButtonsBindingImpl;
import jp.tallevel.app.databinding.FragmentTermsBindingImpl;
import jp.tallevel.app.databinding.MembershipCustomLayoutBindingImpl;
import jp.tallevel.app.databinding.MembershipGiftPointBindingImpl;
import jp.tallevel.app.databinding.MembershipLoginPanelBindingImpl;
import jp.tallevel.app.databinding.RestoreBindingImpl;
import jp.tallevel.app.databinding.ViewAppImageBindingImpl;
import jp.tallevel.app.databinding.WalkthroughActivityBindingImpl;
import jp.tallevel.app.databinding.WalkthroughBlankViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each LAYOUT_ constant is a local number from 1 to 31, used only as a switch label. They start
   * at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay free to mean "not
   * a layout of this mapper". A new layout needs four things: a unique constant, a put in the
   * static block, a switch case and an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACCOUNTCONNECTION = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMDEVELOP = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYSIMPLEPROGRESS = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_CELLRAKUTENLOGOUT = 7;

  private static final int LAYOUT_CELLSIDEMENUITEM = 8;

  private static final int LAYOUT_CELLSIDEMENUSAMPLETEST = 9;

  private static final int LAYOUT_CUSTOMFRAGMENTPROFILE = 10;

  private static final int LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST = 11;

  private static final int LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST = 12;

  private static final int LAYOUT_FRAGMENTAPPIMAGE = 13;

  private static final int LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN = 14;

  private static final int LAYOUT_FRAGMENTIDPIN = 15;

  private static final int LAYOUT_FRAGMENTPOINTMERGE = 16;

  private static final int LAYOUT_FRAGMENTRELOGIN = 17;

  private static final int LAYOUT_FRAGMENTSIDEMENUCOMMON = 18;

  private static final int LAYOUT_FRAGMENTSTARTUPENTRY = 19;

  private static final int LAYOUT_FRAGMENTSTARTUPSELECT = 20;

  private static final int LAYOUT_FRAGMENTSTARTUPSTANDARD = 21;

  private static final int LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN = 22;

  private static final int LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS = 23;

  private static final int LAYOUT_FRAGMENTTERMS = 24;

  private static final int LAYOUT_MEMBERSHIPCUSTOMLAYOUT = 25;

  private static final int LAYOUT_MEMBERSHIPGIFTPOINT = 26;

  private static final int LAYOUT_MEMBERSHIPLOGINPANEL = 27;

  private static final int LAYOUT_RESTORE = 28;

  private static final int LAYOUT_VIEWAPPIMAGE = 29;

  private static final int LAYOUT_WALKTHROUGHACTIVITY = 30;

  private static final int LAYOUT_WALKTHROUGHBLANKVIEW = 31;

  /**
   * The capacity of 31 equals the number of puts below, so the array holds every entry without
   * growing; a larger count would still work, since the capacity is only a starting size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Keys are the resource ids from R.layout and values are the local numbers above. If a layout
    // has a switch case but is left out here, getDataBinder still returns null for it, because the
    // lookup yields 0 and the switch is never reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_connection, LAYOUT_ACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_develop, LAYOUT_ACTIVITYCUSTOMDEVELOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_progress, LAYOUT_ACTIVITYSIMPLEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_rakuten_logout, LAYOUT_CELLRAKUTENLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_side_menu_item, LAYOUT_CELLSIDEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_sidemenu_sample_test, LAYOUT_CELLSIDEMENUSAMPLETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_fragment_profile, LAYOUT_CUSTOMFRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_fragment_notification_test, LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.develop_fragment_webview_test, LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_image, LAYOUT_FRAGMENTAPPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_image_fullscreen, LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_id_pin, LAYOUT_FRAGMENTIDPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_merge, LAYOUT_FRAGMENTPOINTMERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relogin, LAYOUT_FRAGMENTRELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_side_menu_common, LAYOUT_FRAGMENTSIDEMENUCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_entry, LAYOUT_FRAGMENTSTARTUPENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_select, LAYOUT_FRAGMENTSTARTUPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_standard, LAYOUT_FRAGMENTSTARTUPSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_standard_upside_down, LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_startup_three_buttons, LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_custom_layout, LAYOUT_MEMBERSHIPCUSTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_gift_point, LAYOUT_MEMBERSHIPGIFTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.membership_login_panel, LAYOUT_MEMBERSHIPLOGINPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.restore, LAYOUT_RESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_image, LAYOUT_VIEWAPPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_activity, LAYOUT_WALKTHROUGHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_blank_view, LAYOUT_WALKTHROUGHBLANKVIEW);
  }

  /**
   * Builds the binding for a single root view in three steps: translate the resource id, check the
   * tag, construct. For example, R.layout.fragment_terms looks up to 24 and selects case
   * LAYOUT_FRAGMENTTERMS. The view's tag must then be exactly "layout/fragment_terms_0", and the
   * result is a new FragmentTermsBindingImpl wrapping component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table comes back as 0 rather than throwing, which is why
    // the constants avoid 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an unknown id the view is never touched, so even a null view just yields null. For a
    // known id a null view fails at getTag with a NullPointerException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag raises a plain RuntimeException, while a tag that is present but wrong
      // raises IllegalArgumentException in the switch below. Callers catching one type will not
      // catch the other.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, but every local number stored in the lookup has its own case.
      // So for a known id, control never leaves the switch without returning or throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTCONNECTION: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // instead of throwing a ClassCastException. A String with another suffix, such as
          // "layout/account_connection_1", also fails and leads to the exception.
          if("layout/account_connection_0".equals(tag)) {
            return new AccountConnectionBindingImpl(component, view);
          }
          // The message repeats the tag that was received, which shows which layout the view
          // really came from when a view is paired with the wrong layout id.
          throw new IllegalArgumentException("The tag for account_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMDEVELOP: {
          if("layout/activity_custom_develop_0".equals(tag)) {
            return new ActivityCustomDevelopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_develop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIMPLEPROGRESS: {
          if("layout/activity_simple_progress_0".equals(tag)) {
            return new ActivitySimpleProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRAKUTENLOGOUT: {
          if("layout/cell_rakuten_logout_0".equals(tag)) {
            return new CellRakutenLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rakuten_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSIDEMENUITEM: {
          if("layout/cell_side_menu_item_0".equals(tag)) {
            return new CellSideMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_side_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSIDEMENUSAMPLETEST: {
          if("layout/cell_sidemenu_sample_test_0".equals(tag)) {
            return new CellSidemenuSampleTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_sidemenu_sample_test is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMFRAGMENTPROFILE: {
          if("layout/custom_fragment_profile_0".equals(tag)) {
            return new CustomFragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVELOPFRAGMENTNOTIFICATIONTEST: {
          if("layout/develop_fragment_notification_test_0".equals(tag)) {
            return new DevelopFragmentNotificationTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for develop_fragment_notification_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVELOPFRAGMENTWEBVIEWTEST: {
          if("layout/develop_fragment_webview_test_0".equals(tag)) {
            return new DevelopFragmentWebviewTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for develop_fragment_webview_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPIMAGE: {
          if("layout/fragment_app_image_0".equals(tag)) {
            return new FragmentAppImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPIMAGEFULLSCREEN: {
          if("layout/fragment_app_image_fullscreen_0".equals(tag)) {
            return new FragmentAppImageFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_image_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIDPIN: {
          if("layout/fragment_id_pin_0".equals(tag)) {
            return new FragmentIdPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_id_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTMERGE: {
          if("layout/fragment_point_merge_0".equals(tag)) {
            return new FragmentPointMergeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_merge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRELOGIN: {
          if("layout/fragment_relogin_0".equals(tag)) {
            return new FragmentReloginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_relogin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIDEMENUCOMMON: {
          if("layout/fragment_side_menu_common_0".equals(tag)) {
            return new FragmentSideMenuCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_side_menu_common is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPENTRY: {
          if("layout/fragment_startup_entry_0".equals(tag)) {
            return new FragmentStartupEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPSELECT: {
          if("layout/fragment_startup_select_0".equals(tag)) {
            return new FragmentStartupSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPSTANDARD: {
          if("layout/fragment_startup_standard_0".equals(tag)) {
            return new FragmentStartupStandardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPSTANDARDUPSIDEDOWN: {
          // The match is exact. A view tagged "layout/fragment_startup_standard_0" but passed with
          // the upside-down layout id reaches this case and throws, even though the two names
          // share a prefix.
          if("layout/fragment_startup_standard_upside_down_0".equals(tag)) {
            return new FragmentStartupStandardUpsideDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_standard_upside_down is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTUPTHREEBUTTONS: {
          if("layout/fragment_startup_three_buttons_0".equals(tag)) {
            return new FragmentStartupThreeButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_startup_three_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMS: {
          if("layout/fragment_terms_0".equals(tag)) {
            return new FragmentTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPCUSTOMLAYOUT: {
          if("layout/membership_custom_layout_0".equals(tag)) {
            return new MembershipCustomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_custom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPGIFTPOINT: {
          if("layout/membership_gift_point_0".equals(tag)) {
            return new MembershipGiftPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_gift_point is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPLOGINPANEL: {
          if("layout/membership_login_panel_0".equals(tag)) {
            return new MembershipLoginPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_login_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_RESTORE: {
          if("layout/restore_0".equals(tag)) {
            return new RestoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for restore is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAPPIMAGE: {
          if("layout/view_app_image_0".equals(tag)) {
            return new ViewAppImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_app_image is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHACTIVITY: {
          if("layout/walkthrough_activity_0".equals(tag)) {
            return new WalkthroughActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHBLANKVIEW: {
          if("layout/walkthrough_blank_view_0".equals(tag)) {
            return new WalkthroughBlankViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_blank_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was not in INTERNAL_LAYOUT_ID_LOOKUP; every known id
    // returns or throws inside the switch.
    return null;
  }

  /**
   * Handles a layout given as several root views. A null or empty array returns null at once. For
   * a known id, only the presence of a tag on the first view is checked, and a null tag throws a
   * RuntimeException. Every other path, known id or not, returns null, so no binding object is
   * ever built from an array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; later elements are ignored. A null first element with a known
      // layout id throws a NullPointerException at getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag back to its resource id, the reverse of the check done in getDataBinder. For
   * example, "layout/restore_0" gives R.layout.restore. A null tag returns 0 before the map is
   * touched, and an unknown tag also returns 0, because the map yields null and the ternary turns
   * that into 0 before unboxing.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here starts that class's static block the first time this
    // method runs, so the tag map is built on the first call and reused afterwards.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a variable id into its name through InnerBrLookup. Ids 0 to 45 all have entries, for
   * example 27 gives "point" and 0 gives "_all". SparseArray.get returns null for anything else,
   * such as 46 or -1, and that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list holding new mapper instances on every call; nothing is cached here. The
   * capacity of 2 matches the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mappers of the library adapters and of jp.tallevel.core are listed in this order. Layouts
    // and binding ids from those modules get resolved through them, not through this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.tallevel.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the name table for variable ids. Because it is a separate nested class, its static block
   * runs only when convertBrIdToString first reads sKeys, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 46 matches the puts below, with keys running from 0 to 45 without gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      // Id 0 is stored under the name "_all", and ids 1 to 45 carry the names of individual
      // variables in sorted order. Adding a name in the middle would shift every later id, so any
      // code holding these numbers must change with it.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "banner");
      sKeys.put(3, "bottomPadding");
      sKeys.put(4, "brand");
      sKeys.put(5, "brandSetting");
      sKeys.put(6, "button_label");
      sKeys.put(7, "codePin");
      sKeys.put(8, "confirmation");
      sKeys.put(9, "coordinate");
      sKeys.put(10, "coordinates");
      sKeys.put(11, "coupon");
      sKeys.put(12, "handler");
      sKeys.put(13, "history");
      sKeys.put(14, "information");
      sKeys.put(15, "isCancelEnabled");
      sKeys.put(16, "item");
      sKeys.put(17, "itemCategory");
      sKeys.put(18, "label");
      sKeys.put(19, "listener");
      sKeys.put(20, "member");
      sKeys.put(21, "membersCard");
      sKeys.put(22, "messageValue");
      sKeys.put(23, "model");
      sKeys.put(24, "news");
      sKeys.put(25, "page");
      sKeys.put(26, "param");
      sKeys.put(27, "point");
      sKeys.put(28, "popup");
      sKeys.put(29, "prefectureChoice");
      sKeys.put(30, "profile");
      sKeys.put(31, "restore");
      sKeys.put(32, "sectionHeader");
      sKeys.put(33, "sns");
      sKeys.put(34, "spec");
      sKeys.put(35, "staff");
      sKeys.put(36, "staffDetail");
      sKeys.put(37, "stamp");
      sKeys.put(38, "stampcard");
      sKeys.put(39, "store");
      sKeys.put(40, "storeLocation");
      sKeys.put(41, "storePrefecture");
      sKeys.put(42, "tag");
      sKeys.put(43, "usage");
      sKeys.put(44, "version");
      sKeys.put(45, "viewee");
    }
  }

  /**
   * Holds the reverse map from tag string to resource id for getLayoutId, loaded lazily like
   * InnerBrLookup. Here R.layout is written out in full as jp.tallevel.app.R.layout. Since this
   * class is in the same package, that is the same R used in INTERNAL_LAYOUT_ID_LOOKUP, so both
   * tables refer to the same 31 resource ids.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 31 is only a starting size. HashMap rounds it up to 32 buckets and, with the default
     * load factor of 0.75, enlarges once the 25th entry goes in, so all 31 tags still fit.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key must equal, character for character, the string tested in the matching switch
      // case of getDataBinder. Renaming a layout means changing both places; otherwise getLayoutId
      // and getDataBinder disagree about which tag belongs to which layout.
      sKeys.put("layout/account_connection_0", jp.tallevel.app.R.layout.account_connection);
      sKeys.put("layout/activity_custom_develop_0", jp.tallevel.app.R.layout.activity_custom_develop);
      sKeys.put("layout/activity_main_0", jp.tallevel.app.R.layout.activity_main);
      sKeys.put("layout/activity_notification_0", jp.tallevel.app.R.layout.activity_notification);
      sKeys.put("layout/activity_simple_progress_0", jp.tallevel.app.R.layout.activity_simple_progress);
      sKeys.put("layout/activity_splash_0", jp.tallevel.app.R.layout.activity_splash);
      sKeys.put("layout/cell_rakuten_logout_0", jp.tallevel.app.R.layout.cell_rakuten_logout);
      sKeys.put("layout/cell_side_menu_item_0", jp.tallevel.app.R.layout.cell_side_menu_item);
      sKeys.put("layout/cell_sidemenu_sample_test_0", jp.tallevel.app.R.layout.cell_sidemenu_sample_test);
      sKeys.put("layout/custom_fragment_profile_0", jp.tallevel.app.R.layout.custom_fragment_profile);
      sKeys.put("layout/develop_fragment_notification_test_0", jp.tallevel.app.R.layout.develop_fragment_notification_test);
      sKeys.put("layout/develop_fragment_webview_test_0", jp.tallevel.app.R.layout.develop_fragment_webview_test);
      sKeys.put("layout/fragment_app_image_0", jp.tallevel.app.R.layout.fragment_app_image);
      sKeys.put("layout/fragment_app_image_fullscreen_0", jp.tallevel.app.R.layout.fragment_app_image_fullscreen);
      sKeys.put("layout/fragment_id_pin_0", jp.tallevel.app.R.layout.fragment_id_pin);
      sKeys.put("layout/fragment_point_merge_0", jp.tallevel.app.R.layout.fragment_point_merge);
      sKeys.put("layout/fragment_relogin_0", jp.tallevel.app.R.layout.fragment_relogin);
      sKeys.put("layout/fragment_side_menu_common_0", jp.tallevel.app.R.layout.fragment_side_menu_common);
      sKeys.put("layout/fragment_startup_entry_0", jp.tallevel.app.R.layout.fragment_startup_entry);
      sKeys.put("layout/fragment_startup_select_0", jp.tallevel.app.R.layout.fragment_startup_select);
      sKeys.put("layout/fragment_startup_standard_0", jp.tallevel.app.R.layout.fragment_startup_standard);
      sKeys.put("layout/fragment_startup_standard_upside_down_0", jp.tallevel.app.R.layout.fragment_startup_standard_upside_down);
      sKeys.put("layout/fragment_startup_three_buttons_0", jp.tallevel.app.R.layout.fragment_startup_three_buttons);
      sKeys.put("layout/fragment_terms_0", jp.tallevel.app.R.layout.fragment_terms);
      sKeys.put("layout/membership_custom_layout_0", jp.tallevel.app.R.layout.membership_custom_layout);
      sKeys.put("layout/membership_gift_point_0", jp.tallevel.app.R.layout.membership_gift_point);
      sKeys.put("layout/membership_login_panel_0", jp.tallevel.app.R.layout.membership_login_panel);
      sKeys.put("layout/restore_0", jp.tallevel.app.R.layout.restore);
      sKeys.put("layout/view_app_image_0", jp.tallevel.app.R.layout.view_app_image);
      sKeys.put("layout/walkthrough_activity_0", jp.tallevel.app.R.layout.walkthrough_activity);
      sKeys.put("layout/walkthrough_blank_view_0", jp.tallevel.app.R.layout.walkthrough_blank_view);
    }
  }
}
