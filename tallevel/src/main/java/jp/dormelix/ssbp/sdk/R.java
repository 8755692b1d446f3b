package jp.dormelix.ssbp.sdk;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int fade_in = 0x7f010021;

    public static final int fade_out = 0x7f010022;
  }

  public static final class array {
    private array() {}

    public static final int sdk_com_google_android_gms_fonts_certs = 0x7f030010;

    public static final int sdk_com_google_android_gms_fonts_certs_dev = 0x7f030011;

    public static final int sdk_com_google_android_gms_fonts_certs_prod = 0x7f030012;

    public static final int sdk_preloaded_fonts = 0x7f030013;
  }

  public static final class color {
    private color() {}

    public static final int sdkColor334455 = 0x7f060364;

    public static final int sdkColorBlack = 0x7f060365;

    public static final int sdkColorBlue = 0x7f060366;

    public static final int sdkColorCyan = 0x7f060367;

    public static final int sdkColorDRKGRAY = 0x7f060368;

    public static final int sdkColorDetailsItemDescription = 0x7f060369;

    public static final int sdkColorE6334455 = 0x7f06036a;

    public static final int sdkColorEbecee = 0x7f06036b;

    public static final int sdkColorFFA500 = 0x7f06036c;

    public static final int sdkColorFefefe = 0x7f06036d;

    public static final int sdkColorGray = 0x7f06036e;

    public static final int sdkColorGreen = 0x7f06036f;

    public static final int sdkColorLTGRAY = 0x7f060370;

    public static final int sdkColorListItemTitle = 0x7f060371;

    public static final int sdkColorMagenta = 0x7f060372;

    public static final int sdkColorRed = 0x7f060373;

    public static final int sdkColorTransparent = 0x7f060374;

    public static final int sdkColorWhite = 0x7f060375;

    public static final int sdkColorYellow = 0x7f060376;
  }

  public static final class dimen {
    private dimen() {}

    public static final int sdk_micro_text = 0x7f0703de;

    public static final int sdk_small_text = 0x7f0703df;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_img_border = 0x7f08008a;

    public static final int divider = 0x7f0800d6;

    public static final int ic_baseline_arrow_back_ios_24 = 0x7f080164;

    public static final int ic_baseline_broken_image_24 = 0x7f080165;

    public static final int ic_baseline_favorite_24 = 0x7f080166;

    public static final int ic_baseline_favorite_border_24 = 0x7f080167;

    public static final int ic_baseline_location_on_24 = 0x7f080168;

    public static final int ic_baseline_new_releases_24 = 0x7f080169;

    public static final int ic_button_close = 0x7f08016e;

    public static final int ic_button_icon_back = 0x7f08016f;

    public static final int ic_button_icon_close = 0x7f080170;

    public static final int ic_button_unused_close = 0x7f080171;

    public static final int ic_button_use = 0x7f080172;

    public static final int ic_button_use_close = 0x7f080173;

    public static final int ic_button_used = 0x7f080174;

    public static final int ic_icon_fav_off = 0x7f0801a2;

    public static final int ic_icon_fav_on = 0x7f0801a3;

    public static final int ic_icon_map = 0x7f0801a4;

    public static final int ic_icon_new = 0x7f0801a5;

    public static final int ic_icon_used = 0x7f0801a6;

    public static final int loader = 0x7f0801fa;

    public static final int loading_spinner = 0x7f0801fb;

    public static final int sdk_bg_rectangle_black_round = 0x7f080297;

    public static final int sdk_bg_rectangle_white_round = 0x7f080298;

    public static final int sdk_bg_round = 0x7f080299;

    public static final int sdk_bg_white_round = 0x7f08029a;

    public static final int sdk_btn_notification_black = 0x7f08029b;

    public static final int sdk_btn_notification_blue = 0x7f08029c;

    public static final int sdk_btn_notification_cyan = 0x7f08029d;

    public static final int sdk_btn_notification_dkgray = 0x7f08029e;

    public static final int sdk_btn_notification_gray = 0x7f08029f;

    public static final int sdk_btn_notification_green = 0x7f0802a0;

    public static final int sdk_btn_notification_ltggray = 0x7f0802a1;

    public static final int sdk_btn_notification_magenta = 0x7f0802a2;

    public static final int sdk_btn_notification_red = 0x7f0802a3;

    public static final int sdk_btn_notification_transparent = 0x7f0802a4;

    public static final int sdk_btn_notification_white = 0x7f0802a5;

    public static final int sdk_btn_notification_yellow = 0x7f0802a6;

    public static final int sdk_btn_unused_close = 0x7f0802a7;

    public static final int sdk_btn_use_button = 0x7f0802a8;

    public static final int sdk_btn_use_close = 0x7f0802a9;

    public static final int sdk_btn_used_button = 0x7f0802aa;

    public static final int sdk_ic_cancel = 0x7f0802ab;

    public static final int sdk_ic_local_notifications = 0x7f0802ac;

    public static final int sdk_ic_play = 0x7f0802ad;
  }

  public static final class font {
    private font() {}

    public static final int sdk_noto_sans = 0x7f090001;

    public static final int sdk_noto_sans_bold = 0x7f090002;

    public static final int sdk_raleway_bold = 0x7f090003;

    public static final int sdk_raleway_medium = 0x7f090004;

    public static final int sdk_raleway_semibold = 0x7f090005;
  }

  public static final class id {
    private id() {}

    public static final int brand_guideline_ver = 0x7f0a009b;

    public static final int btnBack = 0x7f0a00a4;

    public static final int btnBarCodeUnusedAndCLose = 0x7f0a00a5;

    public static final int btnBarCodeUseAndCLose = 0x7f0a00a6;

    public static final int btnCouponCodeUnusedAndClose = 0x7f0a00a7;

    public static final int btnCouponCodeUseAndClose = 0x7f0a00a8;

    public static final int btnUseCoupon = 0x7f0a00a9;

    public static final int ct_coupon_code = 0x7f0a0101;

    public static final int favorite_guideline_ver = 0x7f0a019a;

    public static final int guideline_end_ver = 0x7f0a01cb;

    public static final int guideline_start_ver = 0x7f0a01cc;

    public static final int imBarcode = 0x7f0a01e9;

    public static final int imBrandLogo = 0x7f0a01ea;

    public static final int imShopAddress = 0x7f0a01eb;

    public static final int imvCoupon = 0x7f0a01f9;

    public static final int itemCardView = 0x7f0a0203;

    public static final int itemFavorite = 0x7f0a0204;

    public static final int itemNesScroll = 0x7f0a0206;

    public static final int itemNew = 0x7f0a0207;

    public static final int itemUsed = 0x7f0a0208;

    public static final int item_bottom_guide = 0x7f0a0209;

    public static final int item_brand_guide = 0x7f0a020a;

    public static final int item_button_close_barcode_guide = 0x7f0a020b;

    public static final int item_button_close_coupon_guide = 0x7f0a020c;

    public static final int item_favorite_guide = 0x7f0a0211;

    public static final int item_top_button_close_guide = 0x7f0a0217;

    public static final int item_top_guide = 0x7f0a0218;

    public static final int llItemContainer = 0x7f0a023f;

    public static final int llItemTarm = 0x7f0a0240;

    public static final int ll_barcode = 0x7f0a0241;

    public static final int ll_coupon_code = 0x7f0a0242;

    public static final int rlMain = 0x7f0a0372;

    public static final int sdk_brightcove_video_view = 0x7f0a03b0;

    public static final int sdk_btn_action = 0x7f0a03b1;

    public static final int sdk_btn_notification = 0x7f0a03b2;

    public static final int sdk_cl_main_view = 0x7f0a03b3;

    public static final int sdk_iv_notification = 0x7f0a03b4;

    public static final int sdk_ll_close = 0x7f0a03b5;

    public static final int sdk_ll_close_barcode = 0x7f0a03b6;

    public static final int sdk_ll_close_coupon_code = 0x7f0a03b7;

    public static final int sdk_ll_play_video = 0x7f0a03b8;

    public static final int sdk_rlt_main_view = 0x7f0a03b9;

    public static final int sdk_tv_content = 0x7f0a03ba;

    public static final int sdk_tv_title = 0x7f0a03bb;

    public static final int sdk_webview = 0x7f0a03bc;

    public static final int tvBrandName = 0x7f0a04bc;

    public static final int tvConditions = 0x7f0a04bd;

    public static final int tvConditionsTitle = 0x7f0a04be;

    public static final int tvContactUrl = 0x7f0a04bf;

    public static final int tvCouponName = 0x7f0a04c0;

    public static final int tvExpiry = 0x7f0a04c1;

    public static final int tvShopAddress = 0x7f0a04c2;

    public static final int tvUseLimit = 0x7f0a04c3;

    public static final int tv_coupon_code = 0x7f0a04c4;

    public static final int viewCoupon = 0x7f0a04e4;

    public static final int view_youtube_player = 0x7f0a04ef;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_coupon = 0x7f0d0021;

    public static final int activity_coupon_detail = 0x7f0d0022;

    public static final int item_coupon = 0x7f0d00dd;

    public static final int sdk_coupon_code_view = 0x7f0d015c;

    public static final int sdk_dialog_fragment_notification1 = 0x7f0d015d;

    public static final int sdk_dialog_fragment_notification2 = 0x7f0d015e;

    public static final int sdk_notification_collapsed = 0x7f0d015f;

    public static final int sdk_notification_coupon_conllapsed = 0x7f0d0160;

    public static final int sdk_notification_image_expanded = 0x7f0d0161;

    public static final int sdk_notification_video_expanded = 0x7f0d0162;

    public static final int sdk_offer_video_play_view = 0x7f0d0163;

    public static final int sdk_webview = 0x7f0d0164;
  }

  public static final class string {
    private string() {}

    public static final int sdk_banner_image = 0x7f1303d2;

    public static final int sdk_beacon_coupon_list_title = 0x7f1303d3;

    public static final int sdk_close_button = 0x7f1303d4;

    public static final int sdk_coupon_button_unused_close = 0x7f1303d5;

    public static final int sdk_coupon_button_use = 0x7f1303d6;

    public static final int sdk_coupon_button_use_close = 0x7f1303d7;

    public static final int sdk_coupon_button_used = 0x7f1303d8;

    public static final int sdk_coupon_company_name_default = 0x7f1303d9;

    public static final int sdk_coupon_contact_title = 0x7f1303da;

    public static final int sdk_coupon_lost_title = 0x7f1303db;

    public static final int sdk_coupon_static_term_of_use = 0x7f1303dc;

    public static final int sdk_coupon_use_limit_forever = 0x7f1303dd;

    public static final int sdk_coupon_use_limit_one_time = 0x7f1303de;

    public static final int sdk_disable_coupon_view = 0x7f1303df;

    public static final int sdk_favorite_coupon_list_title = 0x7f1303e0;

    public static final int sdk_favorite_not_yet_coupon_title = 0x7f1303e1;

    public static final int sdk_normal_coupon_list_title = 0x7f1303e2;

    public static final int sdk_not_yet_coupon_title = 0x7f1303e3;

    public static final int sdk_video_play_button = 0x7f1303e4;

    public static final int txtCredits = 0x7f1304a9;
  }

  public static final class style {
    private style() {}

    public static final int Theme_Sdk_InAppWeb = 0x7f1402c1;

    public static final int Theme_Sdk_VideoDialog = 0x7f1402c2;

    public static final int Theme_Transparent = 0x7f1402c7;
  }

  public static final class xml {
    private xml() {}

    public static final int network_security_config = 0x7f160003;
  }
}
