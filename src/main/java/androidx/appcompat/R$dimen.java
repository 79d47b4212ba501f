/*
 * Holds int constants that name dimension resources for the appcompat package, so code can hand an
 * identifier such as abc_switch_padding to Android's Resources lookups instead of writing a
 * literal size. Each field is a static final int set from a literal, which makes it a compile-time
 * constant that javac copies into every class that reads it; changing a value here does not reach
 * classes already compiled against the old one. Every value starts with 0x7f07, the values rise as
 * the names move through the alphabet, and no two fields share a value.
 */
package androidx.appcompat;

/**
 * Declared final and holding only static fields, so it keeps no per-object state; every member is
 * read through the class name, as in R$dimen.abc_action_bar_elevation_material.
 */
public final class R$dimen
{

    /**
     * The constants from here through abc_text_size_title_material_toolbar share the abc_ prefix
     * and form one unbroken run from 0x7f070014 to 0x7f070061, each one greater than the last by
     * one: 0x61 minus 0x14 is 97 minus 20, or 77, plus one gives the 78 fields in this block.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070014;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070015;
    public static final int abc_action_bar_default_height_material = 0x7f070016;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070017;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070018;
    public static final int abc_action_bar_elevation_material = 0x7f070019;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07001a;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07001b;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07001c;
    public static final int abc_action_bar_stacked_max_height = 0x7f07001d;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07001e;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001f;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070020;
    public static final int abc_action_button_min_height_material = 0x7f070021;
    public static final int abc_action_button_min_width_material = 0x7f070022;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070023;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070024;
    public static final int abc_alert_dialog_button_dimen = 0x7f070025;
    public static final int abc_button_inset_horizontal_material = 0x7f070026;
    public static final int abc_button_inset_vertical_material = 0x7f070027;
    public static final int abc_button_padding_horizontal_material = 0x7f070028;
    public static final int abc_button_padding_vertical_material = 0x7f070029;
    /**
     * The identifier only selects an entry; the size a caller gets back comes from the resource
     * table when the lookup runs, not from the number written on this line.
     */
    public static final int abc_cascading_menus_min_smallest_width = 0x7f07002a;
    public static final int abc_config_prefDialogWidth = 0x7f07002b;
    public static final int abc_control_corner_material = 0x7f07002c;
    public static final int abc_control_inset_material = 0x7f07002d;
    public static final int abc_control_padding_material = 0x7f07002e;
    public static final int abc_dialog_corner_radius_material = 0x7f07002f;
    public static final int abc_dialog_fixed_height_major = 0x7f070030;
    public static final int abc_dialog_fixed_height_minor = 0x7f070031;
    public static final int abc_dialog_fixed_width_major = 0x7f070032;
    public static final int abc_dialog_fixed_width_minor = 0x7f070033;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070034;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070035;
    public static final int abc_dialog_min_width_major = 0x7f070036;
    public static final int abc_dialog_min_width_minor = 0x7f070037;
    public static final int abc_dialog_padding_material = 0x7f070038;
    public static final int abc_dialog_padding_top_material = 0x7f070039;
    public static final int abc_dialog_title_divider_material = 0x7f07003a;
    /**
     * The _dark and _light names form neighbouring pairs with consecutive ids, here 0x7f07003b and
     * 0x7f07003c; they are two separate resources, so a caller has to pass the id it wants rather
     * than derive one from the other.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f07003b;
    public static final int abc_disabled_alpha_material_light = 0x7f07003c;
    public static final int abc_dropdownitem_icon_width = 0x7f07003d;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07003e;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07003f;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070040;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f070041;
    public static final int abc_edit_text_inset_top_material = 0x7f070042;
    public static final int abc_floating_window_z = 0x7f070043;
    public static final int abc_list_item_height_large_material = 0x7f070044;
    public static final int abc_list_item_height_material = 0x7f070045;
    public static final int abc_list_item_height_small_material = 0x7f070046;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070047;
    public static final int abc_panel_menu_list_width = 0x7f070048;
    public static final int abc_progress_bar_height_material = 0x7f070049;
    public static final int abc_search_view_preferred_height = 0x7f07004a;
    public static final int abc_search_view_preferred_width = 0x7f07004b;
    public static final int abc_seekbar_track_background_height_material = 0x7f07004c;
    public static final int abc_seekbar_track_progress_height_material = 0x7f07004d;
    public static final int abc_select_dialog_padding_start_material = 0x7f07004e;
    public static final int abc_switch_padding = 0x7f07004f;
    /**
     * The text size identifiers run from 0x7f070050 to 0x7f070061 without a break, 18 consecutive
     * constants, with the toolbar variants sorted right after their base names.
     */
    public static final int abc_text_size_body_1_material = 0x7f070050;
    public static final int abc_text_size_body_2_material = 0x7f070051;
    public static final int abc_text_size_button_material = 0x7f070052;
    public static final int abc_text_size_caption_material = 0x7f070053;
    public static final int abc_text_size_display_1_material = 0x7f070054;
    public static final int abc_text_size_display_2_material = 0x7f070055;
    public static final int abc_text_size_display_3_material = 0x7f070056;
    public static final int abc_text_size_display_4_material = 0x7f070057;
    public static final int abc_text_size_headline_material = 0x7f070058;
    public static final int abc_text_size_large_material = 0x7f070059;
    public static final int abc_text_size_medium_material = 0x7f07005a;
    public static final int abc_text_size_menu_header_material = 0x7f07005b;
    public static final int abc_text_size_menu_material = 0x7f07005c;
    public static final int abc_text_size_small_material = 0x7f07005d;
    public static final int abc_text_size_subhead_material = 0x7f07005e;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07005f;
    public static final int abc_text_size_title_material = 0x7f070060;
    public static final int abc_text_size_title_material_toolbar = 0x7f070061;
    /**
     * The compat_ group opens its own consecutive run, 0x7f07006b through 0x7f070071, which is
     * seven constants; its values are still all larger than those of the abc_ block, matching the
     * alphabetical order of the names.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f07006b;
    public static final int compat_button_inset_vertical_material = 0x7f07006c;
    public static final int compat_button_padding_horizontal_material = 0x7f07006d;
    public static final int compat_button_padding_vertical_material = 0x7f07006e;
    public static final int compat_control_corner_material = 0x7f07006f;
    public static final int compat_notification_large_icon_max_height = 0x7f070070;
    public static final int compat_notification_large_icon_max_width = 0x7f070071;
    /**
     * The alpha-related names start here: the disabled_alpha pair takes 0x7f0700ad and 0x7f0700ae,
     * and the highlight and hint constants that follow run from 0x7f0700c4 to 0x7f0700ca in name
     * order.
     */
    public static final int disabled_alpha_material_dark = 0x7f0700ad;
    public static final int disabled_alpha_material_light = 0x7f0700ae;
    public static final int highlight_alpha_material_colored = 0x7f0700c4;
    public static final int highlight_alpha_material_dark = 0x7f0700c5;
    public static final int highlight_alpha_material_light = 0x7f0700c6;
    public static final int hint_alpha_material_dark = 0x7f0700c7;
    public static final int hint_alpha_material_light = 0x7f0700c8;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700c9;
    public static final int hint_pressed_alpha_material_light = 0x7f0700ca;
    /**
     * The notification group runs from 0x7f070174 to 0x7f070182, 15 constants, and its low part is
     * past 0xff. Every id still stays a positive int, because the top byte 0x7f is below 0x80,
     * which keeps the sign bit clear.
     */
    public static final int notification_action_icon_size = 0x7f070174;
    public static final int notification_action_text_size = 0x7f070175;
    public static final int notification_big_circle_margin = 0x7f070176;
    public static final int notification_content_margin_start = 0x7f070177;
    public static final int notification_large_icon_height = 0x7f070178;
    public static final int notification_large_icon_width = 0x7f070179;
    public static final int notification_main_column_padding_top = 0x7f07017a;
    public static final int notification_media_narrow_margin = 0x7f07017b;
    public static final int notification_right_icon_size = 0x7f07017c;
    public static final int notification_right_side_padding_top = 0x7f07017d;
    public static final int notification_small_icon_background_padding = 0x7f07017e;
    public static final int notification_small_icon_size_as_large = 0x7f07017f;
    public static final int notification_subtext_size = 0x7f070180;
    public static final int notification_top_pad = 0x7f070181;
    public static final int notification_top_pad_large_text = 0x7f070182;
    /**
     * The tooltip constants close the class with eight consecutive ids, 0x7f070194 to 0x7f07019b,
     * which are the highest values declared here.
     */
    public static final int tooltip_corner_radius = 0x7f070194;
    public static final int tooltip_horizontal_padding = 0x7f070195;
    public static final int tooltip_margin = 0x7f070196;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f070197;
    public static final int tooltip_precise_anchor_threshold = 0x7f070198;
    public static final int tooltip_vertical_padding = 0x7f070199;
    public static final int tooltip_y_offset_non_touch = 0x7f07019a;
    public static final int tooltip_y_offset_touch = 0x7f07019b;

    /**
     * The empty constructor does no work, because the class has no per-object data; the constants
     * can be read without creating an instance.
     */
    public R$dimen()
    {
    }
}
