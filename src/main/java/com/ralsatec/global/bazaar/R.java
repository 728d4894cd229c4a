package com.ralsatec.global.bazaar;

public final class R {
    private R() {
    }

    /**
     * Holds the integer IDs for this package's string resources as public static final fields. Code
     * passes these to Android calls such as Resources.getString, so each value must match an entry in
     * the compiled resource table. A value with no matching entry makes getString throw
     * Resources.NotFoundException, and a value that matches a different entry quietly shows the wrong
     * text.
     */
    public static final class string {
        /**
         * Every ID here follows Android's 0xPPTTEEEE layout and shares the 0x7f0e prefix, so all of
         * them sit in one package and one resource type. Only the low 16 bits tell them apart, for
         * example 0x7f0e001a is entry 0x001a, which is 26. Two fields with the same value would
         * resolve to the same string.
         */
        public static final int abc_action_bar_home_description = 0x7f0e0000;
        public static final int abc_action_bar_up_description = 0x7f0e0001;
        public static final int abc_action_menu_overflow_description = 0x7f0e0002;
        public static final int abc_action_mode_done = 0x7f0e0003;
        public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
        public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
        public static final int abc_capital_off = 0x7f0e0006;
        public static final int abc_capital_on = 0x7f0e0007;
        public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
        public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
        public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
        public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
        public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
        public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
        public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
        public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
        public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
        public static final int abc_prepend_shortcut_label = 0x7f0e0011;
        public static final int abc_search_hint = 0x7f0e0012;
        public static final int abc_searchview_description_clear = 0x7f0e0013;
        public static final int abc_searchview_description_query = 0x7f0e0014;
        public static final int abc_searchview_description_search = 0x7f0e0015;
        public static final int abc_searchview_description_submit = 0x7f0e0016;
        public static final int abc_searchview_description_voice = 0x7f0e0017;
        public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
        public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
        public static final int abc_toolbar_collapse_description = 0x7f0e001a;
        public static final int common_google_play_services_unknown_issue = 0x7f0e0088;
        /**
         * From this point on, the names are in alphabetical order but the values are not. A value
         * belongs to its name, not to its position in the file, so re-sorting or renumbering these
         * lines would point names at other strings.
         */
        public static final int hg_sdk_account_cancellating_tip = 0x7f0e0197;
        public static final int hg_sdk_account_center = 0x7f0e0156;
        public static final int hg_sdk_account_center_has_set_pwd = 0x7f0e014f;
        public static final int hg_sdk_account_center_set_pwd = 0x7f0e013f;
        public static final int hg_sdk_bind_failed_call_again = 0x7f0e00fc;
        public static final int hg_sdk_continue_login = 0x7f0e0107;
        public static final int hg_sdk_current_login = 0x7f0e0114;
        public static final int hg_sdk_delete_account = 0x7f0e010c;
        public static final int hg_sdk_email_bind_agree_text = 0x7f0e00fa;
        public static final int hg_sdk_email_bind_detail = 0x7f0e01ac;
        public static final int hg_sdk_email_bind_failed = 0x7f0e01a6;
        public static final int hg_sdk_email_bind_next = 0x7f0e013c;
        public static final int hg_sdk_email_bind_success = 0x7f0e017a;
        public static final int hg_sdk_email_bind_title = 0x7f0e0190;
        public static final int hg_sdk_email_edit_hint = 0x7f0e01a7;
        public static final int hg_sdk_email_edit_verify_again = 0x7f0e0106;
        public static final int hg_sdk_email_edit_verify_hint = 0x7f0e0135;
        public static final int hg_sdk_email_verify_detail = 0x7f0e0167;
        public static final int hg_sdk_email_verify_finish = 0x7f0e015b;
        public static final int hg_sdk_email_verify_previous = 0x7f0e0141;
        public static final int hg_sdk_email_verify_problem = 0x7f0e0131;
        public static final int hg_sdk_email_verify_title = 0x7f0e0118;
        public static final int hg_sdk_go_to_bind = 0x7f0e0174;
        public static final int hg_sdk_got_it = 0x7f0e011a;
        public static final int hg_sdk_has_binded = 0x7f0e012f;
        public static final int hg_sdk_help_center = 0x7f0e015f;
        public static final int hg_sdk_i_agree_and_continue = 0x7f0e0111;
        public static final int hg_sdk_login_code_tips = 0x7f0e014e;
        public static final int hg_sdk_logout_url_empty = 0x7f0e0195;
        public static final int hg_sdk_order_fail_contact_cs = 0x7f0e01a0;
        public static final int hg_sdk_order_fail_props_fail = 0x7f0e0143;
        public static final int hg_sdk_order_success_not_deliver_goods = 0x7f0e016e;
        public static final int hg_sdk_order_success_whether_get_it = 0x7f0e0147;
        public static final int hg_sdk_pay_failed_help_back_to_game = 0x7f0e011f;
        public static final int hg_sdk_protocol_and_policy = 0x7f0e016d;
        public static final int hg_sdk_protocol_and_policy_pre = 0x7f0e01af;
        public static final int hg_sdk_protocol_and_policy_tip = 0x7f0e019a;
        public static final int hg_sdk_select_login_mode = 0x7f0e016b;
        public static final int hg_sdk_select_mode_to_save = 0x7f0e0149;
        public static final int hg_sdk_setting_pwd = 0x7f0e0155;
        public static final int hg_sdk_switch = 0x7f0e0146;
        public static final int hg_sdk_tourist_tips = 0x7f0e0185;
        public static final int hg_sdk_upload_issues = 0x7f0e0150;
        public static final int hg_sdk_upload_issues_tips = 0x7f0e0109;
        public static final int hg_sdk_upload_issues_title = 0x7f0e0123;
        public static final int hg_sdk_upload_issues_upload_btn = 0x7f0e017e;
        public static final int hg_sdk_upload_issues_upload_success = 0x7f0e0134;
        public static final int hg_sdk_upload_issues_whether_upload_tips = 0x7f0e0105;
        public static final int hg_str_account = 0x7f0e018c;
        public static final int hg_str_account_psd_error = 0x7f0e0132;
        public static final int hg_str_add_common_used = 0x7f0e0112;
        public static final int hg_str_add_new_account = 0x7f0e0170;
        public static final int hg_str_agree = 0x7f0e0151;
        public static final int hg_str_agree_with_counter = 0x7f0e0169;
        public static final int hg_str_already_rela = 0x7f0e012d;
        public static final int hg_str_auto_login_tip = 0x7f0e0148;
        public static final int hg_str_bind_mail_less_than_one_month = 0x7f0e0194;
        public static final int hg_str_cancel = 0x7f0e010f;
        public static final int hg_str_change_account = 0x7f0e018b;
        public static final int hg_str_close = 0x7f0e0119;
        public static final int hg_str_confirm = 0x7f0e0142;
        public static final int hg_str_copy_success = 0x7f0e018e;
        public static final int hg_str_custom_email = 0x7f0e0193;
        public static final int hg_str_custom_phone_num = 0x7f0e00fb;
        public static final int hg_str_delete_tip = 0x7f0e01b1;
        public static final int hg_str_facebook = 0x7f0e0140;
        public static final int hg_str_fb_fans_page = 0x7f0e013e;
        public static final int hg_str_gamewith = 0x7f0e012b;
        public static final int hg_str_go_bind = 0x7f0e016a;
        public static final int hg_str_google = 0x7f0e0162;
        public static final int hg_str_google_service_not_available = 0x7f0e017d;
        public static final int hg_str_help_support = 0x7f0e01a2;
        public static final int hg_str_hms = 0x7f0e0171;
        public static final int hg_str_input_account_hint = 0x7f0e0153;
        public static final int hg_str_input_password_hint = 0x7f0e0180;
        public static final int hg_str_last_login = 0x7f0e0176;
        public static final int hg_str_last_order_failed = 0x7f0e011b;
        public static final int hg_str_last_order_success = 0x7f0e0192;
        public static final int hg_str_line = 0x7f0e0189;
        public static final int hg_str_loading = 0x7f0e0104;
        public static final int hg_str_login = 0x7f0e00ff;
        public static final int hg_str_login_account_invalid = 0x7f0e0196;
        public static final int hg_str_login_before = 0x7f0e01a3;
        public static final int hg_str_login_cancle = 0x7f0e0110;
        public static final int hg_str_login_failed = 0x7f0e0126;
        public static final int hg_str_login_not_install_line_prompt = 0x7f0e014a;
        public static final int hg_str_login_protocol_and = 0x7f0e017c;
        public static final int hg_str_login_protocol_tip = 0x7f0e0101;
        public static final int hg_str_login_succeed = 0x7f0e015d;
        public static final int hg_str_login_success = 0x7f0e0177;
        public static final int hg_str_mail = 0x7f0e0144;
        public static final int hg_str_message_install_prompt = 0x7f0e0164;
        public static final int hg_str_n_days_ago = 0x7f0e010d;
        public static final int hg_str_n_hours_ago = 0x7f0e0137;
        public static final int hg_str_n_minutes_ago = 0x7f0e0128;
        public static final int hg_str_new_game = 0x7f0e011c;
        public static final int hg_str_no = 0x7f0e00f9;
        public static final int hg_str_no_bind_tip = 0x7f0e00fe;
        public static final int hg_str_no_more_tips = 0x7f0e0127;
        public static final int hg_str_oppo = 0x7f0e0154;
        public static final int hg_str_password = 0x7f0e017b;
        public static final int hg_str_pay_amount = 0x7f0e0187;
        public static final int hg_str_pay_choose_chancle = 0x7f0e0145;
        public static final int hg_str_pay_contiue_pay = 0x7f0e01a4;
        public static final int hg_str_pay_email = 0x7f0e01a1;
        public static final int hg_str_pay_exit_message = 0x7f0e0129;
        public static final int hg_str_pay_goods = 0x7f0e0113;
        public static final int hg_str_pay_not_install_onestore_prompt = 0x7f0e0178;
        public static final int hg_str_pay_sure_exit = 0x7f0e0152;
        public static final int hg_str_personal_center = 0x7f0e013b;
        public static final int hg_str_personnel_agreement = 0x7f0e0179;
        public static final int hg_str_protocol_accept = 0x7f0e0138;
        public static final int hg_str_protocol_continue = 0x7f0e0186;
        public static final int hg_str_protocol_exit = 0x7f0e01ae;
        public static final int hg_str_protocol_refuse = 0x7f0e018f;
        public static final int hg_str_protocol_refuse_prompt = 0x7f0e01ab;
        public static final int hg_str_protocol_title = 0x7f0e014b;
        /**
         * This is a blank final, so the compiler requires exactly one assignment to it in the static
         * initializer below. Adding an initializer here while keeping that assignment, or removing the
         * assignment, makes the class fail to compile.
         */
        public static final int hg_str_recharge_gg_err_pay;
        public static final int hg_str_register_account = 0x7f0e019e;
        public static final int hg_str_register_account_prompt = 0x7f0e0115;
        public static final int hg_str_rela_succeed = 0x7f0e01b3;
        public static final int hg_str_rela_succeed_tip = 0x7f0e0117;
        public static final int hg_str_relation = 0x7f0e00f8;
        public static final int hg_str_relation_account_bind = 0x7f0e0188;
        public static final int hg_str_relation_account_bind_id = 0x7f0e013d;
        public static final int hg_str_relation_account_bind_inherit_psd = 0x7f0e0139;
        public static final int hg_str_relation_account_bind_psd_hint = 0x7f0e0173;
        public static final int hg_str_relation_account_bind_repeat_psd = 0x7f0e016c;
        public static final int hg_str_relation_account_bind_setted_tip_one = 0x7f0e019b;
        public static final int hg_str_relation_account_bind_setted_tip_two = 0x7f0e010e;
        public static final int hg_str_relation_account_bind_third = 0x7f0e0122;
        public static final int hg_str_relation_account_bind_tip_one = 0x7f0e0191;
        public static final int hg_str_relation_account_bind_tip_three = 0x7f0e010a;
        public static final int hg_str_relation_account_bind_tip_two = 0x7f0e0166;
        public static final int hg_str_relation_failed = 0x7f0e015a;
        public static final int hg_str_relation_fb = 0x7f0e01a5;
        public static final int hg_str_relation_google = 0x7f0e0102;
        public static final int hg_str_relation_hms = 0x7f0e019d;
        public static final int hg_str_relation_line = 0x7f0e00fd;
        public static final int hg_str_relation_oppo = 0x7f0e0160;
        public static final int hg_str_relation_suid_login = 0x7f0e010b;
        public static final int hg_str_relation_twitter = 0x7f0e0157;
        public static final int hg_str_reminder = 0x7f0e018a;
        public static final int hg_str_request_confirm = 0x7f0e0124;
        public static final int hg_str_request_not_confirm_prompt = 0x7f0e01b2;
        public static final int hg_str_request_prompt = 0x7f0e015c;
        public static final int hg_str_retry_request_confirm = 0x7f0e019f;
        public static final int hg_str_retry_request_prompt = 0x7f0e016f;
        public static final int hg_str_rule_agreement = 0x7f0e012e;
        public static final int hg_str_save_account = 0x7f0e013a;
        public static final int hg_str_save_content = 0x7f0e01ad;
        public static final int hg_str_share_failed = 0x7f0e0183;
        public static final int hg_str_share_not_install_line_prompt = 0x7f0e0182;
        public static final int hg_str_share_permission_prompt = 0x7f0e0125;
        public static final int hg_str_share_success = 0x7f0e01b4;
        public static final int hg_str_suid_login_id_hint = 0x7f0e0121;
        public static final int hg_str_suid_login_psd_hint = 0x7f0e01a8;
        public static final int hg_str_suid_login_tip_one = 0x7f0e0130;
        public static final int hg_str_suid_login_tip_two = 0x7f0e017f;
        public static final int hg_str_suid_login_title = 0x7f0e014d;
        public static final int hg_str_suid_modify_psd = 0x7f0e0198;
        public static final int hg_str_suid_modify_psd_success = 0x7f0e01b0;
        public static final int hg_str_suid_psd_difference = 0x7f0e0100;
        public static final int hg_str_suid_set_psd_success = 0x7f0e0133;
        public static final int hg_str_tourist = 0x7f0e0175;
        public static final int hg_str_tourists_can_not_bind_mail = 0x7f0e011e;
        public static final int hg_str_twitter = 0x7f0e018d;
        public static final int hg_str_twitter_login_failed = 0x7f0e012c;
        public static final int hg_str_unbound = 0x7f0e0158;
        public static final int hg_str_user_agreement = 0x7f0e015e;
        public static final int hg_str_welcome_hero = 0x7f0e0161;
        public static final int hg_str_welcome_pay_center = 0x7f0e0159;
        public static final int hg_str_welcome_tourist = 0x7f0e012a;
        public static final int hg_str_what_hero_id = 0x7f0e0120;
        public static final int hg_str_yes = 0x7f0e0184;
        public static final int ht_str_change_bound = 0x7f0e0181;
        public static final int network_connection_fails = 0x7f0e0116;
        public static final int search_menu_title = 0x7f0e00ec;
        public static final int status_bar_notification_info_overflow = 0x7f0e00f0;

        static {
            // Because this field is assigned in a static block, it is not a compile-time constant,
            // unlike the other fields. Readers fetch it at run time, and that read triggers this
            // class's initialization. It also cannot appear as a switch case label or in an
            // annotation, which the other fields can.
            hg_str_recharge_gg_err_pay = 0x7f0e011d;
        }

        /**
         * The private constructor keeps this constants holder from being instantiated. Together with
         * the final class modifier, it means the class is only used through its static fields.
         */
        private string() {
        }
    }
}
