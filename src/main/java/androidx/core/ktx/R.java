package androidx.core.ktx;

public final class R {

    public static final class attr {
        public static final int font = 2130903212;
        public static final int fontProviderAuthority = 2130903214;
        public static final int fontProviderCerts = 2130903215;
        public static final int fontProviderFetchStrategy = 2130903216;
        public static final int fontProviderFetchTimeout = 2130903217;
        public static final int fontProviderPackage = 2130903218;
        public static final int fontProviderQuery = 2130903219;
        public static final int fontStyle = 2130903220;
        public static final int fontWeight = 2130903221;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034184;
        public static final int notification_icon_bg_color = 2131034185;
        public static final int ripple_material_light = 2131034197;
        public static final int secondary_text_default_material_light = 2131034199;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099731;
        public static final int compat_button_inset_vertical_material = 2131099732;
        public static final int compat_button_padding_horizontal_material = 2131099733;
        public static final int compat_button_padding_vertical_material = 2131099734;
        public static final int compat_control_corner_material = 2131099735;
        public static final int notification_action_icon_size = 2131099792;
        public static final int notification_action_text_size = 2131099793;
        public static final int notification_big_circle_margin = 2131099794;
        public static final int notification_content_margin_start = 2131099795;
        public static final int notification_large_icon_height = 2131099796;
        public static final int notification_large_icon_width = 2131099797;
        public static final int notification_main_column_padding_top = 2131099798;
        public static final int notification_media_narrow_margin = 2131099799;
        public static final int notification_right_icon_size = 2131099800;
        public static final int notification_right_side_padding_top = 2131099801;
        public static final int notification_small_icon_background_padding = 2131099802;
        public static final int notification_small_icon_size_as_large = 2131099803;
        public static final int notification_subtext_size = 2131099804;
        public static final int notification_top_pad = 2131099805;
        public static final int notification_top_pad_large_text = 2131099806;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165309;
        public static final int notification_bg = 2131165310;
        public static final int notification_bg_low = 2131165311;
        public static final int notification_bg_low_normal = 2131165312;
        public static final int notification_bg_low_pressed = 2131165313;
        public static final int notification_bg_normal = 2131165314;
        public static final int notification_bg_normal_pressed = 2131165315;
        public static final int notification_icon_background = 2131165316;
        public static final int notification_template_icon_bg = 2131165317;
        public static final int notification_template_icon_low_bg = 2131165318;
        public static final int notification_tile_bg = 2131165319;
        public static final int notify_panel_notification_icon_bg = 2131165320;
    }

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296294;
        public static final int blocking = 2131296299;
        public static final int chronometer = 2131296309;
        public static final int forever = 2131296359;
        public static final int icon = 2131296364;
        public static final int icon_group = 2131296366;
        public static final int info = 2131296370;
        public static final int italic = 2131296372;
        public static final int line1 = 2131296378;
        public static final int line3 = 2131296379;
        public static final int normal = 2131296395;
        public static final int notification_background = 2131296396;
        public static final int notification_main_column = 2131296397;
        public static final int notification_main_column_container = 2131296398;
        public static final int right_icon = 2131296412;
        public static final int right_side = 2131296413;
        public static final int tag_transition_group = 2131296463;
        public static final int text = 2131296468;
        public static final int text2 = 2131296469;
        public static final int time = 2131296476;
        public static final int title = 2131296477;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }

    public static final class layout {
        public static final int notification_action = 2131427383;
        public static final int notification_action_tombstone = 2131427384;
        public static final int notification_template_custom_big = 2131427391;
        public static final int notification_template_icon_group = 2131427392;
        public static final int notification_template_part_chronometer = 2131427396;
        public static final int notification_template_part_time = 2131427397;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131623984;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689749;
        public static final int TextAppearance_Compat_Notification_Info = 2131689750;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689752;
        public static final int TextAppearance_Compat_Notification_Time = 2131689755;
        public static final int TextAppearance_Compat_Notification_Title = 2131689757;
        public static final int Widget_Compat_NotificationActionContainer = 2131689881;
        public static final int Widget_Compat_NotificationActionText = 2131689882;
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903212, 2130903220, 2130903221};
    }
}
