/*
 * Enumerates string keys that Gson reads from and writes to JSON, one constant per key, each bound
 * by @SerializedName to its upper snake_case string. Gson matches an incoming string exactly and
 * case-sensitively against those strings, so "SHOP_LIST_IMAGE" becomes ShopListImage. A string
 * such as "shop_list_image", or any unlisted key, deserializes to null rather than throwing.
 * Writing a constant emits its annotated string. Most keys come in repeated families (numbered
 * sections, pages, acquisition slots and rank levels) whose members differ only in the ordinal
 * word or number inside the name.
 */
package jp.zalnoria.roco.define;

import com.google.gson.annotations.SerializedName;

public enum MaterialKey {

    // item
    @SerializedName("SHOP_LIST_IMAGE")                                                  ShopListImage,
    /**
     * Enum.valueOf looks up the Java name, so valueOf("SHOP_DETAILS_TOP_IMAGE_FIRST") throws
     * IllegalArgumentException. Turning a raw wire string into a constant by hand means comparing
     * it against each constant's SerializedName value.
     */
    @SerializedName("SHOP_DETAILS_TOP_IMAGE_FIRST")                                     ShopDetailsTopImageFirst,
    @SerializedName("SHOP_PIN_IMAGE_NUMBER")                                            ShopPinImageNumber,
    @SerializedName("SHOP_WEBPAGE_LINK_TEXT")                                           ShopWebpageLinkText,
    /**
     * Declaration order fixes ordinal(), compareTo, and the iteration order of values(), EnumSet
     * and EnumMap. Appending new keys at the end keeps existing ordinals, while inserting one
     * mid-list shifts every later one.
     */
    @SerializedName("COUPON_MAIN_IMAGE")                                                CouponMainImage,
    @SerializedName("COUPON_LIST_NUMBER_IMAGE")                                        CouponListNumberImage,
    @SerializedName("COUPON_DETAILS_NUMBER_IMAGE")                                      CouponDetailsNumberImage,
    @SerializedName("COUPON_NUMBER_TEXT")                                               CouponNumberText,
    @SerializedName("COUPON_DESCRIPTION_TEXT")                                          CouponDescriptionText,
    @SerializedName("COUPON_DESCRIPTION_IMAGE")                                         CouponDescriptionImage,
    @SerializedName("COUPON_NOTICE_TEXT")                                               CouponNoticeText,
    @SerializedName("COUPON_CONFIRMATION_TITLE_TEXT")                                   CouponConfirmationTitleText,
    @SerializedName("COUPON_CONFIRMATION_BODY_TEXT")                                    CouponConfirmationBodyText,
    @SerializedName("FEED_LINK_TEXT")                                                   FeedLinkText,
    @SerializedName("FEED_THUMBNAIL_IMAGE")                                             FeedThumbnailImage,
    @SerializedName("FEED_DETAIL_IMAGE")                                                FeedDetailImage,
    /**
     * The feed detail sections run FIRST through FIFTH, each a triple of image, title text and
     * body text, for fifteen constants in all. A sixth section would need three new constants with
     * strings following the same pattern.
     */
    @SerializedName("FEED_DETAIL_FIRST_SECTION_IMAGE")                                  FeedDetailFirstSectionImage,
    @SerializedName("FEED_DETAIL_FIRST_SECTION_TITLE_TEXT")                             FeedDetailFirstSectionTitleText,
    @SerializedName("FEED_DETAIL_FIRST_SECTION_BODY_TEXT")                              FeedDetailFirstSectionBodyText,
    @SerializedName("FEED_DETAIL_SECOND_SECTION_IMAGE")                                 FeedDetailSecondSectionImage,
    @SerializedName("FEED_DETAIL_SECOND_SECTION_TITLE_TEXT")                            FeedDetailSecondSectionTitleText,
    @SerializedName("FEED_DETAIL_SECOND_SECTION_BODY_TEXT")                             FeedDetailSecondSectionBodyText,
    @SerializedName("FEED_DETAIL_THIRD_SECTION_IMAGE")                                  FeedDetailThirdSectionImage,
    @SerializedName("FEED_DETAIL_THIRD_SECTION_TITLE_TEXT")                             FeedDetailThirdSectionTitleText,
    @SerializedName("FEED_DETAIL_THIRD_SECTION_BODY_TEXT")                              FeedDetailThirdSectionBodyText,
    @SerializedName("FEED_DETAIL_FOURTH_SECTION_IMAGE")                                 FeedDetailFourthSectionImage,
    @SerializedName("FEED_DETAIL_FOURTH_SECTION_TITLE_TEXT")                            FeedDetailFourthSectionTitleText,
    @SerializedName("FEED_DETAIL_FOURTH_SECTION_BODY_TEXT")                             FeedDetailFourthSectionBodyText,
    @SerializedName("FEED_DETAIL_FIFTH_SECTION_IMAGE")                                  FeedDetailFifthSectionImage,
    @SerializedName("FEED_DETAIL_FIFTH_SECTION_TITLE_TEXT")                             FeedDetailFifthSectionTitleText,
    @SerializedName("FEED_DETAIL_FIFTH_SECTION_BODY_TEXT")                              FeedDetailFifthSectionBodyText,
    @SerializedName("MERCHANDISE_MENU_LINK_TEXT")                                       MerchandiseMenuLinkText,
    @SerializedName("MERCHANDISE_DETAIL_IMAGE")                                         MerchandiseDetailImage,
    @SerializedName("MERCHANDISE_THUMBNAIL_IMAGE")                                      MerchandiseThumbnailImage,
    @SerializedName("MERCHANDISE_MENU_PRICE_PREFIX_TEXT")                               MerchandiseMenuPricePrefixText,
    @SerializedName("MERCHANDISE_MENU_PRICE_SUFFIX_TEXT")                               MerchandiseMenuPriceSuffixText,
    @SerializedName("MERCHANDISE_LIST_PRICE_IMAGE")                                     MerchandiseListPriceImage,
    @SerializedName("MERCHANDISE_DETAIL_PRICE_IMAGE")                                   MerchandiseDetailPriceImage,
    @SerializedName("MERCHANDISE_DETAIL_FOOTER_IMAGE")                                  MerchandiseDetailFooterImage,
    @SerializedName("MESSAGE_LIST_THUMBNAIL_IMAGE")                                     MessageListThumbnailImage,
    @SerializedName("MESSAGE_LINK_TEXT")                                                MessageLinkText,
    @SerializedName("MESSAGE_DETAIL_IMAGE")                                             MessageDetailImage,
    @SerializedName("MESSAGE_DESCRIPTION_TEXT")                                         MessageDescriptionText,
    /**
     * Leaflet page keys run FIRST through TENTH with no eleventh. They are written without the
     * column alignment used above, which affects layout only, since Gson reads just the annotation
     * value.
     */
    @SerializedName("LEAFLET_FIRST_PAGE_IMAGE") LeafletFirstPageImage,
    @SerializedName("LEAFLET_SECOND_PAGE_IMAGE") LeafletSecondPageImage,
    @SerializedName("LEAFLET_THIRD_PAGE_IMAGE") LeafletThirdPageImage,
    /**
     * The constant is spelled Forth while its serialized string says FOURTH. Parsing uses only the
     * string, so JSON "LEAFLET_FOURTH_PAGE_IMAGE" yields LeafletForthPageImage, and Java code must
     * refer to it by the Forth spelling.
     */
    @SerializedName("LEAFLET_FOURTH_PAGE_IMAGE") LeafletForthPageImage,
    @SerializedName("LEAFLET_FIFTH_PAGE_IMAGE") LeafletFifthPageImage,
    @SerializedName("LEAFLET_SIXTH_PAGE_IMAGE") LeafletSixthPageImage,
    @SerializedName("LEAFLET_SEVENTH_PAGE_IMAGE") LeafletSeventhPageImage,
    @SerializedName("LEAFLET_EIGHTH_PAGE_IMAGE") LeafletEighthPageImage,
    @SerializedName("LEAFLET_NINTH_PAGE_IMAGE") LeafletNinthPageImage,
    @SerializedName("LEAFLET_TENTH_PAGE_IMAGE") LeafletTenthPageImage,
    /**
     * These two leaflet keys follow the ten page keys but carry no page number.
     */
    @SerializedName("LEAFLET_LIST_IMAGE") LeafletListImage,
    @SerializedName("LEAFLET_LINK_TEXT") LeafletLinkText,

