package com.priterex.utility;

public final class R {
    public static final class attr {
    }

    public static final class color {
        public static final int np_semi_transparent = 2131230722;
        public static final int np_topbar_color = 2131230720;
        public static final int np_transparent = 2131230721;
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int app_icon_custom_coloured = 2130837506;
        public static final int app_icon_custom_white = 2130837507;
        public static final int bg_name = 2130837508;
        public static final int bg_number = 2130837509;
        public static final int btn_login = 2130837510;
        public static final int change_account = 2130837511;
        public static final int coin = 2130837512;
        public static final int footerlogo = 2130837513;
        public static final int ic_launcher = 2130837514;
        public static final int login = 2130837515;
        public static final int logout = 2130837516;
        public static final int main_bg = 2130837517;
        public static final int mainlogo = 2130837518;
        public static final int np_webview_back_button_normal = 2130837519;
        public static final int np_webview_close_button_normal = 2130837520;
        public static final int np_webview_forward_button_normal = 2130837521;
        public static final int np_webview_reload_button_normal = 2130837522;
        public static final int pay = 2130837523;
        public static final int pay100g = 2130837524;
        public static final int portrait = 2130837525;
        public static final int prompt = 2130837526;
        public static final int recharge = 2130837527;
        public static final int recharge100g = 2130837528;
        public static final int sfonlie_splash_image_0 = 2130837529;
        public static final int sfonlie_splash_image_1 = 2130837530;
        public static final int sfonlie_splash_image_2 = 2130837531;
        public static final int unity_static_splash = 2130837532;
    }

    public static final class id {
        public static final int np_progressbar_bottom_spacer = 2131361795;
        public static final int np_progressbar_root = 2131361792;
        public static final int np_progressbar_spinner = 2131361794;
        public static final int np_toolbar_back = 2131361798;
        public static final int np_toolbar_close = 2131361801;
        public static final int np_toolbar_forward = 2131361799;
        public static final int np_toolbar_reload = 2131361800;
        public static final int np_toolbar_top_spacer = 2131361793;
        public static final int np_topbar_layout = 2131361797;
        public static final int np_webview = 2131361803;
        public static final int np_webview_closebutton = 2131361804;
        public static final int np_webview_frameLayout = 2131361802;
        public static final int np_webview_root_layout = 2131361796;
    }

    public static final class layout {
        public static final int np_progressbar_layout = 2130968576;
        public static final int np_webview_layout = 2130968577;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_round = 2130903041;
    }

    public static final class raw {
        public static final int nativeplugins = 2131099648;
    }

    public static final class string {
        public static final int Loading = 2131165186;
        public static final int app_name = 2131165184;
        public static final int gameservices_app_misconfigured = 2131165192;
        public static final int gameservices_license_failed = 2131165193;
        public static final int gameservices_sign_in_failed = 2131165191;
        public static final int np_toolbar_back = 2131165187;
        public static final int np_toolbar_done = 2131165190;
        public static final int np_toolbar_forward = 2131165188;
        public static final int np_toolbar_reload = 2131165189;
        public static final int zy_class_name = 2131165185;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int FloatingActivityTheme = 2131296258;
        public static final int UnityThemeSelector = 2131296259;
    }

    public static final class xml {
        public static final int nativeplugins_file_paths = 2131034112;
    }
}
