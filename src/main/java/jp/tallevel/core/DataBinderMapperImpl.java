/*
 * Resolves the jp.tallevel.core module's layout resources to their data binding classes, and
 * converts between layout tags, layout ids and binding-variable ids for the androidx data binding
 * runtime. A static SparseIntArray renumbers each R.layout id into a dense internal id from 1 to
 * 183. getDataBinder reads the root view's tag and routes the internal id to one of four switch
 * methods of at most 50 cases each; the matching case builds a *BindingImpl only if the tag names
 * that same layout. getLayoutId and convertBrIdToString read two tables held in nested classes,
 * and collectDependencies names one more mapper for the runtime to consult.
 */
package jp.tallevel.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.tallevel.core.databinding.AccountConnectionBindingImpl;
import jp.tallevel.core.databinding.ActivityBaseWebBindingImpl;
import jp.tallevel.core.databinding.ActivityBrandFavoriteBindingImpl;
import jp.tallevel.core.databinding.ActivityCloseButtonModalBindingImpl;
import jp.tallevel.core.databinding.ActivityContentDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityDedicatedBarcodeBindingImpl;
import jp.tallevel.core.databinding.ActivityDevelopBindingImpl;
import jp.tallevel.core.databinding.ActivityEapModalBindingImpl;
import jp.tallevel.core.databinding.ActivityMainBindingImpl;
import jp.tallevel.core.databinding.ActivityMgreAppbarModalBindingImpl;
import jp.tallevel.core.databinding.ActivityProgressModalBindingImpl;
import jp.tallevel.core.databinding.ActivityRestoreBindingImpl;
import jp.tallevel.core.databinding.ActivityScanBindingImpl;
import jp.tallevel.core.databinding.ActivitySplashBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartCoordinateDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartHeightSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartItemSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartSearchCoordinatesBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartSearchStaffBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartStaffDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStaffstartTagSelectorBindingImpl;
import jp.tallevel.core.databinding.ActivityStampcardBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreDetailBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreFavoritesBindingImpl;
import jp.tallevel.core.databinding.ActivityStoreMapBindingImpl;
import jp.tallevel.core.databinding.ActivityVersionBindingImpl;
import jp.tallevel.core.databinding.BannerCellBindingImpl;
import jp.tallevel.core.databinding.BannerImageLayoutBindingImpl;
import jp.tallevel.core.databinding.BannerLayoutBindingImpl;
import jp.tallevel.core.databinding.BannerVideoLayoutBindingImpl;
import jp.tallevel.core.databinding.BannersLayoutBindingImpl;
import jp.tallevel.core.databinding.BarcodeCouponDialogBindingImpl;
import jp.tallevel.core.databinding.CellCouponActiveEmptyMessageBindingImpl;
import jp.tallevel.core.databinding.CellCouponInactiveEmptyMessageBindingImpl;
import jp.tallevel.core.databinding.CellEapNoneBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryGridBindingImpl;
import jp.tallevel.core.databinding.CellItemCategoryPictureCardBindingImpl;
import jp.tallevel.core.databinding.CellItemChildCategoryBindingImpl;
import jp.tallevel.core.databinding.CellItemChildCategoryEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemDetailSpecBindingImpl;
import jp.tallevel.core.databinding.CellItemJustEmptyBindingImpl;
import jp.tallevel.core.databinding.CellItemSearchResultsGridBindingImpl;
import jp.tallevel.core.databinding.CellItemSearchResultsLabelBindingImpl;
import jp.tallevel.core.databinding.CellNavigationAccountConnectionBindingImpl;
import jp.tallevel.core.databinding.CellNavigationCountBindingImpl;
import jp.tallevel.core.databinding.CellNavigationItemBindingImpl;
import jp.tallevel.core.databinding.CellNavigationLabelBindingImpl;
import jp.tallevel.core.databinding.CellRelatedItemBindingImpl;
import jp.tallevel.core.databinding.CodePinActivityBindingImpl;
import jp.tallevel.core.databinding.CodePinBindingImpl;
import jp.tallevel.core.databinding.ContentBannerCellBindingImpl;
import jp.tallevel.core.databinding.ContentListBindingImpl;
import jp.tallevel.core.databinding.ContentNewsCellBindingImpl;
import jp.tallevel.core.databinding.ContentNewsCellMultiColumnBindingImpl;
import jp.tallevel.core.databinding.ContentNewsDetailBindingImpl;
import jp.tallevel.core.databinding.ContentNewsPictureCardCellBindingImpl;
import jp.tallevel.core.databinding.CouponCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseConfirmCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseCouponCellBindingImpl;
import jp.tallevel.core.databinding.CouponMultipleUseMemberBarcodeCellBindingImpl;
import jp.tallevel.core.databinding.CustomviewStaffstartRecommendWidgetBindingImpl;
import jp.tallevel.core.databinding.DedicatedMembershipCardEan13BindingImpl;
import jp.tallevel.core.databinding.DedicatedMembershipCardQrBindingImpl;
import jp.tallevel.core.databinding.FavoriteBrandCellBindingImpl;
import jp.tallevel.core.databinding.FavoriteBrandsEmptyBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoreCellBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoresBindingImpl;
import jp.tallevel.core.databinding.FavoriteStoresEmptyBindingImpl;
import jp.tallevel.core.databinding.FragmentAccountConnectionStandardBindingImpl;
import jp.tallevel.core.databinding.FragmentBarcodeQrCouponBindingImpl;
import jp.tallevel.core.databinding.FragmentBrandContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentContentBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponActiveListBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponInactiveListBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponMultipleUseConfirmBindingImpl;
import jp.tallevel.core.databinding.FragmentCouponMultipleUseDisplayBindingImpl;
import jp.tallevel.core.databinding.FragmentFavoriteBrandsBindingImpl;
import jp.tallevel.core.databinding.FragmentItemCategoryBindingImpl;
import jp.tallevel.core.databinding.FragmentItemChildCategoryBindingImpl;
import jp.tallevel.core.databinding.FragmentItemDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentItemSearchResultsBindingImpl;
import jp.tallevel.core.databinding.FragmentMaintenanceModelBindingImpl;
import jp.tallevel.core.databinding.FragmentMgreWebviewBindingImpl;
import jp.tallevel.core.databinding.FragmentScanBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartChildCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartContainerBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCoordinateDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartCoordinatesListBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartHeightSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartHomeTabBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartItemSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartParentCategorySelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartRecommendsTabBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartSearchCoordinatesBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartSearchStaffBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartStaffDetailBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartStaffListBindingImpl;
import jp.tallevel.core.databinding.FragmentStaffstartTagSelectorBindingImpl;
import jp.tallevel.core.databinding.FragmentStampcardBindingImpl;
import jp.tallevel.core.databinding.FragmentUpdateModelBindingImpl;
import jp.tallevel.core.databinding.FragmentVersionBindingImpl;
import jp.tallevel.core.databinding.FragmentWebviewBaseBindingImpl;
import jp.tallevel.core.databinding.GridCouponCellBindingImpl;
import jp.tallevel.core.databinding.InformationCellBindingImpl;
import jp.tallevel.core.databinding.InformationDetailBindingImpl;
import jp.tallevel.core.databinding.InformationDialogBindingImpl;
import jp.tallevel.core.databinding.InformationEmptyBindingImpl;
import jp.tallevel.core.databinding.InformationListBindingImpl;
import jp.tallevel.core.databinding.ItemDetailDescriptionBindingImpl;
import jp.tallevel.core.databinding.ItemDetailImagesBindingImpl;
import jp.tallevel.core.databinding.ItemDetailSpecBindingImpl;
import jp.tallevel.core.databinding.ItemDetailTitleBindingImpl;
import jp.tallevel.core.databinding.ItemSearchViewBindingImpl;
import jp.tallevel.core.databinding.MediaViewerBindingImpl;
import jp.tallevel.core.databinding.MembershipBannerBindingImpl;
import jp.tallevel.core.databinding.MembershipBannersBindingImpl;
import jp.tallevel.core.databinding.MembershipBindingImpl;
import jp.tallevel.core.databinding.MembershipCardContainerBindingImpl;
import jp.tallevel.core.databinding.MembershipCardEan13BindingImpl;
import jp.tallevel.core.databinding.MembershipCardEan13OrigBindingImpl;
import jp.tallevel.core.databinding.MembershipCardOldBindingImpl;
import jp.tallevel.core.databinding.MembershipCardQrBindingImpl;
import jp.tallevel.core.databinding.MembershipCardQrOrigBindingImpl;
import jp.tallevel.core.databinding.MembershipCouponNotificationBindingImpl;
import jp.tallevel.core.databinding.MembershipInformationBindingImpl;
import jp.tallevel.core.databinding.MembershipPointBindingImpl;
import jp.tallevel.core.databinding.NewsCellBindingImpl;
import jp.tallevel.core.databinding.NewsDialogBindingImpl;
import jp.tallevel.core.databinding.NewsEmptyBindingImpl;
import jp.tallevel.core.databinding.PointHistoryCellBindingImpl;
import jp.tallevel.core.databinding.PointHistoryEmptyBindingImpl;
import jp.tallevel.core.databinding.PointHistoryHeaderBindingImpl;
import jp.tallevel.core.databinding.PointHistoryListBindingImpl;
import jp.tallevel.core.databinding.PrefectureChoiceCellBindingImpl;
import jp.tallevel.core.databinding.PrefectureListBindingImpl;
import jp.tallevel.core.databinding.ProfileBindingImpl;
import jp.tallevel.core.databinding.RelatedItemListHeaderBindingImpl;
import jp.tallevel.core.databinding.StaffstartCoordinatesCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartEmptyMessageCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartEmptySearchHistoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartHomeTagHeaderBindingImpl;
import jp.tallevel.core.databinding.StaffstartJustEmptyBindingImpl;
import jp.tallevel.core.databinding.StaffstartParentCategoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartRelatedItemCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchCategoryParentCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchHistoryCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSearchSelectorCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSnsCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSortDisplayCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartSortDropdownCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartStaffCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartStaffProfileViewBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagSelectorCellBindingImpl;
import jp.tallevel.core.databinding.StaffstartTagSelectorEmptyMessageCellBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupCloseConfirmDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupGetCouponDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardPopupUsageDialogBindingImpl;
import jp.tallevel.core.databinding.StampcardStampCellBindingImpl;
import jp.tallevel.core.databinding.StoreAreaBindingImpl;
import jp.tallevel.core.databinding.StoreAreaCellBindingImpl;
import jp.tallevel.core.databinding.StoreAreaEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreAreaListHeaderBindingImpl;
import jp.tallevel.core.databinding.StoreDetailBindingImpl;
import jp.tallevel.core.databinding.StoreLocationCellBindingImpl;
import jp.tallevel.core.databinding.StoreLocationEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreMapBindingImpl;
import jp.tallevel.core.databinding.StoreMapLocationInfoWindowBindingImpl;
import jp.tallevel.core.databinding.StoreSearchActivityBindingImpl;
import jp.tallevel.core.databinding.StoreSearchBindingImpl;
import jp.tallevel.core.databinding.StoreSearchCellBindingImpl;
import jp.tallevel.core.databinding.StoreSearchEmptyBindingImpl;
import jp.tallevel.core.databinding.StoreSearchSectionHeaderBindingImpl;
import jp.tallevel.core.databinding.VideoPlayerBindingImpl;
import jp.tallevel.core.databinding.WebviewProgressDialogLayoutBindingImpl;
import jp.tallevel.core.databinding.YouTubePlayerBindingImpl;

