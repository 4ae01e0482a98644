package com.android.KnowingLife.xfxc.zhct;

public final class R {

    public static final class interpolator {
        public static final int activity_trans_interpolator=0x7f050000;
    }
    public static final class integer {
        public static final int activity_trans_duration=0x7f0b0000;
    }
	public static final class layout {

		public static final int about_layout = 0x7f030000;
		
		public static final int activity_album_multiselect = 0x7f030001;
		public static final int activity_app_main = 0x7f030002;
		public static final int activity_main = 0x7f030003;
		public static final int activity_my_orders = 0x7f030004;
		
		public static final int activity_splash = 0x7f030005;
        public static final int address_add_layout = 0x7f030006;
        public static final int app_base_bottom_bar_layout = 0x7f030007;
        public static final int app_base_container_layout = 0x7f030008;
        public static final int app_base_dialog_layout = 0x7f030009;
        public static final int app_base_image_layout = 0x7f03000a;
        public static final int app_base_layout = 0x7f03000b;
        
        public static final int app_base_list_item_layout = 0x7f03000c;
        public static final int app_base_listview_layout = 0x7f03000d;
        public static final int app_base_my_listvie_layout = 0x7f03000e;
        public static final int app_base_webview_layout = 0x7f03000f;
        public static final int app_sms_back_dialog_layout = 0x7f030010;
        public static final int app_title = 0x7f030011;
        public static final int app_today_task_activity = 0x7f030012;
        public static final int app_today_task_list_item = 0x7f030013;
        public static final int app_user_edit_dialog = 0x7f030014;
        public static final int areawheel = 0x7f030015;
        
        public static final int becomerich_details_layout = 0x7f030016;
        public static final int becomerich_main_activity = 0x7f030017;
        public static final int becomerich_main_list_item = 0x7f030018;
        public static final int becomerich_mycomment_list_item = 0x7f030019;
        public static final int bottom_menu = 0x7f03001a;
        public static final int business_mainlist_items_item = 0x7f03001b;
        public static final int busyseason_addhelp = 0x7f03001c;
        public static final int busyseason_questindetails = 0x7f03001d;
        public static final int chat_slide_image = 0x7f03001e;
        
        public static final int chatting_activity = 0x7f03001f;
        public static final int chatting_app_grid = 0x7f030020;
        public static final int chatting_app_grid_item = 0x7f030021;
        public static final int chatting_app_panel = 0x7f030022;
        public static final int chatting_chatting_footer2 = 0x7f030023;
        public static final int chatting_emoji_item = 0x7f030024;
        public static final int chatting_item_avatar_from = 0x7f030025;
        public static final int chatting_item_avatar_to = 0x7f030026;
        public static final int chatting_item_file_from = 0x7f030027;
        public static final int chatting_item_file_to = 0x7f030028;
        public static final int chatting_item_from = 0x7f030029;
        public static final int chatting_item_from_picture = 0x7f03002a;
        public static final int chatting_item_from_voice = 0x7f03002b;
        public static final int chatting_item_to = 0x7f03002c;
        public static final int chatting_item_to_picture = 0x7f03002d;
        public static final int chatting_item_to_voice = 0x7f03002e;
        public static final int chatting_list_header = 0x7f03002f;
        public static final int chatting_old_chatting_footer2 = 0x7f030030;
        public static final int chatting_page_control_image = 0x7f030031;
        public static final int chatting_pull_to_refresh_view = 0x7f030032;
        public static final int chatting_smile_panel = 0x7f030033;
        public static final int chatting_voice_rcd_hint_window2 = 0x7f030034;
        
        public static final int choose_item = 0x7f030035;
        public static final int comment_emoji_layout = 0x7f030036;
        public static final int commodiity_popupwindow_list_item = 0x7f030037;
        public static final int commodity_buy_add_listitem = 0x7f030038;
        public static final int commodity_buy_add_newaddress = 0x7f030039;
        public static final int commodity_buy_layout = 0x7f03003a;
        public static final int commodity_buy_myaddress = 0x7f03003b;
        public static final int commodity_buy_selectpayway = 0x7f03003c;
        public static final int commodity_dialog_list_item = 0x7f03003d;
        public static final int commodity_list_item = 0x7f03003e;
        public static final int commodity_mycustomdialog_layout = 0x7f03003f;
        public static final int commodity_site_select_popupwindow = 0x7f030040;
        public static final int common_dialog_generic = 0x7f030041;
        public static final int common_loading_diloag = 0x7f030042;
        public static final int confirmedorders_listview_item = 0x7f030043;
        
