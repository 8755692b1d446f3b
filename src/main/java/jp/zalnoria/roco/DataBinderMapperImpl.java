/*
 * Maps an inflated layout's root view to the data binding object for that layout, covering 152
 * layouts of this app. A static table turns each R.layout id into a local id from 1 to 152.
 * getDataBinder(…, View, …) looks up that local id, requires the root view to carry a tag, and
 * picks one of four private factory methods by which block of 50 the local id falls in. Each
 * factory switches on the local id, checks the tag against the one string expected for that
 * layout, and either constructs the matching binding class or throws IllegalArgumentException.
 * Layouts missing from the table yield null, and collectDependencies names one further mapper from
 * the base adapters library.
 */
package jp.zalnoria.roco;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.fujiyakuhin.seims.R;
import jp.zalnoria.roco.databinding.ActivityAgreementBinding;
import jp.zalnoria.roco.databinding.ActivityAuthenticationPasswordInitializationBinding;
import jp.zalnoria.roco.databinding.ActivityAuthenticationSignInBinding;
import jp.zalnoria.roco.databinding.ActivityAuthenticationSignUpBinding;
import jp.zalnoria.roco.databinding.ActivityAuthenticationSignUpConfirmationBinding;
import jp.zalnoria.roco.databinding.ActivityCheckinHistoryBinding;
import jp.zalnoria.roco.databinding.ActivityClipFunctionBinding;
import jp.zalnoria.roco.databinding.ActivityCodeReaderBinding;
import jp.zalnoria.roco.databinding.ActivityConsumerDeletionBinding;
import jp.zalnoria.roco.databinding.ActivityExchangeBinding;
import jp.zalnoria.roco.databinding.ActivityExchangeDetailBinding;
import jp.zalnoria.roco.databinding.ActivityExitBinding;
import jp.zalnoria.roco.databinding.ActivityFeedBinding;
import jp.zalnoria.roco.databinding.ActivityFeedDetailBinding;
import jp.zalnoria.roco.databinding.ActivityFunctionBinding;
import jp.zalnoria.roco.databinding.ActivityInitialRestorationInfoBinding;
import jp.zalnoria.roco.databinding.ActivityInitializationBinding;
import jp.zalnoria.roco.databinding.ActivityLeafletDetailBinding;
import jp.zalnoria.roco.databinding.ActivityLocationPermissionBinding;
import jp.zalnoria.roco.databinding.ActivityMainBinding;
import jp.zalnoria.roco.databinding.ActivityMaintenanceBinding;
import jp.zalnoria.roco.databinding.ActivityMerchandiseBinding;
import jp.zalnoria.roco.databinding.ActivityMerchandiseDetailBinding;
import jp.zalnoria.roco.databinding.ActivityMessageDetailBinding;
import jp.zalnoria.roco.databinding.ActivityMileageExpirationDateBinding;
import jp.zalnoria.roco.databinding.ActivityMileageHistoryBinding;
import jp.zalnoria.roco.databinding.ActivityPaymentConfirmBinding;
import jp.zalnoria.roco.databinding.ActivityPaymentPlanBinding;
import jp.zalnoria.roco.databinding.ActivityPaymentPlanSelectionBinding;
import jp.zalnoria.roco.databinding.ActivityPaymentSettingBinding;
import jp.zalnoria.roco.databinding.ActivityPaymentStripeAddCardBinding;
import jp.zalnoria.roco.databinding.ActivityPaymentStripePaymentMethodBinding;
import jp.zalnoria.roco.databinding.ActivityPaymentSubscriptionDeletionBinding;
import jp.zalnoria.roco.databinding.ActivityQuizArchivedBinding;
import jp.zalnoria.roco.databinding.ActivityQuizDescriptionBinding;
import jp.zalnoria.roco.databinding.ActivityQuizQuestionBinding;
import jp.zalnoria.roco.databinding.ActivityQuizQuestionExplanationBinding;
import jp.zalnoria.roco.databinding.ActivityRankSubscriptionDetailBinding;
import jp.zalnoria.roco.databinding.ActivityRankTicketBinding;
import jp.zalnoria.roco.databinding.ActivityRankTicketDetailBinding;
import jp.zalnoria.roco.databinding.ActivityRegistrationConfirmationBinding;
import jp.zalnoria.roco.databinding.ActivityRegistrationEntryBinding;
import jp.zalnoria.roco.databinding.ActivityRestorationBinding;
import jp.zalnoria.roco.databinding.ActivityRestoreConsumerBinding;
import jp.zalnoria.roco.databinding.ActivitySearchFunctionBinding;
import jp.zalnoria.roco.databinding.ActivityShopBinding;
import jp.zalnoria.roco.databinding.ActivityShopDetailBinding;
import jp.zalnoria.roco.databinding.ActivityStampBinding;
import jp.zalnoria.roco.databinding.ActivityTutorialBinding;
import jp.zalnoria.roco.databinding.ActivityWebBinding;
import jp.zalnoria.roco.databinding.BadgeBinding;
import jp.zalnoria.roco.databinding.ConsumerProfileConfirmationItemBinding;
import jp.zalnoria.roco.databinding.CouponDottedLineBinding;
import jp.zalnoria.roco.databinding.CouponItemBinding;
import jp.zalnoria.roco.databinding.CouponPopupBinding;
import jp.zalnoria.roco.databinding.EmptyHeaderBinding;
import jp.zalnoria.roco.databinding.ExchangeItemBinding;
import jp.zalnoria.roco.databinding.FeedDetailSectionItemBinding;
import jp.zalnoria.roco.databinding.FeedItemBinding;
import jp.zalnoria.roco.databinding.FragmentAccountSettingFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentAppInfoFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentAppSettingFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentBillSplitterFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentCheckinFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentClipFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentConsumerProfileConfirmationBinding;
import jp.zalnoria.roco.databinding.FragmentConsumerProfileEditingBinding;
import jp.zalnoria.roco.databinding.FragmentConsumerRestorationBinding2;
import jp.zalnoria.roco.databinding.FragmentCouponBinding;
import jp.zalnoria.roco.databinding.FragmentCouponFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentExchangeBinding;
import jp.zalnoria.roco.databinding.FragmentFeedBinding;
import jp.zalnoria.roco.databinding.FragmentFeedFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentGridFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentLabelConditionalSearchBinding;
import jp.zalnoria.roco.databinding.FragmentLeafletDetailPageBinding;
import jp.zalnoria.roco.databinding.FragmentLeafletFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentLinearFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentMembershipCardFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentMerchandiseBinding;
import jp.zalnoria.roco.databinding.FragmentMerchandiseFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentMessageFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentMileageAcquisitionItemBinding;
import jp.zalnoria.roco.databinding.FragmentMileageFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentMileageHistoryBinding;
import jp.zalnoria.roco.databinding.FragmentMileageListBinding;
import jp.zalnoria.roco.databinding.FragmentMileageSummaryBinding;
import jp.zalnoria.roco.databinding.FragmentQuizFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentQuizItemBinding;
import jp.zalnoria.roco.databinding.FragmentRankSubscriptionFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentRestorationInfoBinding;
import jp.zalnoria.roco.databinding.FragmentSearchFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentShopBinding;
import jp.zalnoria.roco.databinding.FragmentShopConditionalSearchBinding;
import jp.zalnoria.roco.databinding.FragmentShopDetailBinding;
import jp.zalnoria.roco.databinding.FragmentShopFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentSocialFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentStampAcquisitionItemBinding;
import jp.zalnoria.roco.databinding.FragmentStampFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentStampListBinding;
import jp.zalnoria.roco.databinding.FragmentStampSheetBinding;
import jp.zalnoria.roco.databinding.FragmentStampSheetsBinding;
import jp.zalnoria.roco.databinding.FragmentTabFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentTutorialBinding;
import jp.zalnoria.roco.databinding.FragmentTutorialFunctionBinding;
import jp.zalnoria.roco.databinding.FragmentTutorialPageBinding;
import jp.zalnoria.roco.databinding.FragmentTutorialTopBinding;
import jp.zalnoria.roco.databinding.FragmentWebBinding2;
import jp.zalnoria.roco.databinding.FragmentWebFunctionBinding;
import jp.zalnoria.roco.databinding.GridFunctionItemBinding;
import jp.zalnoria.roco.databinding.GridFunctionSectionBinding;
import jp.zalnoria.roco.databinding.LeafletItemBinding;
import jp.zalnoria.roco.databinding.LinearFunctionItemBinding;
import jp.zalnoria.roco.databinding.LinearFunctionSectionBinding;
import jp.zalnoria.roco.databinding.MenuBinding2;
import jp.zalnoria.roco.databinding.MerchandiseItemBinding;
import jp.zalnoria.roco.databinding.MerchandiseLabelgroupItemBinding;
import jp.zalnoria.roco.databinding.MessageItemBinding;
import jp.zalnoria.roco.databinding.MileageExpirationDateItemBinding;
import jp.zalnoria.roco.databinding.MileageHistoryHeaderBinding;
import jp.zalnoria.roco.databinding.MileageHistoryItemBinding;
import jp.zalnoria.roco.databinding.MileageListItemBinding;
import jp.zalnoria.roco.databinding.PaymentPlanItemBinding;
import jp.zalnoria.roco.databinding.PaymentPlanSelectionItemBinding;
import jp.zalnoria.roco.databinding.PaymentRuleItemBinding;
import jp.zalnoria.roco.databinding.ProgressBarWithTextBinding;
import jp.zalnoria.roco.databinding.QuizArchiveItemBinding;
import jp.zalnoria.roco.databinding.QuizQuestionCorrectPopupBinding;
import jp.zalnoria.roco.databinding.QuizQuestionHeaderViewBinding;
import jp.zalnoria.roco.databinding.QuizQuestionIncorrectPopupBinding;
import jp.zalnoria.roco.databinding.QuizQuestionItemBinding;
import jp.zalnoria.roco.databinding.QuizQuestionRankingItemBinding;
import jp.zalnoria.roco.databinding.QuizQuestionRankingPopupBinding;
import jp.zalnoria.roco.databinding.RankSubscriptionDetailItemBinding;
import jp.zalnoria.roco.databinding.RankSubscriptionItemBinding;
import jp.zalnoria.roco.databinding.RankTicketItemBinding;
import jp.zalnoria.roco.databinding.RetryLayoutBinding;
import jp.zalnoria.roco.databinding.ShopAttributeGroupItemBinding;
import jp.zalnoria.roco.databinding.ShopAvailableAttributeGroupItemBinding;
import jp.zalnoria.roco.databinding.ShopCheckinHistoryItemBinding;
import jp.zalnoria.roco.databinding.ShopDetailBaseItemBinding;
import jp.zalnoria.roco.databinding.ShopDetailDescriptionItemBinding;
import jp.zalnoria.roco.databinding.ShopDetailMapItemBinding;
import jp.zalnoria.roco.databinding.ShopItemBinding;
import jp.zalnoria.roco.databinding.SocialItemBinding;
import jp.zalnoria.roco.databinding.StampCardItemBinding;
import jp.zalnoria.roco.databinding.StampItemBinding;
import jp.zalnoria.roco.databinding.TabCategoryBinding2;
import jp.zalnoria.roco.databinding.TabLeafletBinding;
import jp.zalnoria.roco.databinding.ToolbarBinding;
import jp.zalnoria.roco.databinding.ToolbarEmptyBinding;
import jp.zalnoria.roco.databinding.TransitionItemBinding;