    // mileage
    @SerializedName("MILEAGE_UNIT") MileageUnit,
    @SerializedName("MILEAGE_LIST_IMAGE") MileageListImage,
    @SerializedName("MILEAGE_EXCHANGER_CATEGORY_IDS") MileageExchangerCategoryIds,
    /**
     * Mileage acquisition keys repeat one five-key block (IMAGE, TITLE, DESCRIPTION,
     * DESTINATION_FUNCTION, IS_ENABLED) for FIRST through SIXTH, thirty constants in all. A
     * seventh slot would mean five new constants, each with a string in the same pattern.
     */
    @SerializedName("MILEAGE_FIRST_ACQUISITION_IMAGE") MileageFirstAcquisitionImage,
    @SerializedName("MILEAGE_FIRST_ACQUISITION_TITLE") MileageFirstAcquisitionTitle,
    @SerializedName("MILEAGE_FIRST_ACQUISITION_DESCRIPTION") MileageFirstAcquisitionDescription,
    @SerializedName("MILEAGE_FIRST_ACQUISITION_DESTINATION_FUNCTION") MileageFirstAcquisitionDestinationFunction,
    /**
     * IS_ENABLED is a key like the others; the enum attaches no value type to it, only the name
     * under which it is matched.
     */
    @SerializedName("MILEAGE_FIRST_ACQUISITION_IS_ENABLED") MileageFirstAcquisitionIsEnabled,
    @SerializedName("MILEAGE_SECOND_ACQUISITION_IMAGE") MileageSecondAcquisitionImage,
    @SerializedName("MILEAGE_SECOND_ACQUISITION_TITLE") MileageSecondAcquisitionTitle,
    @SerializedName("MILEAGE_SECOND_ACQUISITION_DESCRIPTION") MileageSecondAcquisitionDescription,
    @SerializedName("MILEAGE_SECOND_ACQUISITION_DESTINATION_FUNCTION") MileageSecondAcquisitionDestinationFunction,
    @SerializedName("MILEAGE_SECOND_ACQUISITION_IS_ENABLED") MileageSecondAcquisitionIsEnabled,
    @SerializedName("MILEAGE_THIRD_ACQUISITION_IMAGE") MileageThirdAcquisitionImage,
    @SerializedName("MILEAGE_THIRD_ACQUISITION_TITLE") MileageThirdAcquisitionTitle,
    @SerializedName("MILEAGE_THIRD_ACQUISITION_DESCRIPTION") MileageThirdAcquisitionDescription,
    @SerializedName("MILEAGE_THIRD_ACQUISITION_DESTINATION_FUNCTION") MileageThirdAcquisitionDestinationFunction,
    @SerializedName("MILEAGE_THIRD_ACQUISITION_IS_ENABLED") MileageThirdAcquisitionIsEnabled,
    @SerializedName("MILEAGE_FOURTH_ACQUISITION_IMAGE") MileageFourthAcquisitionImage,
    @SerializedName("MILEAGE_FOURTH_ACQUISITION_TITLE") MileageFourthAcquisitionTitle,
    @SerializedName("MILEAGE_FOURTH_ACQUISITION_DESCRIPTION") MileageFourthAcquisitionDescription,
    @SerializedName("MILEAGE_FOURTH_ACQUISITION_DESTINATION_FUNCTION") MileageFourthAcquisitionDestinationFunction,
    @SerializedName("MILEAGE_FOURTH_ACQUISITION_IS_ENABLED") MileageFourthAcquisitionIsEnabled,
    @SerializedName("MILEAGE_FIFTH_ACQUISITION_IMAGE") MileageFifthAcquisitionImage,
    @SerializedName("MILEAGE_FIFTH_ACQUISITION_TITLE") MileageFifthAcquisitionTitle,
    @SerializedName("MILEAGE_FIFTH_ACQUISITION_DESCRIPTION") MileageFifthAcquisitionDescription,
    @SerializedName("MILEAGE_FIFTH_ACQUISITION_DESTINATION_FUNCTION") MileageFifthAcquisitionDestinationFunction,
    @SerializedName("MILEAGE_FIFTH_ACQUISITION_IS_ENABLED") MileageFifthAcquisitionIsEnabled,
    @SerializedName("MILEAGE_SIXTH_ACQUISITION_IMAGE") MileageSixthAcquisitionImage,
    @SerializedName("MILEAGE_SIXTH_ACQUISITION_TITLE") MileageSixthAcquisitionTitle,
    @SerializedName("MILEAGE_SIXTH_ACQUISITION_DESCRIPTION") MileageSixthAcquisitionDescription,
    @SerializedName("MILEAGE_SIXTH_ACQUISITION_DESTINATION_FUNCTION") MileageSixthAcquisitionDestinationFunction,
    /**
     * SIXTH is the last mileage slot declared, so a string such as
     * "MILEAGE_SEVENTH_ACQUISITION_IMAGE" has no constant and reads as null.
     */
    @SerializedName("MILEAGE_SIXTH_ACQUISITION_IS_ENABLED") MileageSixthAcquisitionIsEnabled,