        public static final int contact_group_header_layout = 0x7f030044;
        public static final int contact_home_list_item = 0x7f030045;
        public static final int contact_listview_header = 0x7f030046;
        public static final int contact_main_fragment = 0x7f030047;
        public static final int contact_member_detail_head = 0x7f030048;
        public static final int contact_member_detail_layout2 = 0x7f030049;
        public static final int contact_site_search_layout2 = 0x7f03004a;
        public static final int country_find = 0x7f03004b;
        public static final int country_find_header = 0x7f03004c;
        public static final int country_find_item = 0x7f03004d;
        public static final int country_industry_categories_find_layout = 0x7f03004e;
        public static final int country_industry_layout = 0x7f03004f;
        public static final int country_industry_recommend_hor = 0x7f030050;
        public static final int country_industry_recommend_hor_item = 0x7f030051;
        public static final int country_industry_recommend_listview = 0x7f030052;
        public static final int country_industry_recommend_listview_item = 0x7f030053;
        public static final int country_special_village_fragment_layout = 0x7f030054;
        
        public static final int culturalhall_address_list_item = 0x7f030055;
        public static final int culturalhall_addressmanager = 0x7f030056;
        public static final int culturalhall_list_item = 0x7f030057;
        public static final int culturalhall_manager_list_item = 0x7f030058;
        public static final int culturalhall_myattention_layout = 0x7f030059;
        public static final int culturalhall_publish = 0x7f03005a;
        public static final int culturalhall_publish_next = 0x7f03005b;
        public static final int date_picker_dialog = 0x7f03005c;
        
        public static final int date_picker_done_button = 0x7f03005d;
        public static final int date_picker_header_view = 0x7f03005e;
        public static final int date_picker_selected_date = 0x7f03005f;
        public static final int date_picker_view_animator = 0x7f030060;
        public static final int dialog_normal_txt_layout = 0x7f030061;
        
        public static final int dynamic_call_log_detail_layout = 0x7f030062;
        public static final int dynamic_calllog_detail_by_number_item = 0x7f030063;
        public static final int dynamic_calllog_list_item = 0x7f030064;
        public static final int dynamic_calllog_more_item = 0x7f030065;
        public static final int dynamic_notice_item = 0x7f030066;
        public static final int dynamic_notice_list_item = 0x7f030067;
        public static final int dynamic_system_detail_layout = 0x7f030068;
        public static final int dynamic_system_notice_list_item = 0x7f030069;
        
        public static final int edit_dialog = 0x7f03006a;
        
        public static final int feedback = 0x7f03006b;
        public static final int feedback_list_item = 0x7f03006c;
        public static final int feedback_list_layout = 0x7f03006d;
        public static final int finance_apply_activity = 0x7f03006e;
        public static final int finance_companydetail = 0x7f03006f;
        public static final int finance_main_activity = 0x7f030070;
        public static final int finance_main_list_header = 0x7f030071;
        public static final int finance_main_list_item = 0x7f030072;
        public static final int fragment_main_container = 0x7f030073;
        public static final int fragment_main_country_find = 0x7f030074;
        
        public static final int function_manager = 0x7f030075;
        public static final int hotel_list_image_item = 0x7f030076;
        public static final int hotel_price_processbar = 0x7f030077;
        public static final int hotel_specail_detail_header = 0x7f030078;
        public static final int hoteldetailshowimage_layout = 0x7f030079;
        public static final int hotelmoredetails_item = 0x7f03007a;
        public static final int hotelmoredetails_layout = 0x7f03007b;
        
        public static final int images_layout = 0x7f03007c;
        public static final int indicatorview_fixedviewpager = 0x7f03007d;
        public static final int indicatorview_scrollviewpager = 0x7f03007e;
        public static final int industry_detail_layout = 0x7f03007f;
        public static final int industrydetailshowimage_layout = 0x7f030080;
        public static final int info_comments_layout = 0x7f030081;
        public static final int infos_list = 0x7f030082;
        
        public static final int join_site_verify_childe_list_item = 0x7f030083;
        public static final int join_site_verify_list_item = 0x7f030084;
        public static final int join_site_verify_user_info = 0x7f030085;
        
