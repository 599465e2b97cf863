package com.teldavex.smxzs;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int dialog_vip_enter_anim = 2130837545;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int color_navi_selected = 2131034168;

    public static int doc_scan_bg_end = 2131034214;

    public static int doc_scan_bg_start = 2131034215;

    public static int edittext_bg = 2131034217;

    public static int erase_handwriting_bg = 2131034218;

    public static int home_vip_btn_bg_end = 2131034226;

    public static int home_vip_btn_bg_start = 2131034227;

    public static int home_vip_btn_textColor = 2131034228;

    public static int mine_vip_btn_bg_end = 2131034697;

    public static int mine_vip_btn_bg_start = 2131034698;

    public static int mine_vip_btn_textColor = 2131034699;

    public static int mine_vip_state_textColor = 2131034700;

    public static int navi_bg_end = 2131034756;

    public static int navi_bg_start = 2131034757;

    public static int pdf_to_word_bg = 2131034761;

    public static int remove_watermark_bg = 2131034771;

    public static int selector_navi_textcolor = 2131034778;

    public static int selector_vip_price_everyday = 2131034779;

    public static int selector_vip_price_total = 2131034780;

    public static int selector_vip_price_type = 2131034781;

    public static int text_recognize_bg_end = 2131034790;

    public static int text_recognize_bg_start = 2131034791;

    public static int tool_doc_scan_bg = 2131034794;

    public static int vip_discount_textColor = 2131034806;

    public static int vip_discount_textColor_end = 2131034807;

    public static int vip_discount_textColor_shadow = 2131034808;

    public static int vip_discount_textColor_start = 2131034809;

    public static int vip_price_selected_stroke = 2131034810;

    public static int vip_price_unselect_textColor = 2131034811;

    public static int vip_price_unselected_stroke = 2131034812;

    public static int vip_selected_bg_end = 2131034813;

    public static int vip_selected_bg_start = 2131034814;

    public static int vip_textColor = 2131034815;

    public static int vip_tips_bg_end = 2131034816;

    public static int vip_tips_bg_start = 2131034817;

    public static int vip_unselected_bg = 2131034818;

    public static int white = 2131034819;

    public static int word_to_pdf_bg = 2131034830;
  }

  public static final class drawable {
    private drawable() {}

    public static int icon_album = 2131165331;

    public static int icon_alipay = 2131165332;

    public static int icon_capture = 2131165335;

    public static int icon_caution = 2131165336;

    public static int icon_caution_circle = 2131165337;

    public static int icon_chat = 2131165338;

    public static int icon_edit = 2131165341;

    public static int icon_flash_close = 2131165342;

    public static int icon_flash_open = 2131165343;

    public static int icon_fullscreen = 2131165344;

    public static int icon_home_selected = 2131165345;

    public static int icon_home_unselected = 2131165346;

    public static int icon_home_vip = 2131165347;

    public static int icon_locking = 2131165351;

    public static int icon_mine_selected = 2131165353;

    public static int icon_mine_unselected = 2131165354;

    public static int icon_mine_vip = 2131165355;

    public static int icon_phone_login = 2131165356;

    public static int icon_portrait_default = 2131165357;

    public static int icon_portrait_login = 2131165358;

    public static int icon_privacy = 2131165359;

    public static int icon_protocol = 2131165360;

    public static int icon_search = 2131165363;

    public static int icon_service = 2131165364;

    public static int icon_setting = 2131165365;

    public static int icon_tool_selected = 2131165366;

    public static int icon_tool_unselected = 2131165367;

    public static int icon_triangle = 2131165368;

    public static int icon_upgrade = 2131165369;

    public static int icon_user = 2131165370;

    public static int icon_verify = 2131165371;

    public static int icon_wechat_login = 2131165372;

    public static int icon_wepay = 2131165373;

    public static int image_animal_recognize = 2131165374;

    public static int image_app_nam_hsm = 2131165375;

    public static int image_app_name = 2131165376;

    public static int image_app_name_hsm = 2131165377;

    public static int image_doc_scan = 2131165378;

    public static int image_erase_handwriting = 2131165379;

    public static int image_float_btn = 2131165380;

    public static int image_home_doc_scan = 2131165381;

    public static int image_home_measure_distance = 2131165382;

    public static int image_home_vip = 2131165383;

    public static int image_measure_distance = 2131165384;

    public static int image_measure_height = 2131165385;

    public static int image_mine_vip_opened = 2131165386;

    public static int image_mine_vip_unopened = 2131165387;

    public static int image_no_data = 2131165388;

    public static int image_pdf = 2131165389;

    public static int image_pdf_to_word = 2131165390;

    public static int image_plant_recognize = 2131165391;

    public static int image_redpack = 2131165392;

    public static int image_remove_watermark = 2131165393;

    public static int image_select_doc = 2131165394;

    public static int image_splash = 2131165395;

    public static int image_splash_hsm = 2131165396;

    public static int image_text_recognize = 2131165397;

    public static int image_vip_forever_title = 2131165398;

    public static int image_vip_upgrade = 2131165399;

    public static int image_vip_upgrade_bg = 2131165400;

    public static int image_word = 2131165401;

    public static int image_word_to_pdf = 2131165402;

    public static int selector_bg_vip_paytype = 2131165484;

    public static int selector_bg_vip_price = 2131165485;

    public static int selector_flash_state = 2131165487;

    public static int selector_icon_home = 2131165488;

    public static int selector_icon_mine = 2131165489;

    public static int selector_icon_tool = 2131165490;

    public static int shape_bg_cursor = 2131165494;

    public static int shape_bg_doc_select = 2131165496;

    public static int shape_bg_home_hot_left = 2131165497;

    public static int shape_bg_home_hot_right = 2131165498;

    public static int shape_bg_home_vip_btn = 2131165499;

    public static int shape_bg_mine_vip_btn = 2131165500;

    public static int shape_bg_open_vip_btn = 2131165501;

    public static int shape_bg_open_vip_tips = 2131165502;

    public static int shape_bg_paytype_selected = 2131165503;

    public static int shape_bg_paytype_unselected = 2131165504;

    public static int shape_bg_price_recommend = 2131165505;

    public static int shape_bg_price_selected = 2131165506;

    public static int shape_bg_price_unselected = 2131165507;

    public static int shape_bg_splash = 2131165508;

    public static int shape_bg_splash_hsm = 2131165509;

    public static int shape_bg_vip_discount = 2131165510;

    public static int shape_bg_vip_discount_unit = 2131165511;

    public static int shape_bg_vip_header = 2131165512;

    public static int shape_bg_vip_retain_header = 2131165513;

    public static int shape_crop_drag = 2131165521;
  }

  public static final class id {
    private id() {}

    public static int abl_header = 2131230741;

    public static int animal_recognize = 2131230804;

    public static int barrier = 2131230816;

    public static int cb_allow = 2131230833;

    public static int cb_protocol = 2131230834;

    public static int cb_reason_four = 2131230835;

    public static int cb_reason_one = 2131230836;

    public static int cb_reason_three = 2131230837;

    public static int cb_reason_two = 2131230838;

    public static int cl_bottom = 2131230851;

    public static int cl_container = 2131230852;

    public static int cl_content = 2131230853;

    public static int cl_discount = 2131230854;

    public static int cl_discount_price = 2131230855;

    public static int cl_footer = 2131230856;

    public static int cl_header = 2131230858;

    public static int cl_reason_four = 2131230859;

    public static int cl_reason_one = 2131230860;

    public static int cl_reason_three = 2131230861;

    public static int cl_reason_two = 2131230862;

    public static int cl_redpack = 2131230863;

    public static int cl_result_content = 2131230864;

    public static int cl_title = 2131230865;

    public static int cl_vip = 2131230866;

    public static int cv_image = 2131230890;

    public static int divider = 2131230914;

    public static int doc_scan = 2131230915;

    public static int el_empty = 2131230930;

    public static int erase_handwriting = 2131230937;

    public static int et_code = 2131230938;

    public static int et_content = 2131230939;

    public static int et_phone = 2131230940;

    public static int fl_container = 2131230956;

    public static int fv_render = 2131230963;

    public static int iv_alipay = 2131230995;

    public static int iv_capture = 2131230998;

    public static int iv_close = 2131230999;

    public static int iv_icon = 2131231001;

    public static int iv_logo = 2131231003;

    public static int iv_no_result = 2131231004;

    public static int iv_portrait = 2131231006;

    public static int iv_result_icon = 2131231009;

    public static int iv_select = 2131231010;

    public static int iv_title = 2131231012;

    public static int iv_user = 2131231013;

    public static int iv_vip = 2131231014;

    public static int iv_wepay = 2131231016;

    public static int measure_distance = 2131231064;

    public static int measure_height = 2131231065;

    public static int nsv_result = 2131231119;

    public static int pdf_to_word = 2131231135;

    public static int plant_recognize = 2131231140;

    public static int remove_watermark = 2131231161;

    public static int rv_content = 2131231169;

    public static int rv_general = 2131231170;

    public static int rv_image = 2131231171;

    public static int rv_price = 2131231172;

    public static int rv_privilege = 2131231173;

    public static int status_bar = 2131231272;

    public static int sv_preview = 2131231278;

    public static int text_recognize = 2131231303;

    public static int tv_album = 2131231340;

    public static int tv_alipay = 2131231341;

    public static int tv_cancel = 2131231347;

    public static int tv_caution = 2131231348;

    public static int tv_close = 2131231349;

    public static int tv_confirm = 2131231350;

    public static int tv_countdown_hour = 2131231352;

    public static int tv_countdown_millisecond = 2131231353;

    public static int tv_countdown_minute = 2131231354;

    public static int tv_countdown_second = 2131231355;

    public static int tv_countdown_title = 2131231356;

    public static int tv_desc = 2131231357;

    public static int tv_discount = 2131231358;

    public static int tv_discount_desc = 2131231359;

    public static int tv_discount_price = 2131231360;

    public static int tv_discount_title = 2131231361;

    public static int tv_discount_unit = 2131231362;

    public static int tv_feature = 2131231365;

    public static int tv_flash = 2131231366;

    public static int tv_full = 2131231367;

    public static int tv_general_title = 2131231368;

    public static int tv_home = 2131231372;

    public static int tv_indicator = 2131231373;

    public static int tv_limit = 2131231374;

    public static int tv_login = 2131231376;

    public static int tv_mine = 2131231378;

    public static int tv_name = 2131231379;

    public static int tv_negative = 2131231380;

    public static int tv_no_result = 2131231381;

    public static int tv_oneKey = 2131231382;

    public static int tv_open = 2131231383;

    public static int tv_open_tips = 2131231384;

    public static int tv_positive = 2131231387;

    public static int tv_price = 2131231388;

    public static int tv_price_everyday = 2131231389;

    public static int tv_price_origin = 2131231390;

    public static int tv_price_total = 2131231391;

    public static int tv_privacy = 2131231392;

    public static int tv_privilege_title = 2131231393;

    public static int tv_protocol = 2131231395;

    public static int tv_reason_four = 2131231396;

    public static int tv_reason_one = 2131231397;

    public static int tv_reason_three = 2131231398;

    public static int tv_reason_title = 2131231399;

    public static int tv_reason_two = 2131231400;

    public static int tv_recommend = 2131231401;

    public static int tv_result_desc = 2131231402;

    public static int tv_result_label = 2131231403;

    public static int tv_result_link = 2131231404;

    public static int tv_result_name = 2131231405;

    public static int tv_result_title = 2131231406;

    public static int tv_select = 2131231407;

    public static int tv_size = 2131231408;

    public static int tv_state = 2131231409;

    public static int tv_timer = 2131231410;

    public static int tv_tips = 2131231411;

    public static int tv_tips_one = 2131231412;

    public static int tv_tips_title = 2131231413;

    public static int tv_tips_two = 2131231414;

    public static int tv_title = 2131231415;

    public static int tv_tool = 2131231416;

    public static int tv_type = 2131231417;

    public static int tv_unregister = 2131231418;

    public static int tv_unregister_desc = 2131231419;

    public static int tv_upgrade_desc = 2131231420;

    public static int tv_upgrade_title = 2131231421;

    public static int tv_user = 2131231422;

    public static int tv_username = 2131231423;

    public static int tv_vip = 2131231424;

    public static int tv_wechat = 2131231425;

    public static int tv_wepay = 2131231426;

    public static int view_bg = 2131231434;

    public static int view_countdown = 2131231435;

    public static int view_divider = 2131231436;

    public static int view_footer = 2131231438;

    public static int view_hot_left = 2131231439;

    public static int view_hot_right = 2131231440;

    public static int view_indicator = 2131231441;

    public static int view_price = 2131231444;

    public static int view_privacy = 2131231445;

    public static int view_privacy_divider = 2131231446;

    public static int view_protocol = 2131231447;

    public static int view_protocol_divider = 2131231448;

    public static int view_record = 2131231449;

    public static int view_record_divider = 2131231450;

    public static int view_select = 2131231451;

    public static int view_service = 2131231452;

    public static int view_service_divider = 2131231453;

    public static int view_setting = 2131231454;

    public static int view_setting_divider = 2131231455;

    public static int view_title = 2131231456;

    public static int view_upgrade = 2131231462;

    public static int view_upgrade_divider = 2131231463;

    public static int view_version = 2131231464;

    public static int view_version_divider = 2131231465;

    public static int view_vip = 2131231466;

    public static int word_to_pdf = 2131231474;
  }

  public static final class layout {
    private layout() {}

    public static int activity_doc_convert = 2131427358;

    public static int activity_doc_select = 2131427359;

    public static int activity_image_crop = 2131427360;

    public static int activity_image_operate = 2131427361;

    public static int activity_image_result = 2131427362;

    public static int activity_login = 2131427363;

    public static int activity_main = 2131427364;

    public static int activity_preview = 2131427365;

    public static int activity_setting = 2131427366;

    public static int activity_splash = 2131427367;

    public static int activity_unregister = 2131427368;

    public static int activity_vip = 2131427369;

    public static int dialog_vip_discount = 2131427390;

    public static int dialog_vip_retain = 2131427391;

    public static int dialog_vip_upgrade = 2131427392;

    public static int fragment_home = 2131427393;

    public static int fragment_mine = 2131427394;

    public static int fragment_tool = 2131427395;

    public static int item_common = 2131427396;

    public static int item_common_text = 2131427397;

    public static int item_home_general = 2131427398;

    public static int item_home_hot = 2131427399;

    public static int item_tool = 2131427400;

    public static int item_tool_group = 2131427401;

    public static int item_vip = 2131427402;

    public static int item_vip_countdown = 2131427403;

    public static int item_vip_price = 2131427404;

    public static int item_vip_privilege = 2131427405;

    public static int item_vip_privilege_title = 2131427406;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;

    public static int icon_logo = 2131558401;
  }

  public static final class string {
    private string() {}

    public static int account_unregister = 2131755040;

    public static int account_unregister_btn_desc = 2131755041;

    public static int account_unregister_btn_text = 2131755042;

    public static int account_unregister_reason_four = 2131755043;

    public static int account_unregister_reason_one = 2131755044;

    public static int account_unregister_reason_three = 2131755045;

    public static int account_unregister_reason_title = 2131755046;

    public static int account_unregister_reason_two = 2131755047;

    public static int account_unregister_risk = 2131755048;

    public static int account_unregister_tips_one = 2131755049;

    public static int account_unregister_tips_title = 2131755050;

    public static int account_unregister_tips_two = 2131755051;

    public static int agree = 2131755052;

    public static int agree_and_use = 2131755053;

    public static int album_import = 2131755054;

    public static int alipay = 2131755055;

    public static int all_area = 2131755056;

    public static int all_doc = 2131755057;

    public static int already_forever_vip = 2131755058;

    public static int already_last_version = 2131755059;

    public static int animal_recognize = 2131755061;

    public static int app_name = 2131755062;

    public static int app_name_hsm = 2131755063;

    public static int ar_measure_distance = 2131755066;

    public static int ar_measure_height = 2131755067;

    public static int baike = 2131755068;

    public static int camera_permission = 2131755079;

    public static int cancel = 2131755080;

    public static int check_origin_image = 2131755084;

    public static int check_upgrade = 2131755085;

    public static int close_origin_image = 2131755087;

    public static int colon = 2131755088;

    public static int confirm = 2131755089;

    public static int congratulate_become_lucky_boy = 2131755091;

    public static int contact_service = 2131755092;

    public static int convert_to_pdf = 2131755093;

    public static int convert_to_word = 2131755094;

    public static int copy = 2131755095;

    public static int copy_success = 2131755096;

    public static int count_down = 2131755097;

    public static int countdown = 2131755098;

    public static int crop_area = 2131755099;

    public static int crop_area_invalide = 2131755100;

    public static int crop_area_too_small = 2131755101;

    public static int date_and_size_format = 2131755102;

    public static int disagree = 2131755103;

    public static int doc_scan = 2131755105;

    public static int doc_scan_desc = 2131755106;

    public static int download_ar_plugin_error = 2131755107;

    public static int download_plugin = 2131755108;

    public static int erase_handwriting = 2131755109;

    public static int feature_file_read_write = 2131755115;

    public static int feature_preview_photo = 2131755116;

    public static int feature_privilege = 2131755117;

    public static int flash_open = 2131755118;

    public static int forever = 2131755119;

    public static int forever_vip = 2131755120;

    public static int friendly_tips = 2131755121;

    public static int general_feature = 2131755122;

    public static int goto_unlock = 2131755123;

    public static int granted_immediately = 2131755124;

    public static int home = 2131755126;

    public static int image_invalid = 2131755130;

    public static int image_is_null = 2131755131;

    public static int login = 2131755134;

    public static int login_cancel = 2131755135;

    public static int login_get_verify = 2131755136;

    public static int login_input_phone_verify = 2131755137;

    public static int login_input_verify_hint = 2131755138;

    public static int login_oneKey_login = 2131755139;

    public static int login_privacy_protocol = 2131755140;

    public static int login_select_type = 2131755141;

    public static int login_success = 2131755142;

    public static int login_user_login = 2131755143;

    public static int login_wechat_login = 2131755144;

    public static int measure_distance = 2131755178;

    public static int measure_distance_desc = 2131755179;

    public static int mine = 2131755180;

    public static int mine_vip_desc = 2131755181;

    public static int network_recode_code = 2131755244;

    public static int no_data = 2131755245;

    public static int no_result = 2131755246;

    public static int normal_user = 2131755247;

    public static int not_animal = 2131755248;

    public static int not_limit = 2131755249;

    public static int not_login = 2131755250;

    public static int not_plant = 2131755251;

    public static int one_key_login_failed = 2131755252;

    public static int open_immediately = 2131755253;

    public static int open_permission = 2131755254;

    public static int open_permission_tips = 2131755255;

    public static int open_system_folder = 2131755256;

    public static int out_of_use = 2131755257;

    public static int over_try_count_limit = 2131755258;

    public static int over_use_count_limit = 2131755259;

    public static int pay_cancel = 2131755265;

    public static int pay_failed_tips = 2131755266;

    public static int pay_success = 2131755267;

    public static int pdf_to_word = 2131755268;

    public static int personal_profile = 2131755269;

    public static int plant_recognize = 2131755270;

    public static int please_check_privacy = 2131755271;

    public static int please_input_correct_code = 2131755272;

    public static int please_input_correct_phone = 2131755273;

    public static int please_input_phone = 2131755274;

    public static int please_input_verify = 2131755275;

    public static int privacy_policy = 2131755276;

    public static int privacy_policy_quote = 2131755277;

    public static int privacy_policy_tips = 2131755278;

    public static int privacy_policy_tips_after_refuse = 2131755279;

    public static int recognize_result = 2131755280;

    public static int record_code = 2131755281;

    public static int regain = 2131755282;

    public static int register_or_login = 2131755283;

    public static int remove_watermark = 2131755284;

    public static int renew_vip = 2131755285;

    public static int reselect = 2131755286;

    public static int rotate = 2131755287;

    public static int save = 2131755288;

    public static int save_failed = 2131755289;

    public static int save_success = 2131755290;

    public static int select_convert_doc = 2131755295;

    public static int select_convert_doc_search_hint = 2131755296;

    public static int select_pdf_file = 2131755298;

    public static int select_word_file = 2131755300;

    public static int senior_member = 2131755301;

    public static int service = 2131755302;

    public static int setting = 2131755303;

    public static int storage_permission = 2131755307;

    public static int text_recognize = 2131755309;

    public static int text_recognize_desc = 2131755310;

    public static int text_recognize_result_tips = 2131755311;

    public static int tool = 2131755312;

    public static int two_digit_format = 2131755362;

    public static int unsupported_ar_devices_tips = 2131755363;

    public static int upgrade_immediately = 2131755364;

    public static int use_immediately = 2131755365;

    public static int user_nickname = 2131755366;

    public static int user_protocol = 2131755367;

    public static int user_protocol_quote_format = 2131755368;

    public static int version_code = 2131755369;

    public static int version_format = 2131755370;

    public static int vip_agree_protocol = 2131755371;

    public static int vip_center = 2131755372;

    public static int vip_confirm_and_open = 2131755373;

    public static int vip_discount_congratulation = 2131755374;

    public static int vip_discount_desc = 2131755375;

    public static int vip_discount_end = 2131755376;

    public static int vip_expired_format = 2131755377;

    public static int vip_privilege_compare = 2131755378;

    public static int vip_read_and_agree_protocol = 2131755379;

    public static int vip_retain_discount_title = 2131755380;

    public static int vip_subscribe_forever_desc = 2131755381;

    public static int wepay = 2131755382;

    public static int word_to_pdf = 2131755383;

    public static int yuan = 2131755384;

    public static int yuan_format = 2131755385;

    public static int zero_zero = 2131755386;
  }

  public static final class style {
    private style() {}

    public static int DialogVipAnim = 2131820832;

    public static int Theme_ScanAssistant = 2131821173;

    public static int Theme_Splash = 2131821174;

    public static int Theme_Splash_Hsm = 2131821175;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;
  }
}
