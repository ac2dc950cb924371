package com.telrono.ecg;

public final class R {

    public static final class anim {
        public static final int anim_progressbar = 2130968576;
        public static final int push_left_in = 2130968577;
        public static final int push_left_out = 2130968578;
        public static final int push_right_in = 2130968579;
        public static final int push_right_out = 2130968580;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bar1 = 2131165202;
        public static final int bar2 = 2131165203;
        public static final int bar3 = 2131165204;
        public static final int black = 2131165194;
        public static final int click = 2131165212;
        public static final int deafluts = 2131165211;
        public static final int default_blue = 2131165191;
        public static final int default_border = 2131165188;
        public static final int default_green = 2131165189;
        public static final int default_green_2 = 2131165190;
        public static final int default_page_bg = 2131165187;
        public static final int default_text = 2131165185;
        public static final int default_text_2 = 2131165186;
        public static final int ecg_bg_line = 2131165197;
        public static final int ecg_line = 2131165198;
        public static final int half_transparent = 2131165193;
        public static final int listview_item_click = 2131165199;
        public static final int pink = 2131165205;
        public static final int share_line = 2131165201;
        public static final int showBg = 2131165196;
        public static final int tabbar_bg = 2131165184;
        public static final int text1 = 2131165207;
        public static final int text2 = 2131165208;
        public static final int text3 = 2131165209;
        public static final int text4 = 2131165210;
        public static final int title_bar = 2131165206;
        public static final int transparent = 2131165192;
        public static final int transparenty = 2131165200;
        public static final int white = 2131165195;
    }

    public static final class dimen {
        public static final int default_lag_text_size = 2131230723;
        public static final int default_margin = 2131230725;
        public static final int default_maxlag_text_size = 2131230724;
        public static final int default_mid_text_size = 2131230722;
        public static final int default_mintext_size = 2131230720;
        public static final int default_text_size = 2131230721;
    }

    public static final class drawable {
        public static final int btn_close = 2130837504;
        public static final int btn_open = 2130837505;
        public static final int correct_pic = 2130837506;
        public static final int down_app = 2130837507;
        public static final int ecg_bg = 2130837508;
        public static final int error_pic = 2130837509;
        public static final int heart = 2130837510;
        public static final int heart1 = 2130837511;
        public static final int icon_back = 2130837512;
        public static final int icon_back1 = 2130837513;
        public static final int icon_correct = 2130837514;
        public static final int icon_error = 2130837515;
        public static final int icon_friend = 2130837516;
        public static final int icon_friend1 = 2130837517;
        public static final int icon_qzone = 2130837518;
        public static final int icon_qzone1 = 2130837519;
        public static final int icon_share = 2130837520;
        public static final int icon_sina = 2130837521;
        public static final int icon_sina1 = 2130837522;
        public static final int icon_sj = 2130837523;
        public static final int icon_weibo = 2130837524;
        public static final int icon_weibo1 = 2130837525;
        public static final int icon_yuan = 2130837526;
        public static final int mode_1 = 2130837527;
        public static final int mode_2 = 2130837528;
        public static final int mode_3 = 2130837529;
        public static final int mode_4 = 2130837530;
        public static final int mode_5 = 2130837531;
        public static final int mode_6 = 2130837532;
        public static final int mode_7 = 2130837533;
        public static final int mode_8 = 2130837534;
        public static final int pic_heart = 2130837535;
        public static final int progress_1 = 2130837536;
        public static final int selector_checkbox = 2130837537;
        public static final int selector_friend = 2130837538;
        public static final int selector_mode_mn = 2130837539;
        public static final int selector_mode_pt = 2130837540;
        public static final int selector_mode_sg = 2130837541;
        public static final int selector_mode_yd = 2130837542;
        public static final int selector_nav_back = 2130837543;
        public static final int selector_nav_right = 2130837544;
        public static final int selector_nav_right_btn = 2130837545;
        public static final int selector_qqweibo = 2130837546;
        public static final int selector_qzone = 2130837547;
        public static final int selector_sina = 2130837548;
        public static final int shape_dialog_bg = 2130837549;
        public static final int shape_dialog_btn1_bg = 2130837550;
        public static final int shape_dialog_btn2_bg = 2130837551;
        public static final int shape_dialog_title_bg = 2130837552;
        public static final int share_bg = 2130837553;
        public static final int share_btn_selector = 2130837554;
        public static final int splash = 2130837555;
        public static final int ssdk_auth_title_back = 2130837556;
        public static final int ssdk_back_arr = 2130837557;
        public static final int ssdk_logo = 2130837558;
        public static final int ssdk_title_div = 2130837559;
        public static final int xdy = 2130837560;
        public static final int xdy_app = 2130837561;
    }