        public static final int magistrate_coupon_comment_layout = 0x7f030086;
        public static final int magistrate_local_infomation_header = 0x7f030087;
        public static final int main_fragment_app_center_join_site_verify = 0x7f030088;
        public static final int main_fragment_app_center_login = 0x7f030089;
        public static final int map_view_layout = 0x7f03008a;
        public static final int map_xyrecommend_layout = 0x7f03008b;
        public static final int media_activity_enter_for_user_list_adapter = 0x7f03008c;
        public static final int media_activity_enter_for_user_list_layout = 0x7f03008d;
        public static final int media_activity_select_item = 0x7f03008e;
        public static final int media_add_pic = 0x7f03008f;
        public static final int media_article_content_activity_layout = 0x7f030090;
        
        public static final int media_article_report_activity = 0x7f030091;
        public static final int media_left_local = 0x7f030092;
        public static final int media_notice_comment_layout = 0x7f030093;
        public static final int media_notice_detail_activity = 0x7f030094;
        public static final int media_notice_detail_enter_for = 0x7f030095;
        public static final int media_notice_feedback_list_layout = 0x7f030096;
        public static final int media_notice_fragment = 0x7f030097;
        public static final int media_notice_list_item = 0x7f030098;
        public static final int media_notice_mine_collect_article = 0x7f030099;
        public static final int media_notice_mine_comment = 0x7f03009a;
        public static final int media_notice_public_overview = 0x7f03009b;
        public static final int media_notice_public_spinner_adapter = 0x7f03009c;
        public static final int media_receipt_list_adapter = 0x7f03009d;
        public static final int media_site_popupwindow_item = 0x7f03009e;
        public static final int media_site_select_popup_window = 0x7f03009f;
        public static final int media_slid_recom_fragment = 0x7f0300a0;
        public static final int media_slid_recom_fragment_list_item = 0x7f0300a1;
        public static final int media_slid_site_fragment = 0x7f0300a2;
        public static final int media_subscribe_layout = 0x7f0300a3;
        public static final int meida_notice_sold_page_layout = 0x7f0300a4;
        public static final int menu_item = 0x7f0300a5;
        public static final int menu_item_agin = 0x7f0300a6;
        public static final int menu_select = 0x7f0300a7;
        public static final int month = 0x7f0300a8;
        public static final int multi_select_imageview = 0x7f0300a9;
        public static final int my_alertdialog = 0x7f0300aa;
        public static final int my_becomerich_layout= 0x7f0300ab;
        public static final int my_finance_detail = 0x7f0300ac;
        public static final int my_hotel_order_listview_item = 0x7f0300ad;
        public static final int my_villages = 0x7f0300ae;
        public static final int my_villages_listview_item = 0x7f0300af;
        public static final int mycollect_layout = 0x7f0300b0;
        public static final int mycountrydustry_layout = 0x7f0300b1;
        public static final int myorder_listitem = 0x7f0300b2;
        public static final int need_this_for_maven = 0x7f0300b3;
        public static final int notice_promation_layout = 0x7f0300b4;
        public static final int order_hotel_detail = 0x7f0300b5;
        public static final int order_hotel_detail_bussiness = 0x7f0300b6;
        public static final int order_hotel_detail_check = 0x7f0300b7;
        public static final int order_hotel_detail_item = 0x7f0300b8;
        public static final int order_hotel_detail_public = 0x7f0300b9;
        public static final int orderhotel_layout = 0x7f0300ba;
        public static final int orderhotel_list_item = 0x7f0300bb;
        public static final int orderhoteladdperson_layout = 0x7f0300bc;
        public static final int orderhotelgetorder_layout = 0x7f0300bd;
        public static final int orderhotelmy_activity = 0x7f0300be;
        public static final int orderhotelmy_list_item = 0x7f0300bf;
        
        public static final int orderhotelnoaffirm_layout = 0x7f0300c0;
        public static final int orderhotelselectperson_layout = 0x7f0300c1;
        public static final int orderhotelselectperson_list_item = 0x7f0300c2;
        public static final int orderhoteltimeselectdialog_layout = 0x7f0300c3;
        public static final int orderinfo_layout = 0x7f0300c4;
        
