package com.facebook.ads;

public final class R {

    public static final class styleable {

        public static final int[] AdsAttrs = new int[]{R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};

        public static final int AdsAttrs_adSize = 0x00000000;

        public static final int AdsAttrs_adSizes = 0x00000001;

        public static final int AdsAttrs_adUnitId = 0x00000002;

        public static final int[] LoadingImageView = new int[]{R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};

        public static final int LoadingImageView_circleCrop = 0x00000000;

        public static final int LoadingImageView_imageAspectRatio = 0x00000001;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000002;

        public static final int[] RecyclerView = new int[]{
                android.R.attr.orientation, android.R.attr.descendantFocusability, 0x7f0300b3,
                0x7f0300b4, 0x7f0300b5,
                0x7f0300b6, 0x7f0300b7, R.attr.layoutManager, R.attr.reverseLayout,
                R.attr.spanCount, R.attr.stackFromEnd};

        public static final int RecyclerView_android_orientation = 0x00000000;

        public static final int RecyclerView_android_descendantFocusability = 0x00000001;

        public static final int RecyclerView_fastScrollEnabled = 0x00000002;

        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000003;

        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000004;

        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000005;

        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000006;

        public static final int RecyclerView_layoutManager = 0x00000007;

        public static final int RecyclerView_reverseLayout = 0x00000008;

        public static final int RecyclerView_spanCount = 0x00000009;

        public static final int RecyclerView_stackFromEnd = 0x0000000a;

        public static final int[] SignInButton;

        public static final int SignInButton_buttonSize = 0x00000000;

        public static final int SignInButton_colorScheme = 0x00000001;

        public static final int SignInButton_scopeUris = 0x00000002;

        static {
            SignInButton = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        }
    }

    public static final class string {

        public static final int common_google_play_services_enable_button = 0x7f0d0042;

        public static final int common_google_play_services_enable_text = 0x7f0d0043;

        public static final int common_google_play_services_enable_title = 0x7f0d0044;

        public static final int common_google_play_services_install_button = 0x7f0d0045;

        public static final int common_google_play_services_install_text = 0x7f0d0046;

        public static final int common_google_play_services_install_title = 0x7f0d0047;

        public static final int common_google_play_services_notification_ticker = 0x7f0d0049;

        public static final int common_google_play_services_unknown_issue = 0x7f0d004a;

        public static final int common_google_play_services_unsupported_text = 0x7f0d004b;

        public static final int common_google_play_services_update_button = 0x7f0d004c;

        public static final int common_google_play_services_update_text = 0x7f0d004d;

        public static final int common_google_play_services_update_title = 0x7f0d004e;

        public static final int common_google_play_services_updating_text = 0x7f0d004f;

        public static final int common_google_play_services_wear_update_text = 0x7f0d0050;

        public static final int common_open_on_phone = 0x7f0d0051;

        public static final int common_signin_button_text = 0x7f0d0052;

        public static final int common_signin_button_text_long = 0x7f0d0053;
    }

    public static final class color {

        public static final int common_google_signin_btn_text_dark = 0x7f05004a;

        public static final int common_google_signin_btn_text_dark_default = 0x7f05004b;

        public static final int common_google_signin_btn_text_dark_disabled = 0x7f05004c;

        public static final int common_google_signin_btn_text_dark_focused = 0x7f05004d;

        public static final int common_google_signin_btn_text_dark_pressed = 0x7f05004e;

        public static final int common_google_signin_btn_text_light = 0x7f05004f;

        public static final int common_google_signin_btn_text_light_default = 0x7f050050;

        public static final int common_google_signin_btn_text_light_disabled = 0x7f050051;

        public static final int common_google_signin_btn_text_light_focused = 0x7f050052;

        public static final int common_google_signin_btn_text_light_pressed = 0x7f050053;
    }

    public static final class dimen {

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600a3;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0600a4;

        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0600a5;
    }

    public static final class drawable {

        public static final int common_full_open_on_phone = 0x7f07007b;

        public static final int common_google_signin_btn_icon_dark = 0x7f07007c;

        public static final int common_google_signin_btn_icon_dark_focused = 0x7f07007d;

        public static final int common_google_signin_btn_icon_dark_normal = 0x7f07007e;

        public static final int common_google_signin_btn_icon_light = 0x7f070081;

        public static final int common_google_signin_btn_icon_light_focused = 0x7f070082;

        public static final int common_google_signin_btn_icon_light_normal = 0x7f070083;

        public static final int common_google_signin_btn_text_dark = 0x7f070085;

        public static final int common_google_signin_btn_text_dark_focused = 0x7f070086;

        public static final int common_google_signin_btn_text_dark_normal = 0x7f070087;

        public static final int common_google_signin_btn_text_light = 0x7f07008a;

        public static final int common_google_signin_btn_text_light_focused = 0x7f07008b;

        public static final int common_google_signin_btn_text_light_normal = 0x7f07008c;
    }

    public static final class id {

        public static final int adjust_height = 0x7f08003f;

        public static final int adjust_width = 0x7f080040;

        public static final int auto = 0x7f0800c6;

        public static final int button = 0x7f08016b;

        public static final int center = 0x7f0801c8;

        public static final int dark = 0x7f0802a9;

        public static final int email = 0x7f080310;

        public static final int icon_only = 0x7f08048e;

        public static final int item_touch_helper_previous_elevation = 0x7f0804ba;

        public static final int light = 0x7f080517;

        public static final int none = 0x7f0805d3;

        public static final int normal = 0x7f0805d4;

        public static final int radio = 0x7f0806ba;

        public static final int satellite = 0x7f080712;

        public static final int standard = 0x7f0807cd;

        public static final int terrain = 0x7f080828;

        public static final int text = 0x7f08082a;

        public static final int text2 = 0x7f08082b;

        public static final int toolbar = 0x7f080858;

        public static final int wide = 0x7f08092b;

        public static final int wrap_content = 0x7f08093e;
    }

    public static final class integer {

        public static final int google_play_services_version = 0x7f090007;
    }

    public static final class attr {

        public static final int adSize = 0x7f030022;

        public static final int adSizes = 0x7f030023;

        public static final int adUnitId = 0x7f030024;

        public static final int buttonSize = 0x7f03004b;

        public static final int circleCrop = 0x7f030062;

        public static final int colorScheme = 0x7f030073;

        public static final int imageAspectRatio = 0x7f0300d1;

        public static final int imageAspectRatioAdjust = 0x7f0300d2;

        public static final int layoutManager = 0x7f0300df;

        public static final int reverseLayout = 0x7f030133;

        public static final int scopeUris = 0x7f030135;

        public static final int spanCount = 0x7f030156;

        public static final int stackFromEnd = 0x7f03015c;
    }

    public static final class style {

        public static final int Theme_IAPTheme = 0x7f0e0135;
    }

}