    public static final class id {
        public static final int RelativeLayout1 = 2131361859;
        public static final int ad = 2131361824;
        public static final int colorbar_text1 = 2131361795;
        public static final int colorbar_text2 = 2131361796;
        public static final int colorbar_text3 = 2131361797;
        public static final int dialog_btn_cancel = 2131361801;
        public static final int dialog_btn_ok = 2131361800;
        public static final int dialog_msg = 2131361799;
        public static final int dialog_title = 2131361798;
        public static final int dialog_tv = 2131361792;
        public static final int ecg_home_heartpic = 2131361833;
        public static final int ecg_home_line = 2131361820;
        public static final int ecg_home_num = 2131361832;
        public static final int ecg_home_on_off = 2131361839;
        public static final int ecg_home_sound = 2131361840;
        public static final int ecg_home_sur = 2131361819;
        public static final int ecg_result = 2131361823;
        public static final int ecg_resultAverage = 2131361828;
        public static final int ecg_resultCursor = 2131361830;
        public static final int ecg_resultMark = 2131361826;
        public static final int ecg_resultMaxHeart = 2131361829;
        public static final int ecg_resultMinHeart = 2131361827;
        public static final int ecg_resultTitle = 2131361825;
        public static final int ecg_result_text = 2131361831;
        public static final int ecg_start_center = 2131361834;
        public static final int ecg_start_max = 2131361836;
        public static final int ecg_start_min = 2131361835;
        public static final int hirstoryNone = 2131361815;
        public static final int hirstory_drawView = 2131361818;
        public static final int hirstory_year = 2131361817;
        public static final int hirstorynew = 2131361816;
        public static final int img1 = 2131361802;
        public static final int img2 = 2131361803;
        public static final int inTime = 2131361849;
        public static final int layout_ecg_colrobar = 2131361794;
        public static final int layout_ecg_history_average = 2131361812;
        public static final int layout_ecg_history_maxHeart = 2131361814;
        public static final int layout_ecg_history_minHeart = 2131361810;
        public static final int layout_ecg_history_num = 2131361804;
        public static final int layout_ecg_history_timeHour = 2131361808;
        public static final int layout_ecg_history_timeText = 2131361806;
        public static final int layout_ecg_history_timeYear = 2131361807;
        public static final int layout_ecg_result_cursor = 2131361793;
        public static final int line1 = 2131361805;
        public static final int line2 = 2131361809;
        public static final int line3 = 2131361811;
        public static final int line4 = 2131361813;
        public static final int mode = 2131361822;
        public static final int mode_check = 2131361841;
        public static final int nav_left_btn = 2131361846;
        public static final int nav_right_btn = 2131361848;
        public static final int nav_title = 2131361847;
        public static final int notitfication_update_icon = 2131361858;
        public static final int notitfication_update_progressBar = 2131361861;
        public static final int notitfication_update_title = 2131361860;
        public static final int proImg = 2131361850;
        public static final int proText = 2131361851;
        public static final int qqZone_share = 2131361852;
        public static final int qq_share = 2131361854;
        public static final int radio1 = 2131361842;
        public static final int radio2 = 2131361843;
        public static final int radio3 = 2131361844;
        public static final int radio4 = 2131361845;
        public static final int rotate = 2131361821;
        public static final int share_back = 2131361856;
        public static final int sina_share = 2131361853;
        public static final int splash = 2131361857;
        public static final int time = 2131361837;
        public static final int weixin_share = 2131361855;
        public static final int year = 2131361838;
    }