        public static final int personal_information_dialog_item_layout = 0x7f0300c5;
        public static final int personal_information_dialog_layout = 0x7f0300c6;
        public static final int prompt_view_for_bind = 0x7f0300c7;
        public static final int prosess_item = 0x7f0300c8;
        public static final int pull_to_refresh_header_horizontal = 0x7f0300c9;
        public static final int pull_to_refresh_header_vertical = 0x7f0300ca;
        
        public static final int recomend_village_social = 0x7f0300cb;
        public static final int recomend_village_social_item = 0x7f0300cc;
        public static final int recommend_details_layout = 0x7f0300cd;
        public static final int recomment_adapter_item = 0x7f0300ce;
        public static final int round_corner_layout = 0x7f0300cf;
        
        public static final int scenery_details_layout = 0x7f0300d0;
        public static final int scenery_list= 0x7f0300d1;
        public static final int scenery_main_layout = 0x7f0300d2;
        public static final int scenery_main_list_header = 0x7f0300d3;
        public static final int scenery_publish_layout = 0x7f0300d4;
        public static final int scenery_select_tags = 0x7f0300d5;
        public static final int scenery_special_layout = 0x7f0300d6;
        public static final int scenery_tag_add_layout = 0x7f0300d7;
        public static final int scenery_tag_item_layout = 0x7f0300d8;
        public static final int server_tips_layout = 0x7f0300d9;
        public static final int setting = 0x7f0300da;
        public static final int setting_first_page_choice_list_item_layout = 0x7f0300db;
        public static final int setting_first_page_popwindow_listview_layout = 0x7f0300dc;
        public static final int setting_prefix_number_filter = 0x7f0300dd;
        public static final int share_panel = 0x7f0300de;
        
        public static final int site_create_description_layout = 0x7f0300df;
        public static final int site_create_layout = 0x7f0300e0;
        public static final int site_create_site_completed_dialog_layout = 0x7f0300e1;
        public static final int site_detail_layout = 0x7f0300e2;
        public static final int site_download_choose_layout = 0x7f0300e3;
        public static final int site_download_groupsite_list_item = 0x7f0300e4;
        public static final int site_expand_list_head = 0x7f0300e5;
        public static final int site_expandable_child = 0x7f0300e6;
        public static final int site_expandable_child_empty = 0x7f0300e7;
        public static final int site_expandable_child_xcempty = 0x7f0300e8;
        public static final int site_expandable_empty = 0x7f0300e9;
        public static final int site_expandable_group = 0x7f0300ea;
        public static final int site_finding_site_layout = 0x7f0300eb;
        public static final int site_finding_site_xfxclayout = 0x7f0300ec;
        public static final int site_group_layout = 0x7f0300ed;
        public static final int site_interest_layout = 0x7f0300ee;
        public static final int site_join_layout = 0x7f0300ef;
        public static final int site_local_contact_layout = 0x7f0300f0;
        public static final int site_member_add_relation = 0x7f0300f1;
        public static final int site_member_comment_item = 0x7f0300f2;
        public static final int site_member_comment_layout = 0x7f0300f3;
        public static final int site_member_correct_info_address_item_layout = 0x7f0300f4;
        public static final int site_member_correct_item_layout = 0x7f0300f5;
        public static final int site_member_correct_layout = 0x7f0300f6;
        public static final int site_member_detail_info_layout = 0x7f0300f7;
        public static final int site_member_detail_info_layout_xfxc = 0x7f0300f8;
        public static final int site_member_detail_item_address_layout = 0x7f0300f9;
        public static final int site_member_detail_item_layout_xfxc = 0x7f0300fa;
        public static final int site_member_detail_item_mobile_layout = 0x7f0300fb;
        public static final int site_member_detail_item_normal_layout = 0x7f0300fc;
        public static final int site_member_detail_item_per_consumption = 0x7f0300fd;
        public static final int site_member_detail_item_relation_grid_item = 0x7f0300fe;
        public static final int site_member_detail_item_relation_gridview = 0x7f0300ff;
        public static final int site_member_detail_item_relation_layout = 0x7f030100;
        public static final int site_member_detail_item_telphone_layout = 0x7f030101;
        public static final int site_member_detail_item_xphone_layout = 0x7f030102;
        public static final int site_member_dir_layout = 0x7f030103;
        public static final int site_member_dir_list_item_layout = 0x7f030104;
        public static final int site_member_list_layout = 0x7f030105;
        public static final int site_member_list_layout_xfxc = 0x7f030106;
        public static final int site_member_postcomment_layout = 0x7f030107;
        public static final int site_member_rel_item = 0x7f030108;
        public static final int site_member_rel_manager_item = 0x7f030109;
        public static final int site_member_relative_manage_layout = 0x7f03010a;
        public static final int site_member_sort_list_item_layout = 0x7f03010b;
        public static final int site_member_sort_list_item_layout_xfxc = 0x7f03010c;
        public static final int site_memo_detail_layout = 0x7f03010d;
        public static final int site_microurl_webview_layout = 0x7f03010e;
        public static final int site_order_layout = 0x7f03010f;
        public static final int site_order_list_item = 0x7f030110;
        public static final int site_personal_information_dialog_item_layout = 0x7f030111;
        public static final int site_personal_information_dialog_layout = 0x7f030112;
        public static final int site_search_advance_expandable_child = 0x7f030113;
        public static final int site_search_empty = 0x7f030114;
        public static final int site_search_expandable_child = 0x7f030115;
        public static final int site_search_layout = 0x7f030116;
        public static final int site_search_list_item = 0x7f030117;
        public static final int site_search_list_item_xfxc = 0x7f030118;
        public static final int site_search_list_layout = 0x7f030119;
        public static final int site_search_list_layout_xfxc = 0x7f03011a;
        public static final int site_usermember_collect_layout = 0x7f03011b;
        public static final int site_usermember_collect_sort_list_item_layout = 0x7f03011c;
        public static final int slide_view_merge = 0x7f03011d;
        public static final int special_main_layout = 0x7f03011e;
        public static final int splash_last = 0x7f03011f;
        