/**
 * Every field is static and final, and no instance method reads instance state, so any number of
 * instances answer identically. The lookup tables are filled in static initializers and nothing in
 * this class writes to them afterwards. The JVM runs each class's static initializer once, before
 * any thread can read the fields it sets.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 and run without gaps to 183, in the alphabetical order of the layout
   * file names. The value 0 is never assigned. SparseIntArray.get returns 0 for a key it does not
   * hold, so getDataBinder can read 0 as "this layout id is not one of these".
   */
  private static final int LAYOUT_ACCOUNTCONNECTION = 1;

  /**
   * Each LAYOUT_ constant serves both as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case label
   * in one of the helper methods. Case labels must be compile-time constants, which is why these
   * are static final ints. If an id changes, its case must move to the helper that (id - 1) / 50
   * selects for the new value.
   */
  private static final int LAYOUT_ACTIVITYBASEWEB = 2;

  private static final int LAYOUT_ACTIVITYBRANDFAVORITE = 3;

  private static final int LAYOUT_ACTIVITYCLOSEBUTTONMODAL = 4;

  private static final int LAYOUT_ACTIVITYCONTENTDETAIL = 5;

  private static final int LAYOUT_ACTIVITYDEDICATEDBARCODE = 6;

  private static final int LAYOUT_ACTIVITYDEVELOP = 7;

  private static final int LAYOUT_ACTIVITYEAPMODAL = 8;

  private static final int LAYOUT_ACTIVITYMAIN = 9;

  private static final int LAYOUT_ACTIVITYMGREAPPBARMODAL = 10;

  private static final int LAYOUT_ACTIVITYPROGRESSMODAL = 11;

  private static final int LAYOUT_ACTIVITYRESTORE = 12;

  private static final int LAYOUT_ACTIVITYSCAN = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  /**
   * The staffstart activity layouts take ids 15 to 22; their fragment counterparts are numbered
   * separately from 90 onwards, so an activity and a fragment of the same name never share an id,
   * a tag or a case.
   */
  private static final int LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR = 15;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL = 16;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR = 17;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR = 18;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES = 19;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF = 20;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL = 21;

  private static final int LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR = 22;

  private static final int LAYOUT_ACTIVITYSTAMPCARD = 23;

  private static final int LAYOUT_ACTIVITYSTOREDETAIL = 24;

  private static final int LAYOUT_ACTIVITYSTOREFAVORITES = 25;

  private static final int LAYOUT_ACTIVITYSTOREMAP = 26;

  private static final int LAYOUT_ACTIVITYVERSION = 27;

  private static final int LAYOUT_BANNERCELL = 28;

  private static final int LAYOUT_BANNERIMAGELAYOUT = 29;

  /**
   * banner_layout takes 30. The next two names sort as banner_video_layout and then
   * banners_layout, because the underscore character comes before the letter s. That is why 31 and
   * 32 appear swapped in the two declarations that follow.
   */
  private static final int LAYOUT_BANNERLAYOUT = 30;

  /**
   * Declared before LAYOUT_BANNERVIDEOLAYOUT but holding 32, one above it. Only the values matter,
   * not the field order, and the cases in internalGetViewDataBinding0 list 31 before 32 by value.
   */
  private static final int LAYOUT_BANNERSLAYOUT = 32;

  private static final int LAYOUT_BANNERVIDEOLAYOUT = 31;

  private static final int LAYOUT_BARCODECOUPONDIALOG = 33;

  private static final int LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE = 34;

  private static final int LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE = 35;

  private static final int LAYOUT_CELLEAPNONE = 36;

  private static final int LAYOUT_CELLITEMCATEGORY = 37;

  private static final int LAYOUT_CELLITEMCATEGORYEMPTY = 38;

  private static final int LAYOUT_CELLITEMCATEGORYGRID = 39;

  private static final int LAYOUT_CELLITEMCATEGORYPICTURECARD = 40;

  private static final int LAYOUT_CELLITEMCHILDCATEGORY = 41;

  private static final int LAYOUT_CELLITEMCHILDCATEGORYEMPTY = 42;

  private static final int LAYOUT_CELLITEMDETAILSPEC = 43;

  private static final int LAYOUT_CELLITEMJUSTEMPTY = 44;

  private static final int LAYOUT_CELLITEMSEARCHRESULTSGRID = 45;

  private static final int LAYOUT_CELLITEMSEARCHRESULTSLABEL = 46;

  private static final int LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION = 47;

  private static final int LAYOUT_CELLNAVIGATIONCOUNT = 48;

  private static final int LAYOUT_CELLNAVIGATIONITEM = 49;

  /**
   * 50 is the last id of the first group: (50 - 1) / 50 = 0, so cell_navigation_label is the final
   * case of internalGetViewDataBinding0.
   */
  private static final int LAYOUT_CELLNAVIGATIONLABEL = 50;

  /**
   * 51 opens the second group: (51 - 1) / 50 = 1 sends cell_related_item to
   * internalGetViewDataBinding1. Adding a layout that sorts earlier and renumbering the ids after
   * it would shift this boundary and move cases between methods.
   */
  private static final int LAYOUT_CELLRELATEDITEM = 51;

  private static final int LAYOUT_CODEPIN = 52;

  private static final int LAYOUT_CODEPINACTIVITY = 53;

  private static final int LAYOUT_CONTENTBANNERCELL = 54;

  private static final int LAYOUT_CONTENTLIST = 55;

  private static final int LAYOUT_CONTENTNEWSCELL = 56;

  private static final int LAYOUT_CONTENTNEWSCELLMULTICOLUMN = 57;

  private static final int LAYOUT_CONTENTNEWSDETAIL = 58;

  private static final int LAYOUT_CONTENTNEWSPICTURECARDCELL = 59;

  private static final int LAYOUT_COUPONCELL = 60;

  private static final int LAYOUT_COUPONMULTIPLEUSECONFIRMCELL = 61;

  private static final int LAYOUT_COUPONMULTIPLEUSECOUPONCELL = 62;

  private static final int LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL = 63;

  private static final int LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET = 64;

  private static final int LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13 = 65;

  private static final int LAYOUT_DEDICATEDMEMBERSHIPCARDQR = 66;

  private static final int LAYOUT_FAVORITEBRANDCELL = 67;

  private static final int LAYOUT_FAVORITEBRANDSEMPTY = 68;

  private static final int LAYOUT_FAVORITESTORECELL = 69;

  private static final int LAYOUT_FAVORITESTORES = 70;

  private static final int LAYOUT_FAVORITESTORESEMPTY = 71;

  /**
   * Fragment layouts begin at 72 and run to 108, so they are spread over the second and third
   * helper methods, with the split falling between 100 and 101.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD = 72;

  private static final int LAYOUT_FRAGMENTBARCODEQRCOUPON = 73;

  private static final int LAYOUT_FRAGMENTBRANDCONTAINER = 74;

  private static final int LAYOUT_FRAGMENTCONTENT = 75;

  private static final int LAYOUT_FRAGMENTCOUPONACTIVELIST = 76;

  private static final int LAYOUT_FRAGMENTCOUPONCONTAINER = 77;

  private static final int LAYOUT_FRAGMENTCOUPONDETAIL = 78;

  private static final int LAYOUT_FRAGMENTCOUPONINACTIVELIST = 79;

  private static final int LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM = 80;

  private static final int LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY = 81;

  private static final int LAYOUT_FRAGMENTFAVORITEBRANDS = 82;

  private static final int LAYOUT_FRAGMENTITEMCATEGORY = 83;

  private static final int LAYOUT_FRAGMENTITEMCHILDCATEGORY = 84;

  private static final int LAYOUT_FRAGMENTITEMDETAIL = 85;

  private static final int LAYOUT_FRAGMENTITEMSEARCHRESULTS = 86;

  private static final int LAYOUT_FRAGMENTMAINTENANCEMODEL = 87;

  private static final int LAYOUT_FRAGMENTMGREWEBVIEW = 88;

  private static final int LAYOUT_FRAGMENTSCAN = 89;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR = 90;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR = 91;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCONTAINER = 92;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL = 93;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST = 94;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR = 95;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTHOMETAB = 96;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR = 97;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR = 98;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB = 99;

  /**
   * 100 ends the second group, since (100 - 1) / 50 = 1 still selects internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES = 100;

  /**
   * 101 starts the third group: (101 - 1) / 50 = 2, so fragment_staffstart_search_staff is handled
   * by internalGetViewDataBinding2 even though its activity counterpart, id 20, is handled by the
   * first method.
   */
  private static final int LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF = 101;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL = 102;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST = 103;

  private static final int LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR = 104;

  private static final int LAYOUT_FRAGMENTSTAMPCARD = 105;

  private static final int LAYOUT_FRAGMENTUPDATEMODEL = 106;

  private static final int LAYOUT_FRAGMENTVERSION = 107;

  private static final int LAYOUT_FRAGMENTWEBVIEWBASE = 108;

  private static final int LAYOUT_GRIDCOUPONCELL = 109;

  private static final int LAYOUT_INFORMATIONCELL = 110;

  private static final int LAYOUT_INFORMATIONDETAIL = 111;

  private static final int LAYOUT_INFORMATIONDIALOG = 112;

  private static final int LAYOUT_INFORMATIONEMPTY = 113;

  private static final int LAYOUT_INFORMATIONLIST = 114;

  private static final int LAYOUT_ITEMDETAILDESCRIPTION = 115;

  private static final int LAYOUT_ITEMDETAILIMAGES = 116;

  private static final int LAYOUT_ITEMDETAILSPEC = 117;

  private static final int LAYOUT_ITEMDETAILTITLE = 118;

  private static final int LAYOUT_ITEMSEARCHVIEW = 119;

  private static final int LAYOUT_MEDIAVIEWER = 120;

  private static final int LAYOUT_MEMBERSHIP = 121;

  private static final int LAYOUT_MEMBERSHIPBANNER = 122;

  private static final int LAYOUT_MEMBERSHIPBANNERS = 123;

  private static final int LAYOUT_MEMBERSHIPCARDCONTAINER = 124;

  private static final int LAYOUT_MEMBERSHIPCARDEAN13 = 125;

  private static final int LAYOUT_MEMBERSHIPCARDEAN13ORIG = 126;

  private static final int LAYOUT_MEMBERSHIPCARDOLD = 127;

  private static final int LAYOUT_MEMBERSHIPCARDQR = 128;

  private static final int LAYOUT_MEMBERSHIPCARDQRORIG = 129;

  private static final int LAYOUT_MEMBERSHIPCOUPONNOTIFICATION = 130;

  private static final int LAYOUT_MEMBERSHIPINFORMATION = 131;

  private static final int LAYOUT_MEMBERSHIPPOINT = 132;

  private static final int LAYOUT_NEWSCELL = 133;

  private static final int LAYOUT_NEWSDIALOG = 134;

  private static final int LAYOUT_NEWSEMPTY = 135;

  private static final int LAYOUT_POINTHISTORYCELL = 136;

  private static final int LAYOUT_POINTHISTORYEMPTY = 137;

  private static final int LAYOUT_POINTHISTORYHEADER = 138;

  private static final int LAYOUT_POINTHISTORYLIST = 139;

  private static final int LAYOUT_PREFECTURECHOICECELL = 140;

  private static final int LAYOUT_PREFECTURELIST = 141;

  private static final int LAYOUT_PROFILE = 142;

  private static final int LAYOUT_RELATEDITEMLISTHEADER = 143;

  private static final int LAYOUT_STAFFSTARTCOORDINATESCELL = 144;

  private static final int LAYOUT_STAFFSTARTEMPTYMESSAGECELL = 145;

  private static final int LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL = 146;

  private static final int LAYOUT_STAFFSTARTHOMETAGHEADER = 147;

  private static final int LAYOUT_STAFFSTARTJUSTEMPTY = 148;

  private static final int LAYOUT_STAFFSTARTPARENTCATEGORYCELL = 149;

  /**
   * 150 is the last id that (id - 1) / 50 maps to 2, closing the third group.
   */
  private static final int LAYOUT_STAFFSTARTRELATEDITEMCELL = 150;

  /**
   * 151 begins the fourth and final group. That group runs only to 183, so its method holds 33
   * cases instead of 50.
   */
  private static final int LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL = 151;

  private static final int LAYOUT_STAFFSTARTSEARCHHISTORYCELL = 152;

  private static final int LAYOUT_STAFFSTARTSEARCHSELECTORCELL = 153;

  private static final int LAYOUT_STAFFSTARTSNSCELL = 154;

  private static final int LAYOUT_STAFFSTARTSORTDISPLAYCELL = 155;

  private static final int LAYOUT_STAFFSTARTSORTDROPDOWNCELL = 156;

  private static final int LAYOUT_STAFFSTARTSTAFFCELL = 157;

  private static final int LAYOUT_STAFFSTARTSTAFFPROFILEVIEW = 158;

  private static final int LAYOUT_STAFFSTARTTAGCELL = 159;

  private static final int LAYOUT_STAFFSTARTTAGSELECTORCELL = 160;

  private static final int LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL = 161;

  private static final int LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG = 162;

  private static final int LAYOUT_STAMPCARDPOPUPDIALOG = 163;

  private static final int LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG = 164;

  private static final int LAYOUT_STAMPCARDPOPUPUSAGEDIALOG = 165;

  private static final int LAYOUT_STAMPCARDSTAMPCELL = 166;

  private static final int LAYOUT_STOREAREA = 167;

  private static final int LAYOUT_STOREAREACELL = 168;

  private static final int LAYOUT_STOREAREAEMPTY = 169;

  private static final int LAYOUT_STOREAREALISTHEADER = 170;

  private static final int LAYOUT_STOREDETAIL = 171;

  private static final int LAYOUT_STORELOCATIONCELL = 172;

  private static final int LAYOUT_STORELOCATIONEMPTY = 173;

  private static final int LAYOUT_STOREMAP = 174;

  private static final int LAYOUT_STOREMAPLOCATIONINFOWINDOW = 175;

  private static final int LAYOUT_STORESEARCH = 176;

  private static final int LAYOUT_STORESEARCHACTIVITY = 177;

  private static final int LAYOUT_STORESEARCHCELL = 178;

  private static final int LAYOUT_STORESEARCHEMPTY = 179;

  private static final int LAYOUT_STORESEARCHSECTIONHEADER = 180;

  private static final int LAYOUT_VIDEOPLAYER = 181;

  private static final int LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT = 182;

  /**
   * 183 is the highest id, and (183 - 1) / 50 = 3 is the largest methodIndex that getDataBinder
   * has a case for. An id of 201 or more would give index 4, which has no case, so getDataBinder
   * would return null for it.
   */
  private static final int LAYOUT_YOUTUBEPLAYER = 183;

  /**
   * Maps each R.layout resource id, whatever value the build gives it, to the dense internal id
   * above. The capacity of 183 matches the number of puts in the static block, so filling the
   * array needs no regrowth. SparseIntArray keeps its keys sorted and finds them by binary search,
   * so the order of the put calls does not affect lookups.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(183);

  static {
    // Keys come from the module's R class and values from the LAYOUT_ constants. If a layout had a
    // binding class but no put here, getDataBinder would return null for it, because the lookup
    // would yield 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.account_connection, LAYOUT_ACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_base_web, LAYOUT_ACTIVITYBASEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_brand_favorite, LAYOUT_ACTIVITYBRANDFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_close_button_modal, LAYOUT_ACTIVITYCLOSEBUTTONMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_content_detail, LAYOUT_ACTIVITYCONTENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_dedicated_barcode, LAYOUT_ACTIVITYDEDICATEDBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_develop, LAYOUT_ACTIVITYDEVELOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_eap_modal, LAYOUT_ACTIVITYEAPMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_mgre_appbar_modal, LAYOUT_ACTIVITYMGREAPPBARMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_progress_modal, LAYOUT_ACTIVITYPROGRESSMODAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_restore, LAYOUT_ACTIVITYRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_staffstart_category_selector, LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_staffstart_coordinate_detail, LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_staffstart_height_selector, LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_staffstart_item_selector, LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_staffstart_search_coordinates, LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_staffstart_search_staff, LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_staffstart_staff_detail, LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_staffstart_tag_selector, LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_stampcard, LAYOUT_ACTIVITYSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_store_detail, LAYOUT_ACTIVITYSTOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_store_favorites, LAYOUT_ACTIVITYSTOREFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_store_map, LAYOUT_ACTIVITYSTOREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.activity_version, LAYOUT_ACTIVITYVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.banner_cell, LAYOUT_BANNERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.banner_image_layout, LAYOUT_BANNERIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.banner_layout, LAYOUT_BANNERLAYOUT);
    // Value 31 is put before 32 here, following the resource-name order banner_video_layout then
    // banners_layout, even though the fields were declared the other way round.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.banner_video_layout, LAYOUT_BANNERVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.banners_layout, LAYOUT_BANNERSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.barcode_coupon_dialog, LAYOUT_BARCODECOUPONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_coupon_active_empty_message, LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_coupon_inactive_empty_message, LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_eap_none, LAYOUT_CELLEAPNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_category, LAYOUT_CELLITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_category_empty, LAYOUT_CELLITEMCATEGORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_category_grid, LAYOUT_CELLITEMCATEGORYGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_category_picture_card, LAYOUT_CELLITEMCATEGORYPICTURECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_child_category, LAYOUT_CELLITEMCHILDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_child_category_empty, LAYOUT_CELLITEMCHILDCATEGORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_detail_spec, LAYOUT_CELLITEMDETAILSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_just_empty, LAYOUT_CELLITEMJUSTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_search_results_grid, LAYOUT_CELLITEMSEARCHRESULTSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_item_search_results_label, LAYOUT_CELLITEMSEARCHRESULTSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_navigation_account_connection, LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_navigation_count, LAYOUT_CELLNAVIGATIONCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_navigation_item, LAYOUT_CELLNAVIGATIONITEM);
    // Internal id 50, the final entry served by internalGetViewDataBinding0; the next put,
    // cell_related_item, starts the group handled by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_navigation_label, LAYOUT_CELLNAVIGATIONLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.cell_related_item, LAYOUT_CELLRELATEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.code_pin, LAYOUT_CODEPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.code_pin_activity, LAYOUT_CODEPINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.content_banner_cell, LAYOUT_CONTENTBANNERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.content_list, LAYOUT_CONTENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.content_news_cell, LAYOUT_CONTENTNEWSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.content_news_cell_multi_column, LAYOUT_CONTENTNEWSCELLMULTICOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.content_news_detail, LAYOUT_CONTENTNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.content_news_picture_card_cell, LAYOUT_CONTENTNEWSPICTURECARDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.coupon_cell, LAYOUT_COUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.coupon_multiple_use_confirm_cell, LAYOUT_COUPONMULTIPLEUSECONFIRMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.coupon_multiple_use_coupon_cell, LAYOUT_COUPONMULTIPLEUSECOUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.coupon_multiple_use_member_barcode_cell, LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.customview_staffstart_recommend_widget, LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.dedicated_membership_card_ean13, LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.dedicated_membership_card_qr, LAYOUT_DEDICATEDMEMBERSHIPCARDQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.favorite_brand_cell, LAYOUT_FAVORITEBRANDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.favorite_brands_empty, LAYOUT_FAVORITEBRANDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.favorite_store_cell, LAYOUT_FAVORITESTORECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.favorite_stores, LAYOUT_FAVORITESTORES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.favorite_stores_empty, LAYOUT_FAVORITESTORESEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_account_connection_standard, LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_barcode_qr_coupon, LAYOUT_FRAGMENTBARCODEQRCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_brand_container, LAYOUT_FRAGMENTBRANDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_content, LAYOUT_FRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_coupon_active_list, LAYOUT_FRAGMENTCOUPONACTIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_coupon_container, LAYOUT_FRAGMENTCOUPONCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_coupon_detail, LAYOUT_FRAGMENTCOUPONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_coupon_inactive_list, LAYOUT_FRAGMENTCOUPONINACTIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_coupon_multiple_use_confirm, LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_coupon_multiple_use_display, LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_favorite_brands, LAYOUT_FRAGMENTFAVORITEBRANDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_item_category, LAYOUT_FRAGMENTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_item_child_category, LAYOUT_FRAGMENTITEMCHILDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_item_detail, LAYOUT_FRAGMENTITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_item_search_results, LAYOUT_FRAGMENTITEMSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_maintenance_model, LAYOUT_FRAGMENTMAINTENANCEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_mgre_webview, LAYOUT_FRAGMENTMGREWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_scan, LAYOUT_FRAGMENTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_category_selector, LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_child_category_selector, LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_container, LAYOUT_FRAGMENTSTAFFSTARTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_coordinate_detail, LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_coordinates_list, LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_height_selector, LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_home_tab, LAYOUT_FRAGMENTSTAFFSTARTHOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_item_selector, LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_parent_category_selector, LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_recommends_tab, LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB);
    // Internal id 100, the last one routed to internalGetViewDataBinding1;
    // fragment_staffstart_search_staff on the next line is 101 and belongs to
    // internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_search_coordinates, LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_search_staff, LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_staff_detail, LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_staff_list, LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_staffstart_tag_selector, LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_stampcard, LAYOUT_FRAGMENTSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_update_model, LAYOUT_FRAGMENTUPDATEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_version, LAYOUT_FRAGMENTVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.fragment_webview_base, LAYOUT_FRAGMENTWEBVIEWBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.grid_coupon_cell, LAYOUT_GRIDCOUPONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.information_cell, LAYOUT_INFORMATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.information_detail, LAYOUT_INFORMATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.information_dialog, LAYOUT_INFORMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.information_empty, LAYOUT_INFORMATIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.information_list, LAYOUT_INFORMATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.item_detail_description, LAYOUT_ITEMDETAILDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.item_detail_images, LAYOUT_ITEMDETAILIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.item_detail_spec, LAYOUT_ITEMDETAILSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.item_detail_title, LAYOUT_ITEMDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.item_search_view, LAYOUT_ITEMSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.media_viewer, LAYOUT_MEDIAVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership, LAYOUT_MEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_banner, LAYOUT_MEMBERSHIPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_banners, LAYOUT_MEMBERSHIPBANNERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_card_container, LAYOUT_MEMBERSHIPCARDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_card_ean13, LAYOUT_MEMBERSHIPCARDEAN13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_card_ean13_orig, LAYOUT_MEMBERSHIPCARDEAN13ORIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_card_old, LAYOUT_MEMBERSHIPCARDOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_card_qr, LAYOUT_MEMBERSHIPCARDQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_card_qr_orig, LAYOUT_MEMBERSHIPCARDQRORIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_coupon_notification, LAYOUT_MEMBERSHIPCOUPONNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_information, LAYOUT_MEMBERSHIPINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.membership_point, LAYOUT_MEMBERSHIPPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.news_cell, LAYOUT_NEWSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.news_dialog, LAYOUT_NEWSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.news_empty, LAYOUT_NEWSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.point_history_cell, LAYOUT_POINTHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.point_history_empty, LAYOUT_POINTHISTORYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.point_history_header, LAYOUT_POINTHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.point_history_list, LAYOUT_POINTHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.prefecture_choice_cell, LAYOUT_PREFECTURECHOICECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.prefecture_list, LAYOUT_PREFECTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.profile, LAYOUT_PROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.related_item_list_header, LAYOUT_RELATEDITEMLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_coordinates_cell, LAYOUT_STAFFSTARTCOORDINATESCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_empty_message_cell, LAYOUT_STAFFSTARTEMPTYMESSAGECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_empty_search_history_cell, LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_home_tag_header, LAYOUT_STAFFSTARTHOMETAGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_just_empty, LAYOUT_STAFFSTARTJUSTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_parent_category_cell, LAYOUT_STAFFSTARTPARENTCATEGORYCELL);
    // Internal id 150 closes the third group; staffstart_search_category_parent_cell on the next
    // line, id 151, is the first case of internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_related_item_cell, LAYOUT_STAFFSTARTRELATEDITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_search_category_parent_cell, LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_search_history_cell, LAYOUT_STAFFSTARTSEARCHHISTORYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_search_selector_cell, LAYOUT_STAFFSTARTSEARCHSELECTORCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_sns_cell, LAYOUT_STAFFSTARTSNSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_sort_display_cell, LAYOUT_STAFFSTARTSORTDISPLAYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_sort_dropdown_cell, LAYOUT_STAFFSTARTSORTDROPDOWNCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_staff_cell, LAYOUT_STAFFSTARTSTAFFCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_staff_profile_view, LAYOUT_STAFFSTARTSTAFFPROFILEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_tag_cell, LAYOUT_STAFFSTARTTAGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_tag_selector_cell, LAYOUT_STAFFSTARTTAGSELECTORCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.staffstart_tag_selector_empty_message_cell, LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.stampcard_popup_close_confirm_dialog, LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.stampcard_popup_dialog, LAYOUT_STAMPCARDPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.stampcard_popup_get_coupon_dialog, LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.stampcard_popup_usage_dialog, LAYOUT_STAMPCARDPOPUPUSAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.stampcard_stamp_cell, LAYOUT_STAMPCARDSTAMPCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_area, LAYOUT_STOREAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_area_cell, LAYOUT_STOREAREACELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_area_empty, LAYOUT_STOREAREAEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_area_list_header, LAYOUT_STOREAREALISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_detail, LAYOUT_STOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_location_cell, LAYOUT_STORELOCATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_location_empty, LAYOUT_STORELOCATIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_map, LAYOUT_STOREMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_map_location_info_window, LAYOUT_STOREMAPLOCATIONINFOWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_search, LAYOUT_STORESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_search_activity, LAYOUT_STORESEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_search_cell, LAYOUT_STORESEARCHCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_search_empty, LAYOUT_STORESEARCHEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.store_search_section_header, LAYOUT_STORESEARCHSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.video_player, LAYOUT_VIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.webview_progress_dialog_layout, LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT);
    // Last of the 183 puts. The resource name you_tube_player is used as it stands, and the same
    // spelling must appear in the tag checked in internalGetViewDataBinding3 and in the
    // InnerLayoutIdLookup key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.tallevel.core.R.layout.you_tube_player, LAYOUT_YOUTUBEPLAYER);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts exactly one tag string: the
   * layout path with a _0 suffix. A view whose tag is anything else for that layout, including a
   * non-String object, gets an IllegalArgumentException rather than null, so a mismatch between
   * the layout id passed in and the inflated view shows up at once. The component and view go
   * unchanged to the binding constructor.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    // Switching on the internal id gives the switch constant labels; the R.layout values
    // themselves are only read at run time, through INTERNAL_LAYOUT_ID_LOOKUP.
    switch(internalId) {
      // Internal id 1: (1 - 1) / 50 = 0 brings account_connection here. The string literal is the
      // receiver of equals, so a tag of another type simply compares unequal instead of causing a
      // cast error.
      case  LAYOUT_ACCOUNTCONNECTION: {
        // getLayoutId maps this same string back to R.layout.account_connection, so the tag
        // compared here and the key in InnerLayoutIdLookup have to stay identical.
        if ("layout/account_connection_0".equals(tag)) {
          return new AccountConnectionBindingImpl(component, view);
        }
        // The message names the expected layout and appends the received tag by string
        // concatenation, which calls the tag's toString. Every case ends in a return or a throw,
        // so control never falls through into the next case.
        throw new IllegalArgumentException("The tag for account_connection is invalid. Received: " + tag);
      }
      // Id 2, activity_base_web. fragment_webview_base (108) is a separate layout with its own
      // case in internalGetViewDataBinding2, so neither tag satisfies the other's check.
      case  LAYOUT_ACTIVITYBASEWEB: {
        if ("layout/activity_base_web_0".equals(tag)) {
          return new ActivityBaseWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_web is invalid. Received: " + tag);
      }
      // Id 3, activity_brand_favorite. Each call constructs a new instance, so two lookups for the
      // same view give two distinct binding objects; this mapper keeps no cache.
      case  LAYOUT_ACTIVITYBRANDFAVORITE: {
        if ("layout/activity_brand_favorite_0".equals(tag)) {
          return new ActivityBrandFavoriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_brand_favorite is invalid. Received: " + tag);
      }
      // Id 4, the first of the modal activity layouts. activity_eap_modal (8),
      // activity_mgre_appbar_modal (10) and activity_progress_modal (11) each have their own tag
      // and class, so one modal's tag never selects another's binding.
      case  LAYOUT_ACTIVITYCLOSEBUTTONMODAL: {
        if ("layout/activity_close_button_modal_0".equals(tag)) {
          return new ActivityCloseButtonModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_close_button_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTENTDETAIL: {
        if ("layout/activity_content_detail_0".equals(tag)) {
          return new ActivityContentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_content_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEDICATEDBARCODE: {
        if ("layout/activity_dedicated_barcode_0".equals(tag)) {
          return new ActivityDedicatedBarcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dedicated_barcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVELOP: {
        if ("layout/activity_develop_0".equals(tag)) {
          return new ActivityDevelopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_develop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEAPMODAL: {
        if ("layout/activity_eap_modal_0".equals(tag)) {
          return new ActivityEapModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eap_modal is invalid. Received: " + tag);
      }
      // Id 9, activity_main: (9 - 1) / 50 = 0. The view given here is the one whose tag
      // getDataBinder read, so the tag checked and the root handed to ActivityMainBindingImpl
      // always come from the same view.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMGREAPPBARMODAL: {
        if ("layout/activity_mgre_appbar_modal_0".equals(tag)) {
          return new ActivityMgreAppbarModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mgre_appbar_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROGRESSMODAL: {
        if ("layout/activity_progress_modal_0".equals(tag)) {
          return new ActivityProgressModalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_progress_modal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESTORE: {
        if ("layout/activity_restore_0".equals(tag)) {
          return new ActivityRestoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCAN: {
        if ("layout/activity_scan_0".equals(tag)) {
          return new ActivityScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
      }
      // Id 14, activity_splash. No case inspects the component argument; it is forwarded exactly
      // as given, null included.
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      // Id 15 opens the run of staffstart activity layouts, ids 15 to 22, which all fall in this
      // first method because (22 - 1) / 50 is still 0.
      case  LAYOUT_ACTIVITYSTAFFSTARTCATEGORYSELECTOR: {
        if ("layout/activity_staffstart_category_selector_0".equals(tag)) {
          return new ActivityStaffstartCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTCOORDINATEDETAIL: {
        if ("layout/activity_staffstart_coordinate_detail_0".equals(tag)) {
          return new ActivityStaffstartCoordinateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_coordinate_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTHEIGHTSELECTOR: {
        if ("layout/activity_staffstart_height_selector_0".equals(tag)) {
          return new ActivityStaffstartHeightSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_height_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTITEMSELECTOR: {
        if ("layout/activity_staffstart_item_selector_0".equals(tag)) {
          return new ActivityStaffstartItemSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_item_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSEARCHCOORDINATES: {
        if ("layout/activity_staffstart_search_coordinates_0".equals(tag)) {
          return new ActivityStaffstartSearchCoordinatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_search_coordinates is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSEARCHSTAFF: {
        if ("layout/activity_staffstart_search_staff_0".equals(tag)) {
          return new ActivityStaffstartSearchStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_search_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTSTAFFDETAIL: {
        if ("layout/activity_staffstart_staff_detail_0".equals(tag)) {
          return new ActivityStaffstartStaffDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_staff_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTAFFSTARTTAGSELECTOR: {
        if ("layout/activity_staffstart_tag_selector_0".equals(tag)) {
          return new ActivityStaffstartTagSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_staffstart_tag_selector is invalid. Received: " + tag);
      }
      // Id 23, activity_stampcard. fragment_stampcard is a separate layout with id 105 and its own
      // case in internalGetViewDataBinding2, so each needs its own tag.
      case  LAYOUT_ACTIVITYSTAMPCARD: {
        if ("layout/activity_stampcard_0".equals(tag)) {
          return new ActivityStampcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stampcard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREDETAIL: {
        if ("layout/activity_store_detail_0".equals(tag)) {
          return new ActivityStoreDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREFAVORITES: {
        if ("layout/activity_store_favorites_0".equals(tag)) {
          return new ActivityStoreFavoritesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREMAP: {
        if ("layout/activity_store_map_0".equals(tag)) {
          return new ActivityStoreMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_map is invalid. Received: " + tag);
      }
      // Id 27, activity_version; its fragment counterpart, fragment_version, is 107 and is checked
      // in internalGetViewDataBinding2.
      case  LAYOUT_ACTIVITYVERSION: {
        if ("layout/activity_version_0".equals(tag)) {
          return new ActivityVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_version is invalid. Received: " + tag);
      }
      // Id 28, banner_cell, the first of the banner layouts. content_banner_cell (54) is a
      // different layout handled in the next method.
      case  LAYOUT_BANNERCELL: {
        if ("layout/banner_cell_0".equals(tag)) {
          return new BannerCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERIMAGELAYOUT: {
        if ("layout/banner_image_layout_0".equals(tag)) {
          return new BannerImageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_image_layout is invalid. Received: " + tag);
      }
      // Id 30, banner_layout: (30 - 1) / 50 = 0. The tag must be layout/banner_layout_0 exactly,
      // so the longer banner tags that share its opening words never match here.
      case  LAYOUT_BANNERLAYOUT: {
        if ("layout/banner_layout_0".equals(tag)) {
          return new BannerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_layout is invalid. Received: " + tag);
      }
      // Id 31, banner_video_layout. Case labels are matched by value, so this case works whatever
      // order the constants were declared in; it comes before the case for 32 as the values run.
      case  LAYOUT_BANNERVIDEOLAYOUT: {
        if ("layout/banner_video_layout_0".equals(tag)) {
          return new BannerVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_video_layout is invalid. Received: " + tag);
      }
      // Id 32, banners_layout, whose field was declared ahead of LAYOUT_BANNERVIDEOLAYOUT.
      // Duplicate case values would not compile, so the swapped declaration order cannot make two
      // layouts share a label.
      case  LAYOUT_BANNERSLAYOUT: {
        if ("layout/banners_layout_0".equals(tag)) {
          return new BannersLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banners_layout is invalid. Received: " + tag);
      }
      // Id 33, barcode_coupon_dialog. Dialog layouts go through the same tag check as activity and
      // cell layouts; the mapper draws no distinction by kind of layout.
      case  LAYOUT_BARCODECOUPONDIALOG: {
        if ("layout/barcode_coupon_dialog_0".equals(tag)) {
          return new BarcodeCouponDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for barcode_coupon_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCOUPONACTIVEEMPTYMESSAGE: {
        if ("layout/cell_coupon_active_empty_message_0".equals(tag)) {
          return new CellCouponActiveEmptyMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_coupon_active_empty_message is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLCOUPONINACTIVEEMPTYMESSAGE: {
        if ("layout/cell_coupon_inactive_empty_message_0".equals(tag)) {
          return new CellCouponInactiveEmptyMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_coupon_inactive_empty_message is invalid. Received: " + tag);
      }
      // Id 36, cell_eap_none, one of several empty-state cells. Each empty variant, such as
      // cell_item_category_empty (38), cell_item_child_category_empty (42) and
      // cell_item_just_empty (44), has its own id, tag and case.
      case  LAYOUT_CELLEAPNONE: {
        if ("layout/cell_eap_none_0".equals(tag)) {
          return new CellEapNoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_eap_none is invalid. Received: " + tag);
      }
      // Id 37 starts the cell_item_category family (37 to 40), followed by the child-category
      // cells 41 and 42. Their tags differ only in suffixes such as _grid or _picture_card, and
      // full-string equality keeps them apart.
      case  LAYOUT_CELLITEMCATEGORY: {
        if ("layout/cell_item_category_0".equals(tag)) {
          return new CellItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYEMPTY: {
        if ("layout/cell_item_category_empty_0".equals(tag)) {
          return new CellItemCategoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYGRID: {
        if ("layout/cell_item_category_grid_0".equals(tag)) {
          return new CellItemCategoryGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCATEGORYPICTURECARD: {
        if ("layout/cell_item_category_picture_card_0".equals(tag)) {
          return new CellItemCategoryPictureCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_category_picture_card is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCHILDCATEGORY: {
        if ("layout/cell_item_child_category_0".equals(tag)) {
          return new CellItemChildCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_child_category is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMCHILDCATEGORYEMPTY: {
        if ("layout/cell_item_child_category_empty_0".equals(tag)) {
          return new CellItemChildCategoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_child_category_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMDETAILSPEC: {
        if ("layout/cell_item_detail_spec_0".equals(tag)) {
          return new CellItemDetailSpecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_detail_spec is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMJUSTEMPTY: {
        if ("layout/cell_item_just_empty_0".equals(tag)) {
          return new CellItemJustEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_just_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMSEARCHRESULTSGRID: {
        if ("layout/cell_item_search_results_grid_0".equals(tag)) {
          return new CellItemSearchResultsGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_search_results_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLITEMSEARCHRESULTSLABEL: {
        if ("layout/cell_item_search_results_label_0".equals(tag)) {
          return new CellItemSearchResultsLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_item_search_results_label is invalid. Received: " + tag);
      }
      // Id 47 begins the navigation cells, 47 to 50, which are the last four cases of this method.
      case  LAYOUT_CELLNAVIGATIONACCOUNTCONNECTION: {
        if ("layout/cell_navigation_account_connection_0".equals(tag)) {
          return new CellNavigationAccountConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_account_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVIGATIONCOUNT: {
        if ("layout/cell_navigation_count_0".equals(tag)) {
          return new CellNavigationCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_count is invalid. Received: " + tag);
      }
      case  LAYOUT_CELLNAVIGATIONITEM: {
        if ("layout/cell_navigation_item_0".equals(tag)) {
          return new CellNavigationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_item is invalid. Received: " + tag);
      }
      // Id 50, the last case here. Id 51 computes (51 - 1) / 50 = 1 and never reaches this switch.
      case  LAYOUT_CELLNAVIGATIONLABEL: {
        if ("layout/cell_navigation_label_0".equals(tag)) {
          return new CellNavigationLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_navigation_label is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 1 to 50. getDataBinder selects this method only for
    // that range, so from there this line is never reached; a direct call with another id gets
    // null.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 100, under the same rule as
   * internalGetViewDataBinding0. An exact tag match returns a new binding; any other non-null tag
   * throws IllegalArgumentException naming the expected layout. The four helpers each hold at most
   * 50 cases, and the methodIndex formula in getDataBinder must agree with the id range placed in
   * each one.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    // Case labels here run from LAYOUT_CELLRELATEDITEM (51) to
    // LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES (100).
    switch(internalId) {
      // Id 51: (51 - 1) / 50 = 1, making cell_related_item the first case of this method.
      case  LAYOUT_CELLRELATEDITEM: {
        if ("layout/cell_related_item_0".equals(tag)) {
          return new CellRelatedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cell_related_item is invalid. Received: " + tag);
      }
      // Id 52, code_pin. code_pin_activity (53) is a separate layout, and the tag
      // layout/code_pin_0 does not match it, so each layout needs its own exact string.
      case  LAYOUT_CODEPIN: {
        if ("layout/code_pin_0".equals(tag)) {
          return new CodePinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_pin is invalid. Received: " + tag);
      }
      // Id 53. equals compares whole strings, so a view tagged layout/code_pin_0 arriving with
      // this layout id throws here rather than matching by prefix.
      case  LAYOUT_CODEPINACTIVITY: {
        if ("layout/code_pin_activity_0".equals(tag)) {
          return new CodePinActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_pin_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTBANNERCELL: {
        if ("layout/content_banner_cell_0".equals(tag)) {
          return new ContentBannerCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_banner_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTLIST: {
        if ("layout/content_list_0".equals(tag)) {
          return new ContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_list is invalid. Received: " + tag);
      }
      // Id 56 leads the content_news cells (56, 57 and 59), with content_news_detail at 58. The
      // multi-column and picture-card variants each have a separate binding class.
      case  LAYOUT_CONTENTNEWSCELL: {
        if ("layout/content_news_cell_0".equals(tag)) {
          return new ContentNewsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSCELLMULTICOLUMN: {
        if ("layout/content_news_cell_multi_column_0".equals(tag)) {
          return new ContentNewsCellMultiColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_cell_multi_column is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSDETAIL: {
        if ("layout/content_news_detail_0".equals(tag)) {
          return new ContentNewsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTNEWSPICTURECARDCELL: {
        if ("layout/content_news_picture_card_cell_0".equals(tag)) {
          return new ContentNewsPictureCardCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for content_news_picture_card_cell is invalid. Received: " + tag);
      }
      // Id 60, coupon_cell. grid_coupon_cell (109) is a separate layout handled in
      // internalGetViewDataBinding2.
      case  LAYOUT_COUPONCELL: {
        if ("layout/coupon_cell_0".equals(tag)) {
          return new CouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSECONFIRMCELL: {
        if ("layout/coupon_multiple_use_confirm_cell_0".equals(tag)) {
          return new CouponMultipleUseConfirmCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_confirm_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSECOUPONCELL: {
        if ("layout/coupon_multiple_use_coupon_cell_0".equals(tag)) {
          return new CouponMultipleUseCouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_coupon_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONMULTIPLEUSEMEMBERBARCODECELL: {
        if ("layout/coupon_multiple_use_member_barcode_cell_0".equals(tag)) {
          return new CouponMultipleUseMemberBarcodeCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_multiple_use_member_barcode_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMVIEWSTAFFSTARTRECOMMENDWIDGET: {
        if ("layout/customview_staffstart_recommend_widget_0".equals(tag)) {
          return new CustomviewStaffstartRecommendWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for customview_staffstart_recommend_widget is invalid. Received: " + tag);
      }
      // Id 65. The ean13 and qr membership card layouts come in dedicated forms (65, 66), plain
      // forms (125, 128) and _orig forms (126, 129). Each has its own tag and binding class, and
      // none falls back to another.
      case  LAYOUT_DEDICATEDMEMBERSHIPCARDEAN13: {
        if ("layout/dedicated_membership_card_ean13_0".equals(tag)) {
          return new DedicatedMembershipCardEan13BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dedicated_membership_card_ean13 is invalid. Received: " + tag);
      }
      case  LAYOUT_DEDICATEDMEMBERSHIPCARDQR: {
        if ("layout/dedicated_membership_card_qr_0".equals(tag)) {
          return new DedicatedMembershipCardQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dedicated_membership_card_qr is invalid. Received: " + tag);
      }
      // Id 67 starts the favorite layouts, 67 to 71, covering brand and store cells, lists and
      // empty states.
      case  LAYOUT_FAVORITEBRANDCELL: {
        if ("layout/favorite_brand_cell_0".equals(tag)) {
          return new FavoriteBrandCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_brand_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEBRANDSEMPTY: {
        if ("layout/favorite_brands_empty_0".equals(tag)) {
          return new FavoriteBrandsEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_brands_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITESTORECELL: {
        if ("layout/favorite_store_cell_0".equals(tag)) {
          return new FavoriteStoreCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_store_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITESTORES: {
        if ("layout/favorite_stores_0".equals(tag)) {
          return new FavoriteStoresBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_stores is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITESTORESEMPTY: {
        if ("layout/favorite_stores_empty_0".equals(tag)) {
          return new FavoriteStoresEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_stores_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTCONNECTIONSTANDARD: {
        if ("layout/fragment_account_connection_standard_0".equals(tag)) {
          return new FragmentAccountConnectionStandardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_connection_standard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBARCODEQRCOUPON: {
        if ("layout/fragment_barcode_qr_coupon_0".equals(tag)) {
          return new FragmentBarcodeQrCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_barcode_qr_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBRANDCONTAINER: {
        if ("layout/fragment_brand_container_0".equals(tag)) {
          return new FragmentBrandContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brand_container is invalid. Received: " + tag);
      }
      // Id 75, fragment_content: (75 - 1) / 50 = 1 by integer division, with the remainder of 24
      // discarded.
      case  LAYOUT_FRAGMENTCONTENT: {
        if ("layout/fragment_content_0".equals(tag)) {
          return new FragmentContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
      }
      // Id 76, the first of the coupon fragments, 76 to 81. The active and inactive list layouts
      // are distinct and pair with the separate empty-message cells 34 and 35.
      case  LAYOUT_FRAGMENTCOUPONACTIVELIST: {
        if ("layout/fragment_coupon_active_list_0".equals(tag)) {
          return new FragmentCouponActiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_active_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONCONTAINER: {
        if ("layout/fragment_coupon_container_0".equals(tag)) {
          return new FragmentCouponContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONDETAIL: {
        if ("layout/fragment_coupon_detail_0".equals(tag)) {
          return new FragmentCouponDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONINACTIVELIST: {
        if ("layout/fragment_coupon_inactive_list_0".equals(tag)) {
          return new FragmentCouponInactiveListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_inactive_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONMULTIPLEUSECONFIRM: {
        if ("layout/fragment_coupon_multiple_use_confirm_0".equals(tag)) {
          return new FragmentCouponMultipleUseConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_multiple_use_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONMULTIPLEUSEDISPLAY: {
        if ("layout/fragment_coupon_multiple_use_display_0".equals(tag)) {
          return new FragmentCouponMultipleUseDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_multiple_use_display is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAVORITEBRANDS: {
        if ("layout/fragment_favorite_brands_0".equals(tag)) {
          return new FragmentFavoriteBrandsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_brands is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMCATEGORY: {
        if ("layout/fragment_item_category_0".equals(tag)) {
          return new FragmentItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_category is invalid. Received: " + tag);
      }
      // Id 84, fragment_item_child_category. Its tag differs from fragment_item_category (83) only
      // by the child_ segment, and exact matching keeps the two apart.
      case  LAYOUT_FRAGMENTITEMCHILDCATEGORY: {
        if ("layout/fragment_item_child_category_0".equals(tag)) {
          return new FragmentItemChildCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_child_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMDETAIL: {
        if ("layout/fragment_item_detail_0".equals(tag)) {
          return new FragmentItemDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMSEARCHRESULTS: {
        if ("layout/fragment_item_search_results_0".equals(tag)) {
          return new FragmentItemSearchResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_search_results is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINTENANCEMODEL: {
        if ("layout/fragment_maintenance_model_0".equals(tag)) {
          return new FragmentMaintenanceModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_maintenance_model is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMGREWEBVIEW: {
        if ("layout/fragment_mgre_webview_0".equals(tag)) {
          return new FragmentMgreWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mgre_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCAN: {
        if ("layout/fragment_scan_0".equals(tag)) {
          return new FragmentScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
      }
      // Id 90, the first of the fragment_staffstart layouts. They span ids 90 to 104 and so
      // straddle this method and internalGetViewDataBinding2.
      case  LAYOUT_FRAGMENTSTAFFSTARTCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_category_selector_0".equals(tag)) {
          return new FragmentStaffstartCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCHILDCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_child_category_selector_0".equals(tag)) {
          return new FragmentStaffstartChildCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_child_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCONTAINER: {
        if ("layout/fragment_staffstart_container_0".equals(tag)) {
          return new FragmentStaffstartContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCOORDINATEDETAIL: {
        if ("layout/fragment_staffstart_coordinate_detail_0".equals(tag)) {
          return new FragmentStaffstartCoordinateDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_coordinate_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTCOORDINATESLIST: {
        if ("layout/fragment_staffstart_coordinates_list_0".equals(tag)) {
          return new FragmentStaffstartCoordinatesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_coordinates_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTHEIGHTSELECTOR: {
        if ("layout/fragment_staffstart_height_selector_0".equals(tag)) {
          return new FragmentStaffstartHeightSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_height_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTHOMETAB: {
        if ("layout/fragment_staffstart_home_tab_0".equals(tag)) {
          return new FragmentStaffstartHomeTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_home_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTITEMSELECTOR: {
        if ("layout/fragment_staffstart_item_selector_0".equals(tag)) {
          return new FragmentStaffstartItemSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_item_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTPARENTCATEGORYSELECTOR: {
        if ("layout/fragment_staffstart_parent_category_selector_0".equals(tag)) {
          return new FragmentStaffstartParentCategorySelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_parent_category_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTRECOMMENDSTAB: {
        if ("layout/fragment_staffstart_recommends_tab_0".equals(tag)) {
          return new FragmentStaffstartRecommendsTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_recommends_tab is invalid. Received: " + tag);
      }
      // Id 100, the last case here. The search_staff fragment that follows alphabetically is 101
      // and is handled in the next method.
      case  LAYOUT_FRAGMENTSTAFFSTARTSEARCHCOORDINATES: {
        if ("layout/fragment_staffstart_search_coordinates_0".equals(tag)) {
          return new FragmentStaffstartSearchCoordinatesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_search_coordinates is invalid. Received: " + tag);
      }
    }
    // Returns null only for an id outside 51 to 100, which getDataBinder never routes here.
    return null;
  }

  /**
   * Builds the binding for internal ids 101 to 150, the third group, selected by getDataBinder
   * when (id - 1) / 50 = 2. The rules match the other helpers: an exact tag match gives a new
   * binding, a different tag throws, and an id outside the range returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 101, fragment_staffstart_search_staff: (101 - 1) / 50 = 2, so it lands here, although
      // the activity layout of the same name, id 20, is in the first method.
      case  LAYOUT_FRAGMENTSTAFFSTARTSEARCHSTAFF: {
        if ("layout/fragment_staffstart_search_staff_0".equals(tag)) {
          return new FragmentStaffstartSearchStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_search_staff is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSTAFFDETAIL: {
        if ("layout/fragment_staffstart_staff_detail_0".equals(tag)) {
          return new FragmentStaffstartStaffDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_staff_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTSTAFFLIST: {
        if ("layout/fragment_staffstart_staff_list_0".equals(tag)) {
          return new FragmentStaffstartStaffListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_staff_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTAFFSTARTTAGSELECTOR: {
        if ("layout/fragment_staffstart_tag_selector_0".equals(tag)) {
          return new FragmentStaffstartTagSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_staffstart_tag_selector is invalid. Received: " + tag);
      }
      // Id 105, fragment_stampcard. Passing R.layout.fragment_stampcard with a view tagged
      // layout/activity_stampcard_0 throws here, because the id picks the case and the tag only
      // confirms it.
      case  LAYOUT_FRAGMENTSTAMPCARD: {
        if ("layout/fragment_stampcard_0".equals(tag)) {
          return new FragmentStampcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stampcard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPDATEMODEL: {
        if ("layout/fragment_update_model_0".equals(tag)) {
          return new FragmentUpdateModelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_update_model is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERSION: {
        if ("layout/fragment_version_0".equals(tag)) {
          return new FragmentVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_version is invalid. Received: " + tag);
      }
      // Id 108, fragment_webview_base. fragment_mgre_webview (88) is a different layout with a
      // different binding class, in the previous method.
      case  LAYOUT_FRAGMENTWEBVIEWBASE: {
        if ("layout/fragment_webview_base_0".equals(tag)) {
          return new FragmentWebviewBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_base is invalid. Received: " + tag);
      }
      case  LAYOUT_GRIDCOUPONCELL: {
        if ("layout/grid_coupon_cell_0".equals(tag)) {
          return new GridCouponCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for grid_coupon_cell is invalid. Received: " + tag);
      }
      // Id 110 opens the information layouts, 110 to 114: a cell, a detail, a dialog, an empty
      // state and a list, each bound separately.
      case  LAYOUT_INFORMATIONCELL: {
        if ("layout/information_cell_0".equals(tag)) {
          return new InformationCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONDETAIL: {
        if ("layout/information_detail_0".equals(tag)) {
          return new InformationDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONDIALOG: {
        if ("layout/information_dialog_0".equals(tag)) {
          return new InformationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONEMPTY: {
        if ("layout/information_empty_0".equals(tag)) {
          return new InformationEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_INFORMATIONLIST: {
        if ("layout/information_list_0".equals(tag)) {
          return new InformationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for information_list is invalid. Received: " + tag);
      }
      // Id 115 starts the item_detail section layouts, 115 to 118. item_detail_spec (117) and
      // cell_item_detail_spec (43) are different layouts with different tags.
      case  LAYOUT_ITEMDETAILDESCRIPTION: {
        if ("layout/item_detail_description_0".equals(tag)) {
          return new ItemDetailDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILIMAGES: {
        if ("layout/item_detail_images_0".equals(tag)) {
          return new ItemDetailImagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_images is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILSPEC: {
        if ("layout/item_detail_spec_0".equals(tag)) {
          return new ItemDetailSpecBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_spec is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILTITLE: {
        if ("layout/item_detail_title_0".equals(tag)) {
          return new ItemDetailTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHVIEW: {
        if ("layout/item_search_view_0".equals(tag)) {
          return new ItemSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAVIEWER: {
        if ("layout/media_viewer_0".equals(tag)) {
          return new MediaViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_viewer is invalid. Received: " + tag);
      }
      // Id 121, membership. The short tag layout/membership_0 must match in full, so tags such as
      // layout/membership_point_0 never satisfy it even though they share the opening.
      case  LAYOUT_MEMBERSHIP: {
        if ("layout/membership_0".equals(tag)) {
          return new MembershipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPBANNER: {
        if ("layout/membership_banner_0".equals(tag)) {
          return new MembershipBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPBANNERS: {
        if ("layout/membership_banners_0".equals(tag)) {
          return new MembershipBannersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_banners is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDCONTAINER: {
        if ("layout/membership_card_container_0".equals(tag)) {
          return new MembershipCardContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_container is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDEAN13: {
        if ("layout/membership_card_ean13_0".equals(tag)) {
          return new MembershipCardEan13BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_ean13 is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDEAN13ORIG: {
        if ("layout/membership_card_ean13_orig_0".equals(tag)) {
          return new MembershipCardEan13OrigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_ean13_orig is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDOLD: {
        if ("layout/membership_card_old_0".equals(tag)) {
          return new MembershipCardOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_old is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCARDQR: {
        if ("layout/membership_card_qr_0".equals(tag)) {
          return new MembershipCardQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_qr is invalid. Received: " + tag);
      }
      // Id 129, membership_card_qr_orig, the _orig counterpart of 128; each variant keeps its own
      // case and class.
      case  LAYOUT_MEMBERSHIPCARDQRORIG: {
        if ("layout/membership_card_qr_orig_0".equals(tag)) {
          return new MembershipCardQrOrigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_card_qr_orig is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPCOUPONNOTIFICATION: {
        if ("layout/membership_coupon_notification_0".equals(tag)) {
          return new MembershipCouponNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_coupon_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPINFORMATION: {
        if ("layout/membership_information_0".equals(tag)) {
          return new MembershipInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_information is invalid. Received: " + tag);
      }
      case  LAYOUT_MEMBERSHIPPOINT: {
        if ("layout/membership_point_0".equals(tag)) {
          return new MembershipPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for membership_point is invalid. Received: " + tag);
      }
      // Id 133, news_cell; news_dialog (134) and news_empty (135) follow, and the content_news
      // layouts in the previous method are unrelated ids.
      case  LAYOUT_NEWSCELL: {
        if ("layout/news_cell_0".equals(tag)) {
          return new NewsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSDIALOG: {
        if ("layout/news_dialog_0".equals(tag)) {
          return new NewsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSEMPTY: {
        if ("layout/news_empty_0".equals(tag)) {
          return new NewsEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for news_empty is invalid. Received: " + tag);
      }
      // Id 136 begins the point_history layouts, 136 to 139: cell, empty state, header and list.
      case  LAYOUT_POINTHISTORYCELL: {
        if ("layout/point_history_cell_0".equals(tag)) {
          return new PointHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYEMPTY: {
        if ("layout/point_history_empty_0".equals(tag)) {
          return new PointHistoryEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYHEADER: {
        if ("layout/point_history_header_0".equals(tag)) {
          return new PointHistoryHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_header is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTHISTORYLIST: {
        if ("layout/point_history_list_0".equals(tag)) {
          return new PointHistoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for point_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFECTURECHOICECELL: {
        if ("layout/prefecture_choice_cell_0".equals(tag)) {
          return new PrefectureChoiceCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prefecture_choice_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_PREFECTURELIST: {
        if ("layout/prefecture_list_0".equals(tag)) {
          return new PrefectureListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prefecture_list is invalid. Received: " + tag);
      }
      // Id 142, profile: (142 - 1) / 50 = 2, with remainder 41.
      case  LAYOUT_PROFILE: {
        if ("layout/profile_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile is invalid. Received: " + tag);
      }
      case  LAYOUT_RELATEDITEMLISTHEADER: {
        if ("layout/related_item_list_header_0".equals(tag)) {
          return new RelatedItemListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for related_item_list_header is invalid. Received: " + tag);
      }
      // Id 144 starts the staffstart cell layouts, which run to 161. They cross into
      // internalGetViewDataBinding3 at 151.
      case  LAYOUT_STAFFSTARTCOORDINATESCELL: {
        if ("layout/staffstart_coordinates_cell_0".equals(tag)) {
          return new StaffstartCoordinatesCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_coordinates_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTEMPTYMESSAGECELL: {
        if ("layout/staffstart_empty_message_cell_0".equals(tag)) {
          return new StaffstartEmptyMessageCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_empty_message_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTEMPTYSEARCHHISTORYCELL: {
        if ("layout/staffstart_empty_search_history_cell_0".equals(tag)) {
          return new StaffstartEmptySearchHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_empty_search_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTHOMETAGHEADER: {
        if ("layout/staffstart_home_tag_header_0".equals(tag)) {
          return new StaffstartHomeTagHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_home_tag_header is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTJUSTEMPTY: {
        if ("layout/staffstart_just_empty_0".equals(tag)) {
          return new StaffstartJustEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_just_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTPARENTCATEGORYCELL: {
        if ("layout/staffstart_parent_category_cell_0".equals(tag)) {
          return new StaffstartParentCategoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_parent_category_cell is invalid. Received: " + tag);
      }
      // Id 150, the last case of this method: (150 - 1) / 50 = 2, while 151 would give 3.
      case  LAYOUT_STAFFSTARTRELATEDITEMCELL: {
        if ("layout/staffstart_related_item_cell_0".equals(tag)) {
          return new StaffstartRelatedItemCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_related_item_cell is invalid. Received: " + tag);
      }
    }
    // Null for any id outside 101 to 150.
    return null;
  }

  /**
   * Builds the binding for internal ids 151 to 183, the last and shortest group, with 33 cases.
   * getDataBinder reaches it for methodIndex 3, which ids 151 to 200 would all produce, though
   * only ids up to 183 exist.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 151: (151 - 1) / 50 = 3. staffstart_search_category_parent_cell opens the group;
      // staffstart_parent_category_cell (149) is a separate layout in the previous method.
      case  LAYOUT_STAFFSTARTSEARCHCATEGORYPARENTCELL: {
        if ("layout/staffstart_search_category_parent_cell_0".equals(tag)) {
          return new StaffstartSearchCategoryParentCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_category_parent_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSEARCHHISTORYCELL: {
        if ("layout/staffstart_search_history_cell_0".equals(tag)) {
          return new StaffstartSearchHistoryCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_history_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSEARCHSELECTORCELL: {
        if ("layout/staffstart_search_selector_cell_0".equals(tag)) {
          return new StaffstartSearchSelectorCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_search_selector_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSNSCELL: {
        if ("layout/staffstart_sns_cell_0".equals(tag)) {
          return new StaffstartSnsCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sns_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSORTDISPLAYCELL: {
        if ("layout/staffstart_sort_display_cell_0".equals(tag)) {
          return new StaffstartSortDisplayCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sort_display_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSORTDROPDOWNCELL: {
        if ("layout/staffstart_sort_dropdown_cell_0".equals(tag)) {
          return new StaffstartSortDropdownCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_sort_dropdown_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSTAFFCELL: {
        if ("layout/staffstart_staff_cell_0".equals(tag)) {
          return new StaffstartStaffCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_staff_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTSTAFFPROFILEVIEW: {
        if ("layout/staffstart_staff_profile_view_0".equals(tag)) {
          return new StaffstartStaffProfileViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_staff_profile_view is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGCELL: {
        if ("layout/staffstart_tag_cell_0".equals(tag)) {
          return new StaffstartTagCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGSELECTORCELL: {
        if ("layout/staffstart_tag_selector_cell_0".equals(tag)) {
          return new StaffstartTagSelectorCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_selector_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STAFFSTARTTAGSELECTOREMPTYMESSAGECELL: {
        if ("layout/staffstart_tag_selector_empty_message_cell_0".equals(tag)) {
          return new StaffstartTagSelectorEmptyMessageCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for staffstart_tag_selector_empty_message_cell is invalid. Received: " + tag);
      }
      // Id 162, the first of four stampcard popup dialogs (162 to 165), each with its own tag and
      // binding class.
      case  LAYOUT_STAMPCARDPOPUPCLOSECONFIRMDIALOG: {
        if ("layout/stampcard_popup_close_confirm_dialog_0".equals(tag)) {
          return new StampcardPopupCloseConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_close_confirm_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPDIALOG: {
        if ("layout/stampcard_popup_dialog_0".equals(tag)) {
          return new StampcardPopupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPGETCOUPONDIALOG: {
        if ("layout/stampcard_popup_get_coupon_dialog_0".equals(tag)) {
          return new StampcardPopupGetCouponDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_get_coupon_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_STAMPCARDPOPUPUSAGEDIALOG: {
        if ("layout/stampcard_popup_usage_dialog_0".equals(tag)) {
          return new StampcardPopupUsageDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_popup_usage_dialog is invalid. Received: " + tag);
      }
      // Id 166, stampcard_stamp_cell, the last stampcard layout. activity_stampcard (23) and
      // fragment_stampcard (105) live in the first and third methods.
      case  LAYOUT_STAMPCARDSTAMPCELL: {
        if ("layout/stampcard_stamp_cell_0".equals(tag)) {
          return new StampcardStampCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stampcard_stamp_cell is invalid. Received: " + tag);
      }
      // Id 167, store_area. The store layouts occupy 167 to 180, all of them in this method.
      case  LAYOUT_STOREAREA: {
        if ("layout/store_area_0".equals(tag)) {
          return new StoreAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREACELL: {
        if ("layout/store_area_cell_0".equals(tag)) {
          return new StoreAreaCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREAEMPTY: {
        if ("layout/store_area_empty_0".equals(tag)) {
          return new StoreAreaEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREAREALISTHEADER: {
        if ("layout/store_area_list_header_0".equals(tag)) {
          return new StoreAreaListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_area_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREDETAIL: {
        if ("layout/store_detail_0".equals(tag)) {
          return new StoreDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_STORELOCATIONCELL: {
        if ("layout/store_location_cell_0".equals(tag)) {
          return new StoreLocationCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_location_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STORELOCATIONEMPTY: {
        if ("layout/store_location_empty_0".equals(tag)) {
          return new StoreLocationEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_location_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREMAP: {
        if ("layout/store_map_0".equals(tag)) {
          return new StoreMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_map is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREMAPLOCATIONINFOWINDOW: {
        if ("layout/store_map_location_info_window_0".equals(tag)) {
          return new StoreMapLocationInfoWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_map_location_info_window is invalid. Received: " + tag);
      }
      // Id 176, store_search. store_search_activity (177) differs only by a suffix, and
      // full-string equality keeps the two apart.
      case  LAYOUT_STORESEARCH: {
        if ("layout/store_search_0".equals(tag)) {
          return new StoreSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHACTIVITY: {
        if ("layout/store_search_activity_0".equals(tag)) {
          return new StoreSearchActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHCELL: {
        if ("layout/store_search_cell_0".equals(tag)) {
          return new StoreSearchCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHEMPTY: {
        if ("layout/store_search_empty_0".equals(tag)) {
          return new StoreSearchEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_STORESEARCHSECTIONHEADER: {
        if ("layout/store_search_section_header_0".equals(tag)) {
          return new StoreSearchSectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_search_section_header is invalid. Received: " + tag);
      }
      // Id 181, video_player; you_tube_player (183) is a separate layout with its own binding.
      case  LAYOUT_VIDEOPLAYER: {
        if ("layout/video_player_0".equals(tag)) {
          return new VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_player is invalid. Received: " + tag);
      }
      // Id 182, webview_progress_dialog_layout. It is distinct from activity_progress_modal (11)
      // despite the similar purpose its name suggests; only the tag string decides the match.
      case  LAYOUT_WEBVIEWPROGRESSDIALOGLAYOUT: {
        if ("layout/webview_progress_dialog_layout_0".equals(tag)) {
          return new WebviewProgressDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for webview_progress_dialog_layout is invalid. Received: " + tag);
      }
      // Id 183, the highest internal id: (183 - 1) / 50 = 3. The tag uses the resource spelling
      // you_tube_player while the class is YouTubePlayerBindingImpl; only the tag string is
      // compared.
      case  LAYOUT_YOUTUBEPLAYER: {
        if ("layout/you_tube_player_0".equals(tag)) {
          return new YouTubePlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for you_tube_player is invalid. Received: " + tag);
      }
    }
    // Null for any id outside 151 to 183. From getDataBinder that could only be an id from 184 to
    // 200, and none of those is ever put into INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not one of this
   * module's layouts. It renumbers the R.layout id through INTERNAL_LAYOUT_ID_LOOKUP, requires a
   * non-null root tag, and lets the internal id pick one of four helpers. Example:
   * R.layout.activity_main maps to 9, (9 - 1) / 50 = 0, so internalGetViewDataBinding0 checks the
   * tag layout/activity_main_0 and returns an ActivityMainBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any id this table never received, such as a layout from
    // another module or one without a binding here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive internal id goes on. 0 skips straight to the null return, which tells the
    // caller that this mapper has nothing for the layout.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views from unrelated layouts are never
      // inspected.
      final Object tag = view.getTag();
      // A null tag is rejected here with a RuntimeException before any case runs. Without this
      // check, the case would still fail its equals test, but it would report an
      // IllegalArgumentException with "Received: null" instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // methodIndex is (localizedLayoutId - 1) / 50: ids 1 to 50 give 0, 51 to 100 give 1, 101 to
      // 150 give 2, and 151 to 183 give 3. Subtracting 1 first keeps id 50 in group 0; 50 / 50
      // alone would give 1.
      switch(methodIndex) {
        case 0: {
          // The helper either returns a binding or throws. Its own null return cannot happen here,
          // because the id always lies in that helper's range.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 100, where (id - 1) / 50 = 1.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Ids 101 to 150, where (id - 1) / 50 = 2.
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // Group 3 is the last. No fifth helper exists, and an index of 4 or more would leave the
          // switch and reach the null below.
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for unknown layouts, or for an internal id whose group index has no case.
    return null;
  }

  /**
   * Variant for a layout bound over several root views, with the tag read from views[0]. It
   * applies the same id lookup and tag check as the single-view method, but its switch has no
   * cases. For a known layout it therefore returns null after the tag check, or throws on a null
   * tag, so none of this module's layouts gets a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same renumbering as the single-view method; an unknown layout id gives 0 and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the remaining views play no part.
      final Object tag = views[0].getTag();
      // A null tag on the first view still throws for a known layout, even though no case would go
      // on to use the tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, every internal id leaves this switch at once and ends at the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Converts a view tag back into its R.layout id, the reverse of the tag checks in the helper
   * methods. Example: "layout/activity_main_0" gives R.layout.activity_main, which can go straight
   * back into getDataBinder. A null or unknown tag gives 0, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP uses for "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so this call does not cause that
    // nested class to be initialized.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer, so the
    // 183-entry map is built on the first non-null call and reused afterwards.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer values, and a missing key gives null. That null is turned into 0 here
    // rather than unboxed, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a binding-variable id; for example, 15 gives "item". Any id
   * outside 0 to 41 gives null, because SparseArray.get returns null for absent keys and no
   * default is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its table; later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to be consulted alongside this one; here that is a single mapper from
   * androidx.databinding.library.baseAdapters. A new list and a new mapper instance are created on
   * every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add that follows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name,
    // DataBinderMapperImpl, as this one, and an unqualified name would refer to this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable names keyed by their integer ids 0 to 41. Because the table sits in
   * a nested class, its static block runs only when convertBrIdToString first reads sKeys, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 42 equals the number of puts, ids 0 through 41.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      // "_all" sorts ahead of every name here, since they all begin with a lowercase letter and
      // the underscore comes before the lowercase letters; it takes slot 0, and the names from 1
      // onward run alphabetically.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "banner");
      sKeys.put(3, "bottomPadding");
      sKeys.put(4, "brand");
      sKeys.put(5, "brandSetting");
      // button_label is stored with its underscore while its neighbours are camel case;
      // convertBrIdToString returns whichever spelling is stored, unchanged.
      sKeys.put(6, "button_label");
      sKeys.put(7, "codePin");
      sKeys.put(8, "confirmation");
      sKeys.put(9, "coordinate");
      sKeys.put(10, "coordinates");
      sKeys.put(11, "coupon");
      sKeys.put(12, "history");
      sKeys.put(13, "information");
      sKeys.put(14, "isCancelEnabled");
      sKeys.put(15, "item");
      sKeys.put(16, "itemCategory");
      sKeys.put(17, "label");
      sKeys.put(18, "listener");
      sKeys.put(19, "member");
      sKeys.put(20, "membersCard");
      sKeys.put(21, "messageValue");
      sKeys.put(22, "news");
      sKeys.put(23, "param");
      sKeys.put(24, "point");
      sKeys.put(25, "popup");
      sKeys.put(26, "prefectureChoice");
      sKeys.put(27, "profile");
      sKeys.put(28, "sectionHeader");
      sKeys.put(29, "sns");
      sKeys.put(30, "spec");
      sKeys.put(31, "staff");
      sKeys.put(32, "staffDetail");
      sKeys.put(33, "stamp");
      sKeys.put(34, "stampcard");
      sKeys.put(35, "store");
      sKeys.put(36, "storeLocation");
      sKeys.put(37, "storePrefecture");
      sKeys.put(38, "tag");
      sKeys.put(39, "usage");
      sKeys.put(40, "version");
      // Id 41 is the highest, so convertBrIdToString(42) and above return null.
      sKeys.put(41, "viewee");
    }
  }

  /**
   * Maps each tag string to its R.layout id for getLayoutId. The keys are the same tag strings the
   * helper methods compare against, so a tag resolved here leads back to the layout whose case
   * accepts it. Like InnerBrLookup, the table is built on first use rather than when the outer
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A capacity of 183 rounds up to a 256-slot table. With the default load factor of 0.75, it
     * would resize only past 192 entries, so the 183 puts never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(183);

    static {
      // Values are R.layout ids read during class initialization, not the internal LAYOUT_
      // numbers, so getLayoutId returns ids that can be passed straight to getDataBinder.
      sKeys.put("layout/account_connection_0", jp.tallevel.core.R.layout.account_connection);
      sKeys.put("layout/activity_base_web_0", jp.tallevel.core.R.layout.activity_base_web);
      sKeys.put("layout/activity_brand_favorite_0", jp.tallevel.core.R.layout.activity_brand_favorite);
      sKeys.put("layout/activity_close_button_modal_0", jp.tallevel.core.R.layout.activity_close_button_modal);
      sKeys.put("layout/activity_content_detail_0", jp.tallevel.core.R.layout.activity_content_detail);
      sKeys.put("layout/activity_dedicated_barcode_0", jp.tallevel.core.R.layout.activity_dedicated_barcode);
      sKeys.put("layout/activity_develop_0", jp.tallevel.core.R.layout.activity_develop);
      sKeys.put("layout/activity_eap_modal_0", jp.tallevel.core.R.layout.activity_eap_modal);
      sKeys.put("layout/activity_main_0", jp.tallevel.core.R.layout.activity_main);
      sKeys.put("layout/activity_mgre_appbar_modal_0", jp.tallevel.core.R.layout.activity_mgre_appbar_modal);
      sKeys.put("layout/activity_progress_modal_0", jp.tallevel.core.R.layout.activity_progress_modal);
      sKeys.put("layout/activity_restore_0", jp.tallevel.core.R.layout.activity_restore);
      sKeys.put("layout/activity_scan_0", jp.tallevel.core.R.layout.activity_scan);
      sKeys.put("layout/activity_splash_0", jp.tallevel.core.R.layout.activity_splash);
      sKeys.put("layout/activity_staffstart_category_selector_0", jp.tallevel.core.R.layout.activity_staffstart_category_selector);
      sKeys.put("layout/activity_staffstart_coordinate_detail_0", jp.tallevel.core.R.layout.activity_staffstart_coordinate_detail);
      sKeys.put("layout/activity_staffstart_height_selector_0", jp.tallevel.core.R.layout.activity_staffstart_height_selector);
      sKeys.put("layout/activity_staffstart_item_selector_0", jp.tallevel.core.R.layout.activity_staffstart_item_selector);
      sKeys.put("layout/activity_staffstart_search_coordinates_0", jp.tallevel.core.R.layout.activity_staffstart_search_coordinates);
      sKeys.put("layout/activity_staffstart_search_staff_0", jp.tallevel.core.R.layout.activity_staffstart_search_staff);
      sKeys.put("layout/activity_staffstart_staff_detail_0", jp.tallevel.core.R.layout.activity_staffstart_staff_detail);
      sKeys.put("layout/activity_staffstart_tag_selector_0", jp.tallevel.core.R.layout.activity_staffstart_tag_selector);
      sKeys.put("layout/activity_stampcard_0", jp.tallevel.core.R.layout.activity_stampcard);
      sKeys.put("layout/activity_store_detail_0", jp.tallevel.core.R.layout.activity_store_detail);
      sKeys.put("layout/activity_store_favorites_0", jp.tallevel.core.R.layout.activity_store_favorites);
      sKeys.put("layout/activity_store_map_0", jp.tallevel.core.R.layout.activity_store_map);
      sKeys.put("layout/activity_version_0", jp.tallevel.core.R.layout.activity_version);
      sKeys.put("layout/banner_cell_0", jp.tallevel.core.R.layout.banner_cell);
      sKeys.put("layout/banner_image_layout_0", jp.tallevel.core.R.layout.banner_image_layout);
      sKeys.put("layout/banner_layout_0", jp.tallevel.core.R.layout.banner_layout);
      sKeys.put("layout/banner_video_layout_0", jp.tallevel.core.R.layout.banner_video_layout);
      // banners_layout has internal id 32, but this map stores only R.layout values, so the
      // internal ordering of the banner layouts plays no part here.
      sKeys.put("layout/banners_layout_0", jp.tallevel.core.R.layout.banners_layout);
      sKeys.put("layout/barcode_coupon_dialog_0", jp.tallevel.core.R.layout.barcode_coupon_dialog);
      sKeys.put("layout/cell_coupon_active_empty_message_0", jp.tallevel.core.R.layout.cell_coupon_active_empty_message);
      sKeys.put("layout/cell_coupon_inactive_empty_message_0", jp.tallevel.core.R.layout.cell_coupon_inactive_empty_message);
      sKeys.put("layout/cell_eap_none_0", jp.tallevel.core.R.layout.cell_eap_none);
      sKeys.put("layout/cell_item_category_0", jp.tallevel.core.R.layout.cell_item_category);
      sKeys.put("layout/cell_item_category_empty_0", jp.tallevel.core.R.layout.cell_item_category_empty);
      sKeys.put("layout/cell_item_category_grid_0", jp.tallevel.core.R.layout.cell_item_category_grid);
      sKeys.put("layout/cell_item_category_picture_card_0", jp.tallevel.core.R.layout.cell_item_category_picture_card);
      sKeys.put("layout/cell_item_child_category_0", jp.tallevel.core.R.layout.cell_item_child_category);
      sKeys.put("layout/cell_item_child_category_empty_0", jp.tallevel.core.R.layout.cell_item_child_category_empty);
      sKeys.put("layout/cell_item_detail_spec_0", jp.tallevel.core.R.layout.cell_item_detail_spec);
      sKeys.put("layout/cell_item_just_empty_0", jp.tallevel.core.R.layout.cell_item_just_empty);
      sKeys.put("layout/cell_item_search_results_grid_0", jp.tallevel.core.R.layout.cell_item_search_results_grid);
      sKeys.put("layout/cell_item_search_results_label_0", jp.tallevel.core.R.layout.cell_item_search_results_label);
      sKeys.put("layout/cell_navigation_account_connection_0", jp.tallevel.core.R.layout.cell_navigation_account_connection);
      sKeys.put("layout/cell_navigation_count_0", jp.tallevel.core.R.layout.cell_navigation_count);
      sKeys.put("layout/cell_navigation_item_0", jp.tallevel.core.R.layout.cell_navigation_item);
      sKeys.put("layout/cell_navigation_label_0", jp.tallevel.core.R.layout.cell_navigation_label);
      sKeys.put("layout/cell_related_item_0", jp.tallevel.core.R.layout.cell_related_item);
      sKeys.put("layout/code_pin_0", jp.tallevel.core.R.layout.code_pin);
      sKeys.put("layout/code_pin_activity_0", jp.tallevel.core.R.layout.code_pin_activity);
      sKeys.put("layout/content_banner_cell_0", jp.tallevel.core.R.layout.content_banner_cell);
      sKeys.put("layout/content_list_0", jp.tallevel.core.R.layout.content_list);
      sKeys.put("layout/content_news_cell_0", jp.tallevel.core.R.layout.content_news_cell);
      sKeys.put("layout/content_news_cell_multi_column_0", jp.tallevel.core.R.layout.content_news_cell_multi_column);
      sKeys.put("layout/content_news_detail_0", jp.tallevel.core.R.layout.content_news_detail);
      sKeys.put("layout/content_news_picture_card_cell_0", jp.tallevel.core.R.layout.content_news_picture_card_cell);
      sKeys.put("layout/coupon_cell_0", jp.tallevel.core.R.layout.coupon_cell);
      sKeys.put("layout/coupon_multiple_use_confirm_cell_0", jp.tallevel.core.R.layout.coupon_multiple_use_confirm_cell);
      sKeys.put("layout/coupon_multiple_use_coupon_cell_0", jp.tallevel.core.R.layout.coupon_multiple_use_coupon_cell);
      sKeys.put("layout/coupon_multiple_use_member_barcode_cell_0", jp.tallevel.core.R.layout.coupon_multiple_use_member_barcode_cell);
      sKeys.put("layout/customview_staffstart_recommend_widget_0", jp.tallevel.core.R.layout.customview_staffstart_recommend_widget);
      sKeys.put("layout/dedicated_membership_card_ean13_0", jp.tallevel.core.R.layout.dedicated_membership_card_ean13);
      sKeys.put("layout/dedicated_membership_card_qr_0", jp.tallevel.core.R.layout.dedicated_membership_card_qr);
      sKeys.put("layout/favorite_brand_cell_0", jp.tallevel.core.R.layout.favorite_brand_cell);
      sKeys.put("layout/favorite_brands_empty_0", jp.tallevel.core.R.layout.favorite_brands_empty);
      sKeys.put("layout/favorite_store_cell_0", jp.tallevel.core.R.layout.favorite_store_cell);
      sKeys.put("layout/favorite_stores_0", jp.tallevel.core.R.layout.favorite_stores);
      sKeys.put("layout/favorite_stores_empty_0", jp.tallevel.core.R.layout.favorite_stores_empty);
      sKeys.put("layout/fragment_account_connection_standard_0", jp.tallevel.core.R.layout.fragment_account_connection_standard);
      sKeys.put("layout/fragment_barcode_qr_coupon_0", jp.tallevel.core.R.layout.fragment_barcode_qr_coupon);
      sKeys.put("layout/fragment_brand_container_0", jp.tallevel.core.R.layout.fragment_brand_container);
      sKeys.put("layout/fragment_content_0", jp.tallevel.core.R.layout.fragment_content);
      sKeys.put("layout/fragment_coupon_active_list_0", jp.tallevel.core.R.layout.fragment_coupon_active_list);
      sKeys.put("layout/fragment_coupon_container_0", jp.tallevel.core.R.layout.fragment_coupon_container);
      sKeys.put("layout/fragment_coupon_detail_0", jp.tallevel.core.R.layout.fragment_coupon_detail);
      sKeys.put("layout/fragment_coupon_inactive_list_0", jp.tallevel.core.R.layout.fragment_coupon_inactive_list);
      sKeys.put("layout/fragment_coupon_multiple_use_confirm_0", jp.tallevel.core.R.layout.fragment_coupon_multiple_use_confirm);
      sKeys.put("layout/fragment_coupon_multiple_use_display_0", jp.tallevel.core.R.layout.fragment_coupon_multiple_use_display);
      sKeys.put("layout/fragment_favorite_brands_0", jp.tallevel.core.R.layout.fragment_favorite_brands);
      sKeys.put("layout/fragment_item_category_0", jp.tallevel.core.R.layout.fragment_item_category);
      sKeys.put("layout/fragment_item_child_category_0", jp.tallevel.core.R.layout.fragment_item_child_category);
      sKeys.put("layout/fragment_item_detail_0", jp.tallevel.core.R.layout.fragment_item_detail);
      sKeys.put("layout/fragment_item_search_results_0", jp.tallevel.core.R.layout.fragment_item_search_results);
      sKeys.put("layout/fragment_maintenance_model_0", jp.tallevel.core.R.layout.fragment_maintenance_model);
      sKeys.put("layout/fragment_mgre_webview_0", jp.tallevel.core.R.layout.fragment_mgre_webview);
      sKeys.put("layout/fragment_scan_0", jp.tallevel.core.R.layout.fragment_scan);
      sKeys.put("layout/fragment_staffstart_category_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_category_selector);
      sKeys.put("layout/fragment_staffstart_child_category_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_child_category_selector);
      sKeys.put("layout/fragment_staffstart_container_0", jp.tallevel.core.R.layout.fragment_staffstart_container);
      sKeys.put("layout/fragment_staffstart_coordinate_detail_0", jp.tallevel.core.R.layout.fragment_staffstart_coordinate_detail);
      sKeys.put("layout/fragment_staffstart_coordinates_list_0", jp.tallevel.core.R.layout.fragment_staffstart_coordinates_list);
      sKeys.put("layout/fragment_staffstart_height_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_height_selector);
      sKeys.put("layout/fragment_staffstart_home_tab_0", jp.tallevel.core.R.layout.fragment_staffstart_home_tab);
      sKeys.put("layout/fragment_staffstart_item_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_item_selector);
      sKeys.put("layout/fragment_staffstart_parent_category_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_parent_category_selector);
      sKeys.put("layout/fragment_staffstart_recommends_tab_0", jp.tallevel.core.R.layout.fragment_staffstart_recommends_tab);
      sKeys.put("layout/fragment_staffstart_search_coordinates_0", jp.tallevel.core.R.layout.fragment_staffstart_search_coordinates);
      sKeys.put("layout/fragment_staffstart_search_staff_0", jp.tallevel.core.R.layout.fragment_staffstart_search_staff);
      sKeys.put("layout/fragment_staffstart_staff_detail_0", jp.tallevel.core.R.layout.fragment_staffstart_staff_detail);
      sKeys.put("layout/fragment_staffstart_staff_list_0", jp.tallevel.core.R.layout.fragment_staffstart_staff_list);
      sKeys.put("layout/fragment_staffstart_tag_selector_0", jp.tallevel.core.R.layout.fragment_staffstart_tag_selector);
      sKeys.put("layout/fragment_stampcard_0", jp.tallevel.core.R.layout.fragment_stampcard);
      sKeys.put("layout/fragment_update_model_0", jp.tallevel.core.R.layout.fragment_update_model);
      sKeys.put("layout/fragment_version_0", jp.tallevel.core.R.layout.fragment_version);
      sKeys.put("layout/fragment_webview_base_0", jp.tallevel.core.R.layout.fragment_webview_base);
      sKeys.put("layout/grid_coupon_cell_0", jp.tallevel.core.R.layout.grid_coupon_cell);
      sKeys.put("layout/information_cell_0", jp.tallevel.core.R.layout.information_cell);
      sKeys.put("layout/information_detail_0", jp.tallevel.core.R.layout.information_detail);
      sKeys.put("layout/information_dialog_0", jp.tallevel.core.R.layout.information_dialog);
      sKeys.put("layout/information_empty_0", jp.tallevel.core.R.layout.information_empty);
      sKeys.put("layout/information_list_0", jp.tallevel.core.R.layout.information_list);
      sKeys.put("layout/item_detail_description_0", jp.tallevel.core.R.layout.item_detail_description);
      sKeys.put("layout/item_detail_images_0", jp.tallevel.core.R.layout.item_detail_images);
      sKeys.put("layout/item_detail_spec_0", jp.tallevel.core.R.layout.item_detail_spec);
      sKeys.put("layout/item_detail_title_0", jp.tallevel.core.R.layout.item_detail_title);
      sKeys.put("layout/item_search_view_0", jp.tallevel.core.R.layout.item_search_view);
      sKeys.put("layout/media_viewer_0", jp.tallevel.core.R.layout.media_viewer);
      sKeys.put("layout/membership_0", jp.tallevel.core.R.layout.membership);
      sKeys.put("layout/membership_banner_0", jp.tallevel.core.R.layout.membership_banner);
      sKeys.put("layout/membership_banners_0", jp.tallevel.core.R.layout.membership_banners);
      sKeys.put("layout/membership_card_container_0", jp.tallevel.core.R.layout.membership_card_container);
      sKeys.put("layout/membership_card_ean13_0", jp.tallevel.core.R.layout.membership_card_ean13);
      sKeys.put("layout/membership_card_ean13_orig_0", jp.tallevel.core.R.layout.membership_card_ean13_orig);
      sKeys.put("layout/membership_card_old_0", jp.tallevel.core.R.layout.membership_card_old);
      sKeys.put("layout/membership_card_qr_0", jp.tallevel.core.R.layout.membership_card_qr);
      sKeys.put("layout/membership_card_qr_orig_0", jp.tallevel.core.R.layout.membership_card_qr_orig);
      sKeys.put("layout/membership_coupon_notification_0", jp.tallevel.core.R.layout.membership_coupon_notification);
      sKeys.put("layout/membership_information_0", jp.tallevel.core.R.layout.membership_information);
      sKeys.put("layout/membership_point_0", jp.tallevel.core.R.layout.membership_point);
      sKeys.put("layout/news_cell_0", jp.tallevel.core.R.layout.news_cell);
      sKeys.put("layout/news_dialog_0", jp.tallevel.core.R.layout.news_dialog);
      sKeys.put("layout/news_empty_0", jp.tallevel.core.R.layout.news_empty);
      sKeys.put("layout/point_history_cell_0", jp.tallevel.core.R.layout.point_history_cell);
      sKeys.put("layout/point_history_empty_0", jp.tallevel.core.R.layout.point_history_empty);
      sKeys.put("layout/point_history_header_0", jp.tallevel.core.R.layout.point_history_header);
      sKeys.put("layout/point_history_list_0", jp.tallevel.core.R.layout.point_history_list);
      sKeys.put("layout/prefecture_choice_cell_0", jp.tallevel.core.R.layout.prefecture_choice_cell);
      sKeys.put("layout/prefecture_list_0", jp.tallevel.core.R.layout.prefecture_list);
      sKeys.put("layout/profile_0", jp.tallevel.core.R.layout.profile);
      sKeys.put("layout/related_item_list_header_0", jp.tallevel.core.R.layout.related_item_list_header);
      sKeys.put("layout/staffstart_coordinates_cell_0", jp.tallevel.core.R.layout.staffstart_coordinates_cell);
      sKeys.put("layout/staffstart_empty_message_cell_0", jp.tallevel.core.R.layout.staffstart_empty_message_cell);
      sKeys.put("layout/staffstart_empty_search_history_cell_0", jp.tallevel.core.R.layout.staffstart_empty_search_history_cell);
      sKeys.put("layout/staffstart_home_tag_header_0", jp.tallevel.core.R.layout.staffstart_home_tag_header);
      sKeys.put("layout/staffstart_just_empty_0", jp.tallevel.core.R.layout.staffstart_just_empty);
      sKeys.put("layout/staffstart_parent_category_cell_0", jp.tallevel.core.R.layout.staffstart_parent_category_cell);
      sKeys.put("layout/staffstart_related_item_cell_0", jp.tallevel.core.R.layout.staffstart_related_item_cell);
      sKeys.put("layout/staffstart_search_category_parent_cell_0", jp.tallevel.core.R.layout.staffstart_search_category_parent_cell);
      sKeys.put("layout/staffstart_search_history_cell_0", jp.tallevel.core.R.layout.staffstart_search_history_cell);
      sKeys.put("layout/staffstart_search_selector_cell_0", jp.tallevel.core.R.layout.staffstart_search_selector_cell);
      sKeys.put("layout/staffstart_sns_cell_0", jp.tallevel.core.R.layout.staffstart_sns_cell);
      sKeys.put("layout/staffstart_sort_display_cell_0", jp.tallevel.core.R.layout.staffstart_sort_display_cell);
      sKeys.put("layout/staffstart_sort_dropdown_cell_0", jp.tallevel.core.R.layout.staffstart_sort_dropdown_cell);
      sKeys.put("layout/staffstart_staff_cell_0", jp.tallevel.core.R.layout.staffstart_staff_cell);
      sKeys.put("layout/staffstart_staff_profile_view_0", jp.tallevel.core.R.layout.staffstart_staff_profile_view);
      sKeys.put("layout/staffstart_tag_cell_0", jp.tallevel.core.R.layout.staffstart_tag_cell);
      sKeys.put("layout/staffstart_tag_selector_cell_0", jp.tallevel.core.R.layout.staffstart_tag_selector_cell);
      sKeys.put("layout/staffstart_tag_selector_empty_message_cell_0", jp.tallevel.core.R.layout.staffstart_tag_selector_empty_message_cell);
      sKeys.put("layout/stampcard_popup_close_confirm_dialog_0", jp.tallevel.core.R.layout.stampcard_popup_close_confirm_dialog);
      sKeys.put("layout/stampcard_popup_dialog_0", jp.tallevel.core.R.layout.stampcard_popup_dialog);
      sKeys.put("layout/stampcard_popup_get_coupon_dialog_0", jp.tallevel.core.R.layout.stampcard_popup_get_coupon_dialog);
      sKeys.put("layout/stampcard_popup_usage_dialog_0", jp.tallevel.core.R.layout.stampcard_popup_usage_dialog);
      sKeys.put("layout/stampcard_stamp_cell_0", jp.tallevel.core.R.layout.stampcard_stamp_cell);
      sKeys.put("layout/store_area_0", jp.tallevel.core.R.layout.store_area);
      sKeys.put("layout/store_area_cell_0", jp.tallevel.core.R.layout.store_area_cell);
      sKeys.put("layout/store_area_empty_0", jp.tallevel.core.R.layout.store_area_empty);
      sKeys.put("layout/store_area_list_header_0", jp.tallevel.core.R.layout.store_area_list_header);
      sKeys.put("layout/store_detail_0", jp.tallevel.core.R.layout.store_detail);
      sKeys.put("layout/store_location_cell_0", jp.tallevel.core.R.layout.store_location_cell);
      sKeys.put("layout/store_location_empty_0", jp.tallevel.core.R.layout.store_location_empty);
      sKeys.put("layout/store_map_0", jp.tallevel.core.R.layout.store_map);
      sKeys.put("layout/store_map_location_info_window_0", jp.tallevel.core.R.layout.store_map_location_info_window);
      sKeys.put("layout/store_search_0", jp.tallevel.core.R.layout.store_search);
      sKeys.put("layout/store_search_activity_0", jp.tallevel.core.R.layout.store_search_activity);
      sKeys.put("layout/store_search_cell_0", jp.tallevel.core.R.layout.store_search_cell);
      sKeys.put("layout/store_search_empty_0", jp.tallevel.core.R.layout.store_search_empty);
      sKeys.put("layout/store_search_section_header_0", jp.tallevel.core.R.layout.store_search_section_header);
      sKeys.put("layout/video_player_0", jp.tallevel.core.R.layout.video_player);
      sKeys.put("layout/webview_progress_dialog_layout_0", jp.tallevel.core.R.layout.webview_progress_dialog_layout);
      // Last of the 183 keys. The spelling you_tube_player must match the tag in the case in
      // internalGetViewDataBinding3, or the two directions of lookup would disagree for that
      // layout.
      sKeys.put("layout/you_tube_player_0", jp.tallevel.core.R.layout.you_tube_player);
    }
  }
}