    public static final class layout {
        public static final int dialog_progress_view = 2130903040;
        public static final int layout_cursor = 2130903041;
        public static final int layout_dialog = 2130903042;
        public static final int layout_ecg_first = 2130903043;
        public static final int layout_ecg_history = 2130903044;
        public static final int layout_ecg_historynew = 2130903045;
        public static final int layout_ecg_historynew_item = 2130903046;
        public static final int layout_ecg_page_home = 2130903047;
        public static final int layout_ecg_result_new = 2130903048;
        public static final int layout_ecg_start = 2130903049;
        public static final int layout_history_none = 2130903050;
        public static final int layout_mode = 2130903051;
        public static final int layout_nav_left = 2130903052;
        public static final int layout_nav_right = 2130903053;
        public static final int layout_now = 2130903054;
        public static final int layout_progress = 2130903055;
        public static final int layout_share_item = 2130903056;
        public static final int layout_splash = 2130903057;
        public static final int notitfication_update = 2130903058;
    }

    public static final class raw {
        public static final int beat = 2131034112;
        public static final int warning = 2131034113;
    }

    public static final class string {
        public static final int app_downloading = 2131099691;
        public static final int app_name = 2131099692;
        public static final int back = 2131099693;
        public static final int douban = 2131099672;
        public static final int download_faield = 2131099690;
        public static final int dropbox = 2131099682;
        public static final int email = 2131099667;
        public static final int evernote = 2131099674;
        public static final int facebook = 2131099663;
        public static final int failed_to_start_incentive_page = 2131099689;
        public static final int flickr = 2131099680;
        public static final int foursquare = 2131099677;
        public static final int google_plus_client_inavailable = 2131099652;
        public static final int googleplus = 2131099676;
        public static final int help = 2131099694;
        public static final int incentive_title = 2131099688;
        public static final int instagram = 2131099684;
        public static final int instagram_client_inavailable = 2131099655;
        public static final int jcing = 2131099697;
        public static final int kaixin = 2131099666;
        public static final int linkedin = 2131099675;
        public static final int loding = 2131099698;
        public static final int neteasemicroblog = 2131099671;
        public static final int pinterest = 2131099679;
        public static final int pinterest_client_inavailable = 2131099654;
        public static final int point = 2131099695;
        public static final int qq = 2131099678;
        public static final int qq_client_inavailable = 2131099653;
        public static final int qzone = 2131099659;
        public static final int renren = 2131099665;
        public static final int sf = 2131099700;
        public static final int share_to_qzone = 2131099687;
        public static final int shortmessage = 2131099668;
        public static final int sinaweibo = 2131099657;
        public static final int sohumicroblog = 2131099669;
        public static final int sohusuishenkan = 2131099670;
        public static final int source = 2131099696;
        public static final int tencentweibo = 2131099658;
        public static final int tumblr = 2131099681;
        public static final int twitter = 2131099664;
        public static final int urlroot = 2131099699;
        public static final int vkontakte = 2131099683;
        public static final int website = 2131099649;
        public static final int wechat = 2131099660;
        public static final int wechat_client_inavailable = 2131099651;
        public static final int wechatfavorite = 2131099662;
        public static final int wechatmoments = 2131099661;
        public static final int weibo_oauth_regiseter = 2131099648;
        public static final int weibo_upload_content = 2131099650;
        public static final int yixin = 2131099685;
        public static final int yixin_client_inavailable = 2131099656;
        public static final int yixinmoments = 2131099686;
        public static final int youdao = 2131099673;
    }

    public static final class style {
        public static final int AnimationActivity = 2131296257;
        public static final int default_theme = 2131296256;
        public static final int dialog = 2131296263;
        public static final int main_margin = 2131296261;
        public static final int point_textview = 2131296260;
        public static final int share_item = 2131296262;
        public static final int topbar_layout = 2131296258;
        public static final int topbar_textview = 2131296259;
    }
}