        public static final int tab_main = 0x7f030120;
        public static final int tab_top = 0x7f030121;
        public static final int tab_top_with_tips = 0x7f030122;
        public static final int time_header_label = 0x7f030123;
        public static final int time_picker_dialog = 0x7f030124;
        public static final int toggle_button = 0x7f030125;
        
        public static final int umeng_fb_atom = 0x7f030126;
        public static final int umeng_fb_conversation = 0x7f030127;
        public static final int umeng_fb_conversation_item = 0x7f030128;
        public static final int umeng_fb_conversations = 0x7f030129;
        public static final int umeng_fb_conversations_item = 0x7f03012a;
        public static final int umeng_fb_list_item = 0x7f03012b;
        public static final int umeng_fb_new_reply_alert_dialog = 0x7f03012c;
        public static final int umeng_fb_send_feedback = 0x7f03012d;
        public static final int umeng_socialize_actionbar = 0x7f03012e;
        public static final int umeng_socialize_at_item = 0x7f03012f;
        public static final int umeng_socialize_at_overlay = 0x7f030130;
        public static final int umeng_socialize_at_view = 0x7f030131;
        public static final int umeng_socialize_base_alert_dialog = 0x7f030132;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f030133;
        public static final int umeng_socialize_bind_select_dialog = 0x7f030134;
        public static final int umeng_socialize_comment_content = 0x7f030135;
        public static final int umeng_socialize_comment_detail = 0x7f030136;
        public static final int umeng_socialize_comment_detail_nomap = 0x7f030137;
        public static final int umeng_socialize_comment_item = 0x7f030138;
        public static final int umeng_socialize_comment_more = 0x7f030139;
        public static final int umeng_socialize_comment_view = 0x7f03013a;
        public static final int umeng_socialize_composer_header = 0x7f03013b;
        public static final int umeng_socialize_failed_load_page = 0x7f03013c;
        public static final int umeng_socialize_full_alert_dialog = 0x7f03013d;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f03013e;
        public static final int umeng_socialize_full_curtain = 0x7f03013f;
        public static final int umeng_socialize_oauth_dialog = 0x7f030140;
        public static final int umeng_socialize_post_comment = 0x7f030141;
        public static final int umeng_socialize_post_comment_platform = 0x7f030142;
        public static final int umeng_socialize_post_share = 0x7f030143;
        public static final int umeng_socialize_pull_to_refresh_header = 0x7f030144;
        public static final int umeng_socialize_shareboard_item = 0x7f030145;
        public static final int umeng_socialize_simple_spinner_item = 0x7f030146;
        public static final int umeng_socialize_titile_bar = 0x7f030147;
        public static final int umeng_socialize_titile_bar_comment = 0x7f030148;
        public static final int umeng_socialize_ucenter = 0x7f030149;
        public static final int umeng_socialize_ucenter_platform_item = 0x7f03014a;
        public static final int user_bind_phone_next_activity = 0x7f03014b;
        public static final int user_center = 0x7f03014c;
        public static final int user_center_bind_phone_activity = 0x7f03014d;
        public static final int user_center_modify_password = 0x7f03014e;
        public static final int user_fragment_main = 0x7f03014f;
        public static final int user_login_register_layout = 0x7f030150;
        public static final int user_login_set_password_activity = 0x7f030151;
        public static final int user_my_company_activity = 0x7f030152;
        public static final int user_my_company_dialog_normal_txt_layout = 0x7f030153;
        public static final int user_my_company_list_item_activity = 0x7f030154;
        public static final int user_myorder_item = 0x7f030155;
        public static final int user_password_get_back_activity = 0x7f030156;
        public static final int user_password_get_back_set_new_activity = 0x7f030157;
        public static final int user_setting_first_page_choice_list_item_layout = 0x7f030158;
        public static final int user_setting_first_page_popwindow_listview_layout = 0x7f030159;
        public static final int user_socialize_share = 0x7f03015a;
        public static final int user_socialize_shared_grid_view = 0x7f03015b;
        public static final int user_thanks_detail_layout = 0x7f03015c;
        public static final int user_today_task_activity = 0x7f03015d;
        public static final int user_today_task_list_item = 0x7f03015e;
        public static final int usercenter_gridview_item = 0x7f03015f;
        