/**
 * Subclass of the data binding library's DataBinderMapper, which hands in a layout resource id and
 * accepts a binding or null. All state lives in the static layoutIds table, so instances carry
 * nothing of their own and every instance behaves the same.
 */
public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are local ids 1 to 152. SparseIntArray.get returns 0
   * for a key that was never put, so no layout may be given local id 0. The initial capacity of
   * 152 equals the number of puts below, so filling the table needs no regrowth. After class
   * initialization the table is only read.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(152);

  static {
    // Entries run in alphabetical order of layout name, and the local ids follow that order. Each
    // local id must have a case in the factory for its block: 1 to 50 in createActivityBinding, 51
    // to 100 in createFragmentBinding, 101 to 150 in createCommonBinding, and 151 to 200 in
    // createTailBinding. A new layout needs both a put here and a case in the matching method.
    layoutIds.put(R.layout.activity_agreement, 1);
    layoutIds.put(R.layout.activity_authentication_password_initialization, 2);
    layoutIds.put(R.layout.activity_authentication_sign_in, 3);
    layoutIds.put(R.layout.activity_authentication_sign_up, 4);
    layoutIds.put(R.layout.activity_authentication_sign_up_confirmation, 5);
    layoutIds.put(R.layout.activity_checkin_history, 6);
    layoutIds.put(R.layout.activity_clip_function, 7);
    layoutIds.put(R.layout.activity_code_reader, 8);
    layoutIds.put(R.layout.activity_consumer_deletion, 9);
    layoutIds.put(R.layout.activity_exchange, 10);
    layoutIds.put(R.layout.activity_exchange_detail, 11);
    layoutIds.put(R.layout.activity_exit, 12);
    layoutIds.put(R.layout.activity_feed, 13);
    layoutIds.put(R.layout.activity_feed_detail, 14);
    layoutIds.put(R.layout.activity_function, 15);
    // activity_initial_restoration_info (16) sorts before activity_initialization (17) because '_'
    // comes before 'i' in character order. Inserting a new name mid-list while keeping this order
    // would shift every later id by one, and each shifted id would have to move together with its
    // case in the factory methods.
    layoutIds.put(R.layout.activity_initial_restoration_info, 16);
    layoutIds.put(R.layout.activity_initialization, 17);
    layoutIds.put(R.layout.activity_leaflet_detail, 18);
    layoutIds.put(R.layout.activity_location_permission, 19);
    // Trace for activity_main: the lookup gives 20, and (20 - 1) / 50 = 0 routes to
    // createActivityBinding. Case 20 there then requires the tag to equal layout/activity_main_0
    // before it builds ActivityMainBinding.
    layoutIds.put(R.layout.activity_main, 20);
    layoutIds.put(R.layout.activity_maintenance, 21);
    layoutIds.put(R.layout.activity_merchandise, 22);
    layoutIds.put(R.layout.activity_merchandise_detail, 23);
    layoutIds.put(R.layout.activity_message_detail, 24);
    layoutIds.put(R.layout.activity_mileage_expiration_date, 25);
    layoutIds.put(R.layout.activity_mileage_history, 26);
    layoutIds.put(R.layout.activity_payment_confirm, 27);
    layoutIds.put(R.layout.activity_payment_plan, 28);
    layoutIds.put(R.layout.activity_payment_plan_selection, 29);
    layoutIds.put(R.layout.activity_payment_setting, 30);
    layoutIds.put(R.layout.activity_payment_stripe_add_card, 31);
    layoutIds.put(R.layout.activity_payment_stripe_payment_method, 32);
    layoutIds.put(R.layout.activity_payment_subscription_deletion, 33);
    layoutIds.put(R.layout.activity_quiz_archived, 34);
    layoutIds.put(R.layout.activity_quiz_description, 35);
    layoutIds.put(R.layout.activity_quiz_question, 36);
    layoutIds.put(R.layout.activity_quiz_question_explanation, 37);
    layoutIds.put(R.layout.activity_rank_subscription_detail, 38);
    layoutIds.put(R.layout.activity_rank_ticket, 39);
    layoutIds.put(R.layout.activity_rank_ticket_detail, 40);
    layoutIds.put(R.layout.activity_registration_confirmation, 41);
    layoutIds.put(R.layout.activity_registration_entry, 42);
    layoutIds.put(R.layout.activity_restoration, 43);
    layoutIds.put(R.layout.activity_restore_consumer, 44);
    layoutIds.put(R.layout.activity_search_function, 45);
    layoutIds.put(R.layout.activity_shop, 46);
    layoutIds.put(R.layout.activity_shop_detail, 47);
    layoutIds.put(R.layout.activity_stamp, 48);
    layoutIds.put(R.layout.activity_tutorial, 49);
    // Local id 50 is the last in block 0, since (50 - 1) / 50 = 0. The next entry, badge at 51,
    // gives (51 - 1) / 50 = 1 and moves to createFragmentBinding, even though badge is not a
    // fragment layout. The split is purely by number, not by kind of layout.
    layoutIds.put(R.layout.activity_web, 50);
    layoutIds.put(R.layout.badge, 51);
    layoutIds.put(R.layout.consumer_profile_confirmation_item, 52);
    layoutIds.put(R.layout.coupon_dotted_line, 53);
    layoutIds.put(R.layout.coupon_item, 54);
    layoutIds.put(R.layout.coupon_popup, 55);
    layoutIds.put(R.layout.empty_header, 56);
    layoutIds.put(R.layout.exchange_item, 57);
    layoutIds.put(R.layout.feed_detail_section_item, 58);
    layoutIds.put(R.layout.feed_item, 59);
    layoutIds.put(R.layout.fragment_account_setting_function, 60);
    layoutIds.put(R.layout.fragment_app_info_function, 61);
    layoutIds.put(R.layout.fragment_app_setting_function, 62);
    layoutIds.put(R.layout.fragment_bill_splitter_function, 63);
    layoutIds.put(R.layout.fragment_checkin_function, 64);
    layoutIds.put(R.layout.fragment_clip_function, 65);
    layoutIds.put(R.layout.fragment_consumer_profile_confirmation, 66);
    layoutIds.put(R.layout.fragment_consumer_profile_editing, 67);
    // fragment_consumer_restoration gets local id 68, but case 68 builds
    // FragmentConsumerRestorationBinding2, so its class name does not follow from the layout name
    // the way most others do. The same holds for fragment_web (108), menu (115) and tab_category
    // (148); a search by layout name alone misses these classes.
    layoutIds.put(R.layout.fragment_consumer_restoration, 68);
    layoutIds.put(R.layout.fragment_coupon, 69);
    layoutIds.put(R.layout.fragment_coupon_function, 70);
    layoutIds.put(R.layout.fragment_exchange, 71);
    layoutIds.put(R.layout.fragment_feed, 72);
    layoutIds.put(R.layout.fragment_feed_function, 73);
    layoutIds.put(R.layout.fragment_grid_function, 74);
    layoutIds.put(R.layout.fragment_label_conditional_search, 75);
    layoutIds.put(R.layout.fragment_leaflet_detail_page, 76);
    layoutIds.put(R.layout.fragment_leaflet_function, 77);
    layoutIds.put(R.layout.fragment_linear_function, 78);
    layoutIds.put(R.layout.fragment_membership_card_function, 79);
    layoutIds.put(R.layout.fragment_merchandise, 80);
    layoutIds.put(R.layout.fragment_merchandise_function, 81);
    layoutIds.put(R.layout.fragment_message_function, 82);
    layoutIds.put(R.layout.fragment_mileage_acquisition_item, 83);
    layoutIds.put(R.layout.fragment_mileage_function, 84);
    layoutIds.put(R.layout.fragment_mileage_history, 85);
    layoutIds.put(R.layout.fragment_mileage_list, 86);
    layoutIds.put(R.layout.fragment_mileage_summary, 87);
    layoutIds.put(R.layout.fragment_quiz_function, 88);
    layoutIds.put(R.layout.fragment_quiz_item, 89);
    layoutIds.put(R.layout.fragment_rank_subscription_function, 90);
    layoutIds.put(R.layout.fragment_restoration_info, 91);
    layoutIds.put(R.layout.fragment_search_function, 92);
    layoutIds.put(R.layout.fragment_shop, 93);
    layoutIds.put(R.layout.fragment_shop_conditional_search, 94);
    layoutIds.put(R.layout.fragment_shop_detail, 95);
    layoutIds.put(R.layout.fragment_shop_function, 96);
    layoutIds.put(R.layout.fragment_social_function, 97);
    layoutIds.put(R.layout.fragment_stamp_acquisition_item, 98);
    layoutIds.put(R.layout.fragment_stamp_function, 99);
    // fragment_stamp_list at 100 gives (100 - 1) / 50 = 1 and stays in createFragmentBinding.
    // fragment_stamp_sheet at 101 gives (101 - 1) / 50 = 2 and goes to createCommonBinding.
    // Layouts with the same stem can therefore end up in different factory methods.
    layoutIds.put(R.layout.fragment_stamp_list, 100);
    layoutIds.put(R.layout.fragment_stamp_sheet, 101);
    layoutIds.put(R.layout.fragment_stamp_sheets, 102);
    layoutIds.put(R.layout.fragment_tab_function, 103);
    layoutIds.put(R.layout.fragment_tutorial, 104);
    layoutIds.put(R.layout.fragment_tutorial_function, 105);
    layoutIds.put(R.layout.fragment_tutorial_page, 106);
    layoutIds.put(R.layout.fragment_tutorial_top, 107);
    layoutIds.put(R.layout.fragment_web, 108);
    layoutIds.put(R.layout.fragment_web_function, 109);
    layoutIds.put(R.layout.grid_function_item, 110);
    layoutIds.put(R.layout.grid_function_section, 111);
    layoutIds.put(R.layout.leaflet_item, 112);
    layoutIds.put(R.layout.linear_function_item, 113);
    layoutIds.put(R.layout.linear_function_section, 114);
    // Trace for menu: local id 115 gives (115 - 1) / 50 = 2, so createCommonBinding handles it.
    // Case 115 there wants the tag layout/menu_0 and builds MenuBinding2.
    layoutIds.put(R.layout.menu, 115);
    layoutIds.put(R.layout.merchandise_item, 116);
    layoutIds.put(R.layout.merchandise_labelgroup_item, 117);
    layoutIds.put(R.layout.message_item, 118);
    layoutIds.put(R.layout.mileage_expiration_date_item, 119);
    layoutIds.put(R.layout.mileage_history_header, 120);
    layoutIds.put(R.layout.mileage_history_item, 121);
    layoutIds.put(R.layout.mileage_list_item, 122);
    layoutIds.put(R.layout.payment_plan_item, 123);
    layoutIds.put(R.layout.payment_plan_selection_item, 124);
    layoutIds.put(R.layout.payment_rule_item, 125);
    layoutIds.put(R.layout.progress_bar_with_text, 126);
    layoutIds.put(R.layout.quiz_archive_item, 127);
    layoutIds.put(R.layout.quiz_question_correct_popup, 128);
    layoutIds.put(R.layout.quiz_question_header_view, 129);
    layoutIds.put(R.layout.quiz_question_incorrect_popup, 130);
    layoutIds.put(R.layout.quiz_question_item, 131);
    layoutIds.put(R.layout.quiz_question_ranking_item, 132);
    layoutIds.put(R.layout.quiz_question_ranking_popup, 133);
    layoutIds.put(R.layout.rank_subscription_detail_item, 134);
    layoutIds.put(R.layout.rank_subscription_item, 135);
    layoutIds.put(R.layout.rank_ticket_item, 136);
    layoutIds.put(R.layout.retry_layout, 137);
    layoutIds.put(R.layout.shop_attribute_group_item, 138);
    layoutIds.put(R.layout.shop_available_attribute_group_item, 139);
    layoutIds.put(R.layout.shop_checkin_history_item, 140);
    layoutIds.put(R.layout.shop_detail_base_item, 141);
    layoutIds.put(R.layout.shop_detail_description_item, 142);
    layoutIds.put(R.layout.shop_detail_map_item, 143);
    layoutIds.put(R.layout.shop_item, 144);
    layoutIds.put(R.layout.social_item, 145);
    layoutIds.put(R.layout.stamp_card_item, 146);
    layoutIds.put(R.layout.stamp_item, 147);
    layoutIds.put(R.layout.tab_category, 148);
    layoutIds.put(R.layout.tab_leaflet, 149);
    // toolbar at 150 gives (150 - 1) / 50 = 2, the last id handled by createCommonBinding.
    layoutIds.put(R.layout.toolbar, 150);
    // toolbar_empty at 151 gives (151 - 1) / 50 = 3 and is the first id handled by
    // createTailBinding, so the two toolbar layouts are bound in different methods.
    layoutIds.put(R.layout.toolbar_empty, 151);
    // 152 is the highest local id in use. Ids up to 200 would still route to createTailBinding,
    // but 201 gives (201 - 1) / 50 = 4, which getDataBinder has no case for, so such a layout
    // would get null.
    layoutIds.put(R.layout.transition_item, 152);
  }

  /**
   * Builds bindings for local ids 1 to 50, the only ids getDataBinder sends here. Each case
   * compares the tag with one fixed string, and any other value, whether a different string or a
   * non-string object, throws IllegalArgumentException naming the expected layout and echoing the
   * tag received. The method inflates nothing; it wraps the root view it is given.
   */
  private final ViewDataBinding createActivityBinding(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    // Switches on the local id from layoutIds, never on the R.layout id passed to getDataBinder,
    // so the case labels stay valid only while the table keeps these numbers.
    switch (layoutId) {
      case  1 :{
        // The string literal is the receiver of equals, so the comparison never dereferences tag.
        // getDataBinder has already thrown on a null tag, so failing here means a non-null tag
        // with different content.
        if (!"layout/activity_agreement_0".equals(tag)) {
          // Putting the received tag into the message shows what the view was actually tagged
          // with. That helps spot a root that was passed in with the wrong layout id.
          throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
        }
        // The component and view come straight from getDataBinder, and the new binding is returned
        // as is; nothing is cached here, so each call yields a new object.
        return new ActivityAgreementBinding(bindingComponent, view);
      }
      case  2 :{
        if (!"layout/activity_authentication_password_initialization_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_authentication_password_initialization is invalid. Received: " + tag);
        }
        return new ActivityAuthenticationPasswordInitializationBinding(bindingComponent, view);
      }
      case  3 :{
        if (!"layout/activity_authentication_sign_in_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_authentication_sign_in is invalid. Received: " + tag);
        }
        return new ActivityAuthenticationSignInBinding(bindingComponent, view);
      }
      case  4 :{
        if (!"layout/activity_authentication_sign_up_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_authentication_sign_up is invalid. Received: " + tag);
        }
        return new ActivityAuthenticationSignUpBinding(bindingComponent, view);
      }
      case  5 :{
        if (!"layout/activity_authentication_sign_up_confirmation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_authentication_sign_up_confirmation is invalid. Received: " + tag);
        }
        return new ActivityAuthenticationSignUpConfirmationBinding(bindingComponent, view);
      }
      case  6 :{
        if (!"layout/activity_checkin_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_checkin_history is invalid. Received: " + tag);
        }
        return new ActivityCheckinHistoryBinding(bindingComponent, view);
      }
      case  7 :{
        if (!"layout/activity_clip_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_clip_function is invalid. Received: " + tag);
        }
        return new ActivityClipFunctionBinding(bindingComponent, view);
      }
      case  8 :{
        if (!"layout/activity_code_reader_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_code_reader is invalid. Received: " + tag);
        }
        return new ActivityCodeReaderBinding(bindingComponent, view);
      }
      case  9 :{
        if (!"layout/activity_consumer_deletion_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_consumer_deletion is invalid. Received: " + tag);
        }
        return new ActivityConsumerDeletionBinding(bindingComponent, view);
      }
      case  10 :{
        if (!"layout/activity_exchange_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_exchange is invalid. Received: " + tag);
        }
        return new ActivityExchangeBinding(bindingComponent, view);
      }
      case  11 :{
        if (!"layout/activity_exchange_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_exchange_detail is invalid. Received: " + tag);
        }
        return new ActivityExchangeDetailBinding(bindingComponent, view);
      }
      case  12 :{
        if (!"layout/activity_exit_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_exit is invalid. Received: " + tag);
        }
        return new ActivityExitBinding(bindingComponent, view);
      }
      // activity_feed (13), feed_item (59), fragment_feed (72) and fragment_feed_function (73)
      // share a stem, but each case demands its own full tag string. A root tagged for one of them
      // cannot be bound as another.
      case  13 :{
        if (!"layout/activity_feed_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_feed is invalid. Received: " + tag);
        }
        return new ActivityFeedBinding(bindingComponent, view);
      }
      case  14 :{
        if (!"layout/activity_feed_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_feed_detail is invalid. Received: " + tag);
        }
        return new ActivityFeedDetailBinding(bindingComponent, view);
      }
      case  15 :{
        if (!"layout/activity_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_function is invalid. Received: " + tag);
        }
        return new ActivityFunctionBinding(bindingComponent, view);
      }
      case  16 :{
        if (!"layout/activity_initial_restoration_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_initial_restoration_info is invalid. Received: " + tag);
        }
        return new ActivityInitialRestorationInfoBinding(bindingComponent, view);
      }
      case  17 :{
        if (!"layout/activity_initialization_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_initialization is invalid. Received: " + tag);
        }
        return new ActivityInitializationBinding(bindingComponent, view);
      }
      case  18 :{
        if (!"layout/activity_leaflet_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_leaflet_detail is invalid. Received: " + tag);
        }
        return new ActivityLeafletDetailBinding(bindingComponent, view);
      }
      case  19 :{
        if (!"layout/activity_location_permission_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_location_permission is invalid. Received: " + tag);
        }
        return new ActivityLocationPermissionBinding(bindingComponent, view);
      }
      case  20 :{
        if (!"layout/activity_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        return new ActivityMainBinding(bindingComponent, view);
      }
      case  21 :{
        if (!"layout/activity_maintenance_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
        }
        return new ActivityMaintenanceBinding(bindingComponent, view);
      }
      case  22 :{
        if (!"layout/activity_merchandise_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_merchandise is invalid. Received: " + tag);
        }
        return new ActivityMerchandiseBinding(bindingComponent, view);
      }
      case  23 :{
        if (!"layout/activity_merchandise_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_merchandise_detail is invalid. Received: " + tag);
        }
        return new ActivityMerchandiseDetailBinding(bindingComponent, view);
      }
      case  24 :{
        if (!"layout/activity_message_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
        }
        return new ActivityMessageDetailBinding(bindingComponent, view);
      }
      case  25 :{
        if (!"layout/activity_mileage_expiration_date_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_mileage_expiration_date is invalid. Received: " + tag);
        }
        return new ActivityMileageExpirationDateBinding(bindingComponent, view);
      }
      case  26 :{
        if (!"layout/activity_mileage_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_mileage_history is invalid. Received: " + tag);
        }
        return new ActivityMileageHistoryBinding(bindingComponent, view);
      }
      case  27 :{
        if (!"layout/activity_payment_confirm_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_payment_confirm is invalid. Received: " + tag);
        }
        return new ActivityPaymentConfirmBinding(bindingComponent, view);
      }
      case  28 :{
        if (!"layout/activity_payment_plan_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_payment_plan is invalid. Received: " + tag);
        }
        return new ActivityPaymentPlanBinding(bindingComponent, view);
      }
      case  29 :{
        if (!"layout/activity_payment_plan_selection_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_payment_plan_selection is invalid. Received: " + tag);
        }
        return new ActivityPaymentPlanSelectionBinding(bindingComponent, view);
      }
      case  30 :{
        if (!"layout/activity_payment_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_payment_setting is invalid. Received: " + tag);
        }
        return new ActivityPaymentSettingBinding(bindingComponent, view);
      }
      case  31 :{
        if (!"layout/activity_payment_stripe_add_card_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_payment_stripe_add_card is invalid. Received: " + tag);
        }
        return new ActivityPaymentStripeAddCardBinding(bindingComponent, view);
      }
      case  32 :{
        if (!"layout/activity_payment_stripe_payment_method_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_payment_stripe_payment_method is invalid. Received: " + tag);
        }
        return new ActivityPaymentStripePaymentMethodBinding(bindingComponent, view);
      }
      case  33 :{
        if (!"layout/activity_payment_subscription_deletion_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_payment_subscription_deletion is invalid. Received: " + tag);
        }
        return new ActivityPaymentSubscriptionDeletionBinding(bindingComponent, view);
      }
      case  34 :{
        if (!"layout/activity_quiz_archived_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_quiz_archived is invalid. Received: " + tag);
        }
        return new ActivityQuizArchivedBinding(bindingComponent, view);
      }
      case  35 :{
        if (!"layout/activity_quiz_description_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_quiz_description is invalid. Received: " + tag);
        }
        return new ActivityQuizDescriptionBinding(bindingComponent, view);
      }
      // equals demands an exact match, so a root tagged layout/activity_quiz_question_0 passes
      // only case 36 and would fail case 37's check for activity_quiz_question_explanation.
      case  36 :{
        if (!"layout/activity_quiz_question_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_quiz_question is invalid. Received: " + tag);
        }
        return new ActivityQuizQuestionBinding(bindingComponent, view);
      }
      case  37 :{
        if (!"layout/activity_quiz_question_explanation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_quiz_question_explanation is invalid. Received: " + tag);
        }
        return new ActivityQuizQuestionExplanationBinding(bindingComponent, view);
      }
      case  38 :{
        if (!"layout/activity_rank_subscription_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_rank_subscription_detail is invalid. Received: " + tag);
        }
        return new ActivityRankSubscriptionDetailBinding(bindingComponent, view);
      }
      case  39 :{
        if (!"layout/activity_rank_ticket_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_rank_ticket is invalid. Received: " + tag);
        }
        return new ActivityRankTicketBinding(bindingComponent, view);
      }
      case  40 :{
        if (!"layout/activity_rank_ticket_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_rank_ticket_detail is invalid. Received: " + tag);
        }
        return new ActivityRankTicketDetailBinding(bindingComponent, view);
      }
      case  41 :{
        if (!"layout/activity_registration_confirmation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_registration_confirmation is invalid. Received: " + tag);
        }
        return new ActivityRegistrationConfirmationBinding(bindingComponent, view);
      }
      case  42 :{
        if (!"layout/activity_registration_entry_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_registration_entry is invalid. Received: " + tag);
        }
        return new ActivityRegistrationEntryBinding(bindingComponent, view);
      }
      case  43 :{
        if (!"layout/activity_restoration_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_restoration is invalid. Received: " + tag);
        }
        return new ActivityRestorationBinding(bindingComponent, view);
      }
      case  44 :{
        if (!"layout/activity_restore_consumer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_restore_consumer is invalid. Received: " + tag);
        }
        return new ActivityRestoreConsumerBinding(bindingComponent, view);
      }
      case  45 :{
        if (!"layout/activity_search_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_search_function is invalid. Received: " + tag);
        }
        return new ActivitySearchFunctionBinding(bindingComponent, view);
      }
      case  46 :{
        if (!"layout/activity_shop_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
        }
        return new ActivityShopBinding(bindingComponent, view);
      }
      case  47 :{
        if (!"layout/activity_shop_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_shop_detail is invalid. Received: " + tag);
        }
        return new ActivityShopDetailBinding(bindingComponent, view);
      }
      case  48 :{
        if (!"layout/activity_stamp_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_stamp is invalid. Received: " + tag);
        }
        return new ActivityStampBinding(bindingComponent, view);
      }
      case  49 :{
        if (!"layout/activity_tutorial_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        return new ActivityTutorialBinding(bindingComponent, view);
      }
      case  50 :{
        if (!"layout/activity_web_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        return new ActivityWebBinding(bindingComponent, view);
      }
    }
    // Each id from 1 to 50 has a case above, so with the current table this line is reached only
    // if a block-0 id is added to layoutIds without a matching case.
    return null;
  }

  /**
   * Handles local ids 51 to 100, block 1 of getDataBinder's routing. Despite the method name, its
   * cases include badge, coupon, exchange and feed item layouts as well as fragment layouts,
   * because block membership depends only on the number. The tag check and its error follow the
   * same pattern as in createActivityBinding.
   */
  private final ViewDataBinding createFragmentBinding(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    switch (layoutId) {
      // Trace for badge: getDataBinder reads local id 51, computes (51 - 1) / 50 = 1 and calls
      // this method. The tag must then equal layout/badge_0 exactly, or IllegalArgumentException
      // is thrown.
      case  51 :{
        if (!"layout/badge_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for badge is invalid. Received: " + tag);
        }
        return new BadgeBinding(bindingComponent, view);
      }
      case  52 :{
        if (!"layout/consumer_profile_confirmation_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for consumer_profile_confirmation_item is invalid. Received: " + tag);
        }
        return new ConsumerProfileConfirmationItemBinding(bindingComponent, view);
      }
      case  53 :{
        if (!"layout/coupon_dotted_line_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for coupon_dotted_line is invalid. Received: " + tag);
        }
        return new CouponDottedLineBinding(bindingComponent, view);
      }
      case  54 :{
        if (!"layout/coupon_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for coupon_item is invalid. Received: " + tag);
        }
        return new CouponItemBinding(bindingComponent, view);
      }
      case  55 :{
        if (!"layout/coupon_popup_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for coupon_popup is invalid. Received: " + tag);
        }
        return new CouponPopupBinding(bindingComponent, view);
      }
      case  56 :{
        if (!"layout/empty_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for empty_header is invalid. Received: " + tag);
        }
        return new EmptyHeaderBinding(bindingComponent, view);
      }
      case  57 :{
        if (!"layout/exchange_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for exchange_item is invalid. Received: " + tag);
        }
        return new ExchangeItemBinding(bindingComponent, view);
      }
      case  58 :{
        if (!"layout/feed_detail_section_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for feed_detail_section_item is invalid. Received: " + tag);
        }
        return new FeedDetailSectionItemBinding(bindingComponent, view);
      }
      case  59 :{
        if (!"layout/feed_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for feed_item is invalid. Received: " + tag);
        }
        return new FeedItemBinding(bindingComponent, view);
      }
      // Ids 51 to 59 are non-fragment layouts. fragment_account_setting_function at 60 is the
      // first fragment layout in this block, simply because names starting with "fragment" sort
      // after those starting with "feed".
      case  60 :{
        if (!"layout/fragment_account_setting_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_account_setting_function is invalid. Received: " + tag);
        }
        return new FragmentAccountSettingFunctionBinding(bindingComponent, view);
      }
      case  61 :{
        if (!"layout/fragment_app_info_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_app_info_function is invalid. Received: " + tag);
        }
        return new FragmentAppInfoFunctionBinding(bindingComponent, view);
      }
      case  62 :{
        if (!"layout/fragment_app_setting_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_app_setting_function is invalid. Received: " + tag);
        }
        return new FragmentAppSettingFunctionBinding(bindingComponent, view);
      }
      case  63 :{
        if (!"layout/fragment_bill_splitter_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_bill_splitter_function is invalid. Received: " + tag);
        }
        return new FragmentBillSplitterFunctionBinding(bindingComponent, view);
      }
      case  64 :{
        if (!"layout/fragment_checkin_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_checkin_function is invalid. Received: " + tag);
        }
        return new FragmentCheckinFunctionBinding(bindingComponent, view);
      }
      case  65 :{
        if (!"layout/fragment_clip_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_clip_function is invalid. Received: " + tag);
        }
        return new FragmentClipFunctionBinding(bindingComponent, view);
      }
      case  66 :{
        if (!"layout/fragment_consumer_profile_confirmation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_consumer_profile_confirmation is invalid. Received: " + tag);
        }
        return new FragmentConsumerProfileConfirmationBinding(bindingComponent, view);
      }
      case  67 :{
        if (!"layout/fragment_consumer_profile_editing_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_consumer_profile_editing is invalid. Received: " + tag);
        }
        return new FragmentConsumerProfileEditingBinding(bindingComponent, view);
      }
      case  68 :{
        if (!"layout/fragment_consumer_restoration_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_consumer_restoration is invalid. Received: " + tag);
        }
        // The constructor called here must accept a DataBindingComponent and a View like the
        // others; only the 2 suffix in the class name breaks the naming pattern.
        return new FragmentConsumerRestorationBinding2(bindingComponent, view);
      }
      case  69 :{
        if (!"layout/fragment_coupon_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
        }
        return new FragmentCouponBinding(bindingComponent, view);
      }
      case  70 :{
        if (!"layout/fragment_coupon_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_coupon_function is invalid. Received: " + tag);
        }
        return new FragmentCouponFunctionBinding(bindingComponent, view);
      }
      case  71 :{
        if (!"layout/fragment_exchange_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_exchange is invalid. Received: " + tag);
        }
        return new FragmentExchangeBinding(bindingComponent, view);
      }
      // fragment_feed at 72 sits in the same block as feed_item at 59. activity_feed at 13 is in
      // block 0, so the three feed-related bindings are spread over two methods.
      case  72 :{
        if (!"layout/fragment_feed_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
        }
        return new FragmentFeedBinding(bindingComponent, view);
      }
      case  73 :{
        if (!"layout/fragment_feed_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_feed_function is invalid. Received: " + tag);
        }
        return new FragmentFeedFunctionBinding(bindingComponent, view);
      }
      case  74 :{
        if (!"layout/fragment_grid_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_grid_function is invalid. Received: " + tag);
        }
        return new FragmentGridFunctionBinding(bindingComponent, view);
      }
      case  75 :{
        if (!"layout/fragment_label_conditional_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_label_conditional_search is invalid. Received: " + tag);
        }
        return new FragmentLabelConditionalSearchBinding(bindingComponent, view);
      }
      case  76 :{
        if (!"layout/fragment_leaflet_detail_page_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_leaflet_detail_page is invalid. Received: " + tag);
        }
        return new FragmentLeafletDetailPageBinding(bindingComponent, view);
      }
      case  77 :{
        if (!"layout/fragment_leaflet_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_leaflet_function is invalid. Received: " + tag);
        }
        return new FragmentLeafletFunctionBinding(bindingComponent, view);
      }
      case  78 :{
        if (!"layout/fragment_linear_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_linear_function is invalid. Received: " + tag);
        }
        return new FragmentLinearFunctionBinding(bindingComponent, view);
      }
      case  79 :{
        if (!"layout/fragment_membership_card_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_membership_card_function is invalid. Received: " + tag);
        }
        return new FragmentMembershipCardFunctionBinding(bindingComponent, view);
      }
      case  80 :{
        if (!"layout/fragment_merchandise_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_merchandise is invalid. Received: " + tag);
        }
        return new FragmentMerchandiseBinding(bindingComponent, view);
      }
      case  81 :{
        if (!"layout/fragment_merchandise_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_merchandise_function is invalid. Received: " + tag);
        }
        return new FragmentMerchandiseFunctionBinding(bindingComponent, view);
      }
      case  82 :{
        if (!"layout/fragment_message_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_message_function is invalid. Received: " + tag);
        }
        return new FragmentMessageFunctionBinding(bindingComponent, view);
      }
      case  83 :{
        if (!"layout/fragment_mileage_acquisition_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_mileage_acquisition_item is invalid. Received: " + tag);
        }
        return new FragmentMileageAcquisitionItemBinding(bindingComponent, view);
      }
      case  84 :{
        if (!"layout/fragment_mileage_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_mileage_function is invalid. Received: " + tag);
        }
        return new FragmentMileageFunctionBinding(bindingComponent, view);
      }
      case  85 :{
        if (!"layout/fragment_mileage_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_mileage_history is invalid. Received: " + tag);
        }
        return new FragmentMileageHistoryBinding(bindingComponent, view);
      }
      case  86 :{
        if (!"layout/fragment_mileage_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_mileage_list is invalid. Received: " + tag);
        }
        return new FragmentMileageListBinding(bindingComponent, view);
      }
      case  87 :{
        if (!"layout/fragment_mileage_summary_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_mileage_summary is invalid. Received: " + tag);
        }
        return new FragmentMileageSummaryBinding(bindingComponent, view);
      }
      case  88 :{
        if (!"layout/fragment_quiz_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_quiz_function is invalid. Received: " + tag);
        }
        return new FragmentQuizFunctionBinding(bindingComponent, view);
      }
      case  89 :{
        if (!"layout/fragment_quiz_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_quiz_item is invalid. Received: " + tag);
        }
        return new FragmentQuizItemBinding(bindingComponent, view);
      }
      case  90 :{
        if (!"layout/fragment_rank_subscription_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_rank_subscription_function is invalid. Received: " + tag);
        }
        return new FragmentRankSubscriptionFunctionBinding(bindingComponent, view);
      }
      case  91 :{
        if (!"layout/fragment_restoration_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_restoration_info is invalid. Received: " + tag);
        }
        return new FragmentRestorationInfoBinding(bindingComponent, view);
      }
      case  92 :{
        if (!"layout/fragment_search_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_search_function is invalid. Received: " + tag);
        }
        return new FragmentSearchFunctionBinding(bindingComponent, view);
      }
      case  93 :{
        if (!"layout/fragment_shop_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
        }
        return new FragmentShopBinding(bindingComponent, view);
      }
      case  94 :{
        if (!"layout/fragment_shop_conditional_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_shop_conditional_search is invalid. Received: " + tag);
        }
        return new FragmentShopConditionalSearchBinding(bindingComponent, view);
      }
      case  95 :{
        if (!"layout/fragment_shop_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_shop_detail is invalid. Received: " + tag);
        }
        return new FragmentShopDetailBinding(bindingComponent, view);
      }
      case  96 :{
        if (!"layout/fragment_shop_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_shop_function is invalid. Received: " + tag);
        }
        return new FragmentShopFunctionBinding(bindingComponent, view);
      }
      case  97 :{
        if (!"layout/fragment_social_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_social_function is invalid. Received: " + tag);
        }
        return new FragmentSocialFunctionBinding(bindingComponent, view);
      }
      case  98 :{
        if (!"layout/fragment_stamp_acquisition_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_stamp_acquisition_item is invalid. Received: " + tag);
        }
        return new FragmentStampAcquisitionItemBinding(bindingComponent, view);
      }
      case  99 :{
        if (!"layout/fragment_stamp_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_stamp_function is invalid. Received: " + tag);
        }
        return new FragmentStampFunctionBinding(bindingComponent, view);
      }
      // Case 100 is the last one this method handles; its neighbour fragment_stamp_sheet at 101 is
      // a case in createCommonBinding.
      case  100 :{
        if (!"layout/fragment_stamp_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_stamp_list is invalid. Received: " + tag);
        }
        return new FragmentStampListBinding(bindingComponent, view);
      }
    }
    // Every id from 51 to 100 has a case above, so with the current table this line is reached
    // only if a block-1 id is added to layoutIds without a matching case.
    return null;
  }

  /**
   * Handles local ids 101 to 150, block 2. In name order these are the remaining fragment layouts,
   * then grid, leaflet, linear, menu, merchandise, message, mileage, payment, quiz, rank, shop,
   * social, stamp and tab layouts, up to toolbar at 150.
   */
  private final ViewDataBinding createCommonBinding(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    switch (layoutId) {
      // Trace for fragment_stamp_sheet: local id 101 gives (101 - 1) / 50 = 2 and lands here. The
      // tag must equal layout/fragment_stamp_sheet_0.
      case  101 :{
        if (!"layout/fragment_stamp_sheet_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_stamp_sheet is invalid. Received: " + tag);
        }
        return new FragmentStampSheetBinding(bindingComponent, view);
      }
      // fragment_stamp_sheets differs from fragment_stamp_sheet by one letter. Exact equals keeps
      // a root tagged for one from passing the check for the other.
      case  102 :{
        if (!"layout/fragment_stamp_sheets_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_stamp_sheets is invalid. Received: " + tag);
        }
        return new FragmentStampSheetsBinding(bindingComponent, view);
      }
      case  103 :{
        if (!"layout/fragment_tab_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tab_function is invalid. Received: " + tag);
        }
        return new FragmentTabFunctionBinding(bindingComponent, view);
      }
      // The four tutorial layouts take ids 104 to 107, all within block 2, so all their bindings
      // are built in this one method.
      case  104 :{
        if (!"layout/fragment_tutorial_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        return new FragmentTutorialBinding(bindingComponent, view);
      }
      case  105 :{
        if (!"layout/fragment_tutorial_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tutorial_function is invalid. Received: " + tag);
        }
        return new FragmentTutorialFunctionBinding(bindingComponent, view);
      }
      case  106 :{
        if (!"layout/fragment_tutorial_page_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tutorial_page is invalid. Received: " + tag);
        }
        return new FragmentTutorialPageBinding(bindingComponent, view);
      }
      case  107 :{
        if (!"layout/fragment_tutorial_top_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tutorial_top is invalid. Received: " + tag);
        }
        return new FragmentTutorialTopBinding(bindingComponent, view);
      }
      case  108 :{
        if (!"layout/fragment_web_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        // fragment_web at 108 is bound with FragmentWebBinding2, while fragment_web_function at
        // 109 uses the plainly named FragmentWebFunctionBinding.
        return new FragmentWebBinding2(bindingComponent, view);
      }
      case  109 :{
        if (!"layout/fragment_web_function_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_web_function is invalid. Received: " + tag);
        }
        return new FragmentWebFunctionBinding(bindingComponent, view);
      }
      // grid_function_item at 110 is the first non-fragment layout in this block; from here on no
      // case name begins with fragment.
      case  110 :{
        if (!"layout/grid_function_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for grid_function_item is invalid. Received: " + tag);
        }
        return new GridFunctionItemBinding(bindingComponent, view);
      }
      case  111 :{
        if (!"layout/grid_function_section_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for grid_function_section is invalid. Received: " + tag);
        }
        return new GridFunctionSectionBinding(bindingComponent, view);
      }
      case  112 :{
        if (!"layout/leaflet_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for leaflet_item is invalid. Received: " + tag);
        }
        return new LeafletItemBinding(bindingComponent, view);
      }
      case  113 :{
        if (!"layout/linear_function_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for linear_function_item is invalid. Received: " + tag);
        }
        return new LinearFunctionItemBinding(bindingComponent, view);
      }
      case  114 :{
        if (!"layout/linear_function_section_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for linear_function_section is invalid. Received: " + tag);
        }
        return new LinearFunctionSectionBinding(bindingComponent, view);
      }
      case  115 :{
        if (!"layout/menu_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for menu is invalid. Received: " + tag);
        }
        // menu builds MenuBinding2 rather than a class named directly after the layout.
        return new MenuBinding2(bindingComponent, view);
      }
      case  116 :{
        if (!"layout/merchandise_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for merchandise_item is invalid. Received: " + tag);
        }
        return new MerchandiseItemBinding(bindingComponent, view);
      }
      case  117 :{
        if (!"layout/merchandise_labelgroup_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for merchandise_labelgroup_item is invalid. Received: " + tag);
        }
        return new MerchandiseLabelgroupItemBinding(bindingComponent, view);
      }
      case  118 :{
        if (!"layout/message_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for message_item is invalid. Received: " + tag);
        }
        return new MessageItemBinding(bindingComponent, view);
      }
      case  119 :{
        if (!"layout/mileage_expiration_date_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mileage_expiration_date_item is invalid. Received: " + tag);
        }
        return new MileageExpirationDateItemBinding(bindingComponent, view);
      }
      // mileage_history_header (120) and mileage_history_item (121) are separate layouts with
      // separate tags and binding classes, though both sit next to each other in this block.
      case  120 :{
        if (!"layout/mileage_history_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mileage_history_header is invalid. Received: " + tag);
        }
        return new MileageHistoryHeaderBinding(bindingComponent, view);
      }
      case  121 :{
        if (!"layout/mileage_history_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mileage_history_item is invalid. Received: " + tag);
        }
        return new MileageHistoryItemBinding(bindingComponent, view);
      }
      case  122 :{
        if (!"layout/mileage_list_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for mileage_list_item is invalid. Received: " + tag);
        }
        return new MileageListItemBinding(bindingComponent, view);
      }
      case  123 :{
        if (!"layout/payment_plan_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for payment_plan_item is invalid. Received: " + tag);
        }
        return new PaymentPlanItemBinding(bindingComponent, view);
      }
      case  124 :{
        if (!"layout/payment_plan_selection_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for payment_plan_selection_item is invalid. Received: " + tag);
        }
        return new PaymentPlanSelectionItemBinding(bindingComponent, view);
      }
      case  125 :{
        if (!"layout/payment_rule_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for payment_rule_item is invalid. Received: " + tag);
        }
        return new PaymentRuleItemBinding(bindingComponent, view);
      }
      case  126 :{
        if (!"layout/progress_bar_with_text_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for progress_bar_with_text is invalid. Received: " + tag);
        }
        return new ProgressBarWithTextBinding(bindingComponent, view);
      }
      case  127 :{
        if (!"layout/quiz_archive_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for quiz_archive_item is invalid. Received: " + tag);
        }
        return new QuizArchiveItemBinding(bindingComponent, view);
      }
      // The three quiz popup layouts at 128, 130 and 133 are interleaved with header and item
      // layouts because of name order, not grouped together.
      case  128 :{
        if (!"layout/quiz_question_correct_popup_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for quiz_question_correct_popup is invalid. Received: " + tag);
        }
        return new QuizQuestionCorrectPopupBinding(bindingComponent, view);
      }
      case  129 :{
        if (!"layout/quiz_question_header_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for quiz_question_header_view is invalid. Received: " + tag);
        }
        return new QuizQuestionHeaderViewBinding(bindingComponent, view);
      }
      case  130 :{
        if (!"layout/quiz_question_incorrect_popup_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for quiz_question_incorrect_popup is invalid. Received: " + tag);
        }
        return new QuizQuestionIncorrectPopupBinding(bindingComponent, view);
      }
      case  131 :{
        if (!"layout/quiz_question_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for quiz_question_item is invalid. Received: " + tag);
        }
        return new QuizQuestionItemBinding(bindingComponent, view);
      }
      case  132 :{
        if (!"layout/quiz_question_ranking_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for quiz_question_ranking_item is invalid. Received: " + tag);
        }
        return new QuizQuestionRankingItemBinding(bindingComponent, view);
      }
      case  133 :{
        if (!"layout/quiz_question_ranking_popup_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for quiz_question_ranking_popup is invalid. Received: " + tag);
        }
        return new QuizQuestionRankingPopupBinding(bindingComponent, view);
      }
      case  134 :{
        if (!"layout/rank_subscription_detail_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rank_subscription_detail_item is invalid. Received: " + tag);
        }
        return new RankSubscriptionDetailItemBinding(bindingComponent, view);
      }
      case  135 :{
        if (!"layout/rank_subscription_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rank_subscription_item is invalid. Received: " + tag);
        }
        return new RankSubscriptionItemBinding(bindingComponent, view);
      }
      case  136 :{
        if (!"layout/rank_ticket_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rank_ticket_item is invalid. Received: " + tag);
        }
        return new RankTicketItemBinding(bindingComponent, view);
      }
      case  137 :{
        if (!"layout/retry_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for retry_layout is invalid. Received: " + tag);
        }
        return new RetryLayoutBinding(bindingComponent, view);
      }
      case  138 :{
        if (!"layout/shop_attribute_group_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shop_attribute_group_item is invalid. Received: " + tag);
        }
        return new ShopAttributeGroupItemBinding(bindingComponent, view);
      }
      case  139 :{
        if (!"layout/shop_available_attribute_group_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shop_available_attribute_group_item is invalid. Received: " + tag);
        }
        return new ShopAvailableAttributeGroupItemBinding(bindingComponent, view);
      }
      case  140 :{
        if (!"layout/shop_checkin_history_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shop_checkin_history_item is invalid. Received: " + tag);
        }
        return new ShopCheckinHistoryItemBinding(bindingComponent, view);
      }
      // The shop detail item layouts take 141 to 143. shop_item at 144 sorts after them because
      // "detail" comes before "item" alphabetically.
      case  141 :{
        if (!"layout/shop_detail_base_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shop_detail_base_item is invalid. Received: " + tag);
        }
        return new ShopDetailBaseItemBinding(bindingComponent, view);
      }
      case  142 :{
        if (!"layout/shop_detail_description_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shop_detail_description_item is invalid. Received: " + tag);
        }
        return new ShopDetailDescriptionItemBinding(bindingComponent, view);
      }
      case  143 :{
        if (!"layout/shop_detail_map_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shop_detail_map_item is invalid. Received: " + tag);
        }
        return new ShopDetailMapItemBinding(bindingComponent, view);
      }
      case  144 :{
        if (!"layout/shop_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shop_item is invalid. Received: " + tag);
        }
        return new ShopItemBinding(bindingComponent, view);
      }
      case  145 :{
        if (!"layout/social_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for social_item is invalid. Received: " + tag);
        }
        return new SocialItemBinding(bindingComponent, view);
      }
      case  146 :{
        if (!"layout/stamp_card_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stamp_card_item is invalid. Received: " + tag);
        }
        return new StampCardItemBinding(bindingComponent, view);
      }
      case  147 :{
        if (!"layout/stamp_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stamp_item is invalid. Received: " + tag);
        }
        return new StampItemBinding(bindingComponent, view);
      }
      case  148 :{
        if (!"layout/tab_category_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for tab_category is invalid. Received: " + tag);
        }
        // tab_category builds TabCategoryBinding2, while tab_leaflet at 149 uses
        // TabLeafletBinding.
        return new TabCategoryBinding2(bindingComponent, view);
      }
      case  149 :{
        if (!"layout/tab_leaflet_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for tab_leaflet is invalid. Received: " + tag);
        }
        return new TabLeafletBinding(bindingComponent, view);
      }
      // Case 150 is the last id in block 2, since (150 - 1) / 50 = 2. Any id added above 150
      // belongs in createTailBinding, not here.
      case  150 :{
        if (!"layout/toolbar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        return new ToolbarBinding(bindingComponent, view);
      }
    }
    // Every id from 101 to 150 has a case above, so with the current table this line is reached
    // only if a block-2 id is added without a matching case.
    return null;
  }

  /**
   * Handles local ids from 151 to 200, block 3. Only 151 and 152 exist in the table, leaving room
   * for 48 more ids before getDataBinder would need a fifth block.
   */
  private final ViewDataBinding createTailBinding(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    switch (layoutId) {
      // Trace for toolbar_empty: local id 151 gives (151 - 1) / 50 = 3 and lands here. The tag
      // must equal layout/toolbar_empty_0.
      case  151 :{
        if (!"layout/toolbar_empty_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for toolbar_empty is invalid. Received: " + tag);
        }
        return new ToolbarEmptyBinding(bindingComponent, view);
      }
      // transition_item at 152 is the highest local id and the last case across all four factory
      // methods.
      case  152 :{
        if (!"layout/transition_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for transition_item is invalid. Received: " + tag);
        }
        return new TransitionItemBinding(bindingComponent, view);
      }
    }
    // Reached for ids 153 to 200 until cases for them are added here.
    return null;
  }

  /**
   * Entry point for a single root view. The steps run in order: table lookup, then the null-tag
   * check, then routing. An unknown layout returns null without reading the view at all. A known
   * layout with an untagged root throws RuntimeException, while a tag that is present but wrong
   * throws IllegalArgumentException from the factory method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For an R.layout id never put into the table, SparseIntArray.get yields its default of 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only a positive local id goes on. Any layout not in the table skips the tag check entirely
    // and ends at the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the factory compares the same object that passed
      // the null check here.
      final Object tag = view.getTag();
      if(tag == null) {
          // A missing tag is reported with a plain RuntimeException. That kept it distinct from
          // the IllegalArgumentException the factories throw for a tag that is present but wrong.
          throw new RuntimeException("view must have a tag");
      }
      // Local ids are split into blocks of 50, one factory method per block.
      switch((localizedLayoutId - 1) / 50) {
        // The block index is the local id minus one, divided by 50. 1 gives 0 / 50 = 0 and 50
        // gives 49 / 50 = 0, so block 0 is exactly ids 1 to 50. Without subtracting one, 50 would
        // give 50 / 50 = 1 and spill into block 1.
        case 0: {
          return createActivityBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100: 51 gives 50 / 50 = 1 and 100 gives 99 / 50 = 1.
        case 1: {
          return createFragmentBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150: 101 gives 100 / 50 = 2 and 150 gives 149 / 50 = 2.
        case 2: {
          return createCommonBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200: 151 gives 150 / 50 = 3 and 200 gives 199 / 50 = 3. Only 151 and 152 are
        // in the table.
        case 3: {
          return createTailBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for layouts not in the table and for any local id whose block index has no case
    // above. For example, 201 gives (201 - 1) / 50 = 4.
    return null;
  }

  /**
   * Variant for bindings built from several root views. A null or empty array gives null at once.
   * For a layout in the table, the first view must carry a tag or a RuntimeException is thrown. No
   * branch here constructs a binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The null and length checks must come before views[0] is read. Otherwise an empty array would
    // throw ArrayIndexOutOfBoundsException and a null array would throw NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view variant: an unknown layout gives 0 and skips straight to
    // return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
          // Same rule as the single-view variant: a known layout whose first view has no tag is an
          // error.
          throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the other mappers this one lists as dependencies, here exactly one: the
   * DataBinderMapperImpl from the data binding library's base adapters package.
   */
  @Override
  public List<android.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added on the next line.
    ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
    // A new mapper instance and a new list are created on every call; nothing is cached between
    // calls.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

}