    // stamp card
    @SerializedName("STAMP_IMAGE")                                                      StampImage,
    @SerializedName("STAMP_USED_IMAGE")                                                 StampUsedImage,
    @SerializedName("STAMP_CARD_BANNER_IMAGE")                                          StampCardBannerImage,
    @SerializedName("STAMP_CARD_CELL_COUNT") StampCardCellCount,
    @SerializedName("STAMP_CARD_COLUMN_COUNT") StampCardColumnCount,
    @SerializedName("STAMP_CARD_BACKGROUND_IMAGE")                                      StampCardBackgroundImage,
    @SerializedName("STAMP_CARD_CELL_BACKGROUND_IMAGE")                                 StampCardCellBackgroundImage,
    @SerializedName("STAMP_CARD_UNIT")                                                  StampCardUnit,
    @SerializedName("STAMP_CARD_LIST_IMAGE")                                            StampCardListImage,
    @SerializedName("STAMP_CARD_SHARE_TEXT")                                            StampCardShareText,
    /**
     * Mileage and stamp card each have their own EXCHANGER_CATEGORY_IDS key. The two strings
     * differ in prefix, so each maps only to its own constant even though the suffixes match.
     */
    @SerializedName("STAMP_CARD_EXCHANGER_CATEGORY_IDS") StampCardExchangerCategoryIds,
    @SerializedName("STAMP_CARD_CHECKPOINT_CELL_BACKGROUND_IMAGE")                                            StampCardCheckpointCellBackgroundImage,
    /**
     * The stamp card acquisition block mirrors the mileage one key for key: FIRST through SIXTH,
     * with the same five suffixes, under the STAMP_CARD_ prefix. The two sets are distinct
     * constants, and neither matches the other's strings.
     */
    @SerializedName("STAMP_CARD_FIRST_ACQUISITION_IMAGE") StampCardFirstAcquisitionImage,
    @SerializedName("STAMP_CARD_FIRST_ACQUISITION_TITLE") StampCardFirstAcquisitionTitle,
    @SerializedName("STAMP_CARD_FIRST_ACQUISITION_DESCRIPTION") StampCardFirstAcquisitionDescription,
    @SerializedName("STAMP_CARD_FIRST_ACQUISITION_DESTINATION_FUNCTION") StampCardFirstAcquisitionDestinationFunction,
    @SerializedName("STAMP_CARD_FIRST_ACQUISITION_IS_ENABLED") StampCardFirstAcquisitionIsEnabled,
    @SerializedName("STAMP_CARD_SECOND_ACQUISITION_IMAGE") StampCardSecondAcquisitionImage,
    @SerializedName("STAMP_CARD_SECOND_ACQUISITION_TITLE") StampCardSecondAcquisitionTitle,
    @SerializedName("STAMP_CARD_SECOND_ACQUISITION_DESCRIPTION") StampCardSecondAcquisitionDescription,
    @SerializedName("STAMP_CARD_SECOND_ACQUISITION_DESTINATION_FUNCTION") StampCardSecondAcquisitionDestinationFunction,
    @SerializedName("STAMP_CARD_SECOND_ACQUISITION_IS_ENABLED") StampCardSecondAcquisitionIsEnabled,
    @SerializedName("STAMP_CARD_THIRD_ACQUISITION_IMAGE") StampCardThirdAcquisitionImage,
    @SerializedName("STAMP_CARD_THIRD_ACQUISITION_TITLE") StampCardThirdAcquisitionTitle,
    @SerializedName("STAMP_CARD_THIRD_ACQUISITION_DESCRIPTION") StampCardThirdAcquisitionDescription,
    @SerializedName("STAMP_CARD_THIRD_ACQUISITION_DESTINATION_FUNCTION") StampCardThirdAcquisitionDestinationFunction,
    @SerializedName("STAMP_CARD_THIRD_ACQUISITION_IS_ENABLED") StampCardThirdAcquisitionIsEnabled,
    @SerializedName("STAMP_CARD_FOURTH_ACQUISITION_IMAGE") StampCardFourthAcquisitionImage,
    @SerializedName("STAMP_CARD_FOURTH_ACQUISITION_TITLE") StampCardFourthAcquisitionTitle,
    @SerializedName("STAMP_CARD_FOURTH_ACQUISITION_DESCRIPTION") StampCardFourthAcquisitionDescription,
    @SerializedName("STAMP_CARD_FOURTH_ACQUISITION_DESTINATION_FUNCTION") StampCardFourthAcquisitionDestinationFunction,
    @SerializedName("STAMP_CARD_FOURTH_ACQUISITION_IS_ENABLED") StampCardFourthAcquisitionIsEnabled,
    @SerializedName("STAMP_CARD_FIFTH_ACQUISITION_IMAGE") StampCardFifthAcquisitionImage,
    @SerializedName("STAMP_CARD_FIFTH_ACQUISITION_TITLE") StampCardFifthAcquisitionTitle,
    @SerializedName("STAMP_CARD_FIFTH_ACQUISITION_DESCRIPTION") StampCardFifthAcquisitionDescription,
    @SerializedName("STAMP_CARD_FIFTH_ACQUISITION_DESTINATION_FUNCTION") StampCardFifthAcquisitionDestinationFunction,
    @SerializedName("STAMP_CARD_FIFTH_ACQUISITION_IS_ENABLED") StampCardFifthAcquisitionIsEnabled,
    @SerializedName("STAMP_CARD_SIXTH_ACQUISITION_IMAGE") StampCardSixthAcquisitionImage,
    @SerializedName("STAMP_CARD_SIXTH_ACQUISITION_TITLE") StampCardSixthAcquisitionTitle,
    @SerializedName("STAMP_CARD_SIXTH_ACQUISITION_DESCRIPTION") StampCardSixthAcquisitionDescription,
    @SerializedName("STAMP_CARD_SIXTH_ACQUISITION_DESTINATION_FUNCTION") StampCardSixthAcquisitionDestinationFunction,
    /**
     * SIXTH is also the last stamp card slot declared; a SEVENTH string has no constant and reads
     * as null.
     */
    @SerializedName("STAMP_CARD_SIXTH_ACQUISITION_IS_ENABLED") StampCardSixthAcquisitionIsEnabled,