        public static final int view_distance = 0x7f030160;
        public static final int view_region = 0x7f030161;
        public static final int viewpager_item = 0x7f030162;
        public static final int village_with_industry = 0x7f030163;
        public static final int village_with_industry_top = 0x7f030164;
        public static final int webview_layout = 0x7f030165;
        public static final int wedget_get_image = 0x7f030166;
        public static final int week = 0x7f030167;
        public static final int welcome_layout = 0x7f030168;
        public static final int widget_dialog_normal_txt_layout = 0x7f030169;
        public static final int widget_float_view = 0x7f03016a;
        public static final int widget_photo_choose = 0x7f03016b;
        public static final int xlistview_footer = 0x7f03016c;
        public static final int xlistview_header = 0x7f03016d;
        public static final int year_label_text_view = 0x7f03016e;
	}

	public static final class id {
		
		public static final int voice_rcd_hint_loading = 0x7f0a0120;
        public static final int voice_rcd_hint_rcding = 0x7f0a0117;
        public static final int voice_rcd_hint_tooshort = 0x7f0a0122;
        public static final int voice_rcd_normal_wording = 0x7f0a011b;
        public static final int voice_record_bt = 0x7f0a00f0;
        
        public static final int webView = 0x7f0a0619;
        public static final int webview = 0x7f0a0005;
        public static final int wedget_get_image_cancel = 0x7f0a06c0;
        public static final int wedget_get_image_from_storage = 0x7f0a06bf;
        public static final int wedget_get_image_take_photo = 0x7f0a06be;
        public static final int welcome_bg = 0x7f0a06c1;
        
        public static final int work_help_iv = 0x7f0a018a;
        public static final int wv = 0x7f0a0439;
        
        public static final int wv_comment = 0x7f0a025f;
        
        public static final int wv_promation = 0x7f0a035e;
        
        public static final int xfxc_addfsecod = 0x7f0a04da;
        public static final int xlistview_footer_content = 0x7f0a06cd;
        public static final int xlistview_footer_hint_textview = 0x7f0a06cf;
        public static final int xlistview_footer_progressbar = 0x7f0a06ce;
        public static final int xlistview_header_arrow = 0x7f0a06d4;
        public static final int xlistview_header_content = 0x7f0a06d0;
        public static final int xlistview_header_hint_textview = 0x7f0a06d2;
        public static final int xlistview_header_progressbar = 0x7f0a06d5;
        public static final int xlistview_header_text = 0x7f0a06d1;
        public static final int xlistview_header_time = 0x7f0a06d3;
        
        public static final int yes = 0x7f0a003b;
	}
}