    // exchange
    @SerializedName("EXCHANGE_LIST_IMAGE") ExchangeListImage,
    @SerializedName("EXCHANGE_DETAILS_TOP_IMAGE_FIRST") ExchangeDetailsTopImageFirst,
    @SerializedName("EXCHANGE_DESTINATION_TRANSITION_DEEP_LINK") ExchangeDestinationTransitionDeepLink,

    // checkin
    @SerializedName("CHECKIN_SPOT_IMAGE")                                               CheckinSpotImage,

    // quiz
    @SerializedName("QUIZ_LIST_IMAGE") QuizListImage,
    @SerializedName("QUIZ_BANNER_IMAGE") QuizBannerImage,
    @SerializedName("QUIZ_QUESTION_IMAGE") QuizQuestionImage,
    @SerializedName("QUIZ_QUESTION_EXPLANATION_IMAGE") QuizQuestionExplanationImage,

    // rank subscription
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_0_LIST_IMAGE") RankSubscriptionLevel0ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_0_DESCRIPTION_TEXT") RankSubscriptionLevel0DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_1_LIST_IMAGE") RankSubscriptionLevel1ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_1_DESCRIPTION_TEXT") RankSubscriptionLevel1DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_2_LIST_IMAGE") RankSubscriptionLevel2ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_2_DESCRIPTION_TEXT") RankSubscriptionLevel2DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_3_LIST_IMAGE") RankSubscriptionLevel3ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_3_DESCRIPTION_TEXT") RankSubscriptionLevel3DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_4_LIST_IMAGE") RankSubscriptionLevel4ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_4_DESCRIPTION_TEXT") RankSubscriptionLevel4DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_5_LIST_IMAGE") RankSubscriptionLevel5ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_5_DESCRIPTION_TEXT") RankSubscriptionLevel5DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_6_LIST_IMAGE") RankSubscriptionLevel6ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_6_DESCRIPTION_TEXT") RankSubscriptionLevel6DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_7_LIST_IMAGE") RankSubscriptionLevel7ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_7_DESCRIPTION_TEXT") RankSubscriptionLevel7DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_8_LIST_IMAGE") RankSubscriptionLevel8ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_8_DESCRIPTION_TEXT") RankSubscriptionLevel8DescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_9_LIST_IMAGE") RankSubscriptionLevel9ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_9_DESCRIPTION_TEXT") RankSubscriptionLevel9DescriptionText,
    /**
     * Level 10 is the highest declared, so "RANK_SUBSCRIPTION_LEVEL_11_LIST_IMAGE" has no constant
     * and reads as null.
     */
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_10_LIST_IMAGE") RankSubscriptionLevel10ListImage,
    @SerializedName("RANK_SUBSCRIPTION_LEVEL_10_DESCRIPTION_TEXT") RankSubscriptionLevel10DescriptionText,

    /**
     * Unlike the level keys above, the DETAIL keys carry no level number. The FIRST through FIFTH
     * section triples that follow use the same image, title text and body text pattern as the feed
     * detail sections.
     */
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_IMAGE") RankSubscriptionDetailImage,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_DESCRIPTION_TEXT") RankSubscriptionDetailDescriptionText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FIRST_SECTION_IMAGE") RankSubscriptionDetailFirstSectionImage,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FIRST_SECTION_TITLE_TEXT") RankSubscriptionDetailFirstSectionTitleText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FIRST_SECTION_BODY_TEXT") RankSubscriptionDetailFirstSectionBodyText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_SECOND_SECTION_IMAGE") RankSubscriptionDetailSecondSectionImage,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_SECOND_SECTION_TITLE_TEXT") RankSubscriptionDetailSecondSectionTitleText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_SECOND_SECTION_BODY_TEXT") RankSubscriptionDetailSecondSectionBodyText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_THIRD_SECTION_IMAGE") RankSubscriptionDetailThirdSectionImage,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_THIRD_SECTION_TITLE_TEXT") RankSubscriptionDetailThirdSectionTitleText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_THIRD_SECTION_BODY_TEXT") RankSubscriptionDetailThirdSectionBodyText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FOURTH_SECTION_IMAGE") RankSubscriptionDetailFourthSectionImage,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FOURTH_SECTION_TITLE_TEXT") RankSubscriptionDetailFourthSectionTitleText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FOURTH_SECTION_BODY_TEXT") RankSubscriptionDetailFourthSectionBodyText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FIFTH_SECTION_IMAGE") RankSubscriptionDetailFifthSectionImage,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FIFTH_SECTION_TITLE_TEXT") RankSubscriptionDetailFifthSectionTitleText,
    @SerializedName("RANK_SUBSCRIPTION_DETAIL_FIFTH_SECTION_BODY_TEXT") RankSubscriptionDetailFifthSectionBodyText,
    /**
     * RANK_TICKET keys share the RANK_ prefix but not RANK_SUBSCRIPTION_, so a prefix test on
     * "RANK_SUBSCRIPTION_" leaves them out.
     */
    @SerializedName("RANK_TICKET_LIST_IMAGE") RankTicketListImage,
    /**
     * The semicolon closes the constant list. No fields or methods follow, so each constant
     * carries only its name and its Gson string.
     */
    @SerializedName("RANK_TICKET_DETAIL_IMAGE") RankTicketDetailImage;

}
