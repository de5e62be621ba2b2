/*
 * Maps names to fixed integer ids, one public static final int per name, all in the 0x7F07xxxx
 * range and rising strictly in declaration order. Most fields get their value inline from a
 * constant expression, so javac treats them as compile-time constants and copies the number into
 * every class that reads them. The rest are blank finals that the static block at the end fills
 * in, so a read of one goes through the field and first causes this class to be initialized. There
 * are no methods and no mutable state; callers only read fields. The split matters because only
 * the inline fields can serve as switch case labels or annotation element values.
 */
package app.resources.dimens;

/**
 * Final and made only of static fields, so it cannot be subclassed and is used through its name.
 * It declares no constructor, so javac supplies the default public one, but an instance would
 * carry no state and nothing here needs one.
 */
public final class Dimens
{

	/**
	 * The first id, 0x7F070012, is 2131165202 as a decimal int. The largest, 0x7F0701E0, is
	 * 2131165664, which is still below Integer.MAX_VALUE, so every id in the class is a positive
	 * int and can be compared or sorted as a plain signed value.
	 */
	public static final int abc_action_bar_content_inset_material        = 0x7F070012;
	/**
	 * From the line above to action_bar_size the ids run one apart with no gap: 0x7F070012,
	 * 0x7F070013 and so on up to 0x7F070060, 79 fields in all. That run is the only place in the
	 * class where adjacent fields can be relied on to differ by exactly one.
	 */
	public static final int abc_action_bar_content_inset_with_nav        = 0x7F070013;
	public static final int abc_action_bar_default_height_material       = 0x7F070014;
	public static final int abc_action_bar_default_padding_end_material  = 0x7F070015;
	public static final int abc_action_bar_default_padding_start_material   = 0x7F070016;
	public static final int abc_action_bar_elevation_material            = 0x7F070017;
	public static final int abc_action_bar_icon_vertical_padding_material   = 0x7F070018;
	public static final int abc_action_bar_overflow_padding_end_material   = 0x7F070019;
	public static final int abc_action_bar_overflow_padding_start_material   = 0x7F07001A;
	public static final int abc_action_bar_stacked_max_height            = 0x7F07001B;
	public static final int abc_action_bar_stacked_tab_max_width         = 0x7F07001C;
	public static final int abc_action_bar_subtitle_bottom_margin_material   = 0x7F07001D;
	public static final int abc_action_bar_subtitle_top_margin_material   = 0x7F07001E;
	public static final int abc_action_button_min_height_material        = 0x7F07001F;
	public static final int abc_action_button_min_width_material         = 0x7F070020;
	public static final int abc_action_button_min_width_overflow_material   = 0x7F070021;
	public static final int abc_alert_dialog_button_bar_height           = 0x7F070022;
	/**
	 * Callers compile against these field names, so renaming one breaks every reference at compile
	 * time. Changing an inline value is silent instead: callers already compiled keep the old
	 * copied number until they are recompiled.
	 */
	public static final int abc_alert_dialog_button_dimen                = 0x7F070023;
	public static final int abc_button_inset_horizontal_material         = 0x7F070024;
	public static final int abc_button_inset_vertical_material           = 0x7F070025;
	public static final int abc_button_padding_horizontal_material       = 0x7F070026;
	public static final int abc_button_padding_vertical_material         = 0x7F070027;
	public static final int abc_cascading_menus_min_smallest_width       = 0x7F070028;
	public static final int abc_config_prefDialogWidth                   = 0x7F070029;
	public static final int abc_control_corner_material                  = 0x7F07002A;
	public static final int abc_control_inset_material                   = 0x7F07002B;
	public static final int abc_control_padding_material                 = 0x7F07002C;
	public static final int abc_dialog_corner_radius_material            = 0x7F07002D;
	public static final int abc_dialog_fixed_height_major                = 0x7F07002E;
	public static final int abc_dialog_fixed_height_minor                = 0x7F07002F;
	public static final int abc_dialog_fixed_width_major                 = 0x7F070030;
	public static final int abc_dialog_fixed_width_minor                 = 0x7F070031;
	public static final int abc_dialog_list_padding_bottom_no_buttons    = 0x7F070032;
	public static final int abc_dialog_list_padding_top_no_title         = 0x7F070033;
	public static final int abc_dialog_min_width_major                   = 0x7F070034;
	public static final int abc_dialog_min_width_minor                   = 0x7F070035;
	public static final int abc_dialog_padding_material                  = 0x7F070036;
	public static final int abc_dialog_padding_top_material              = 0x7F070037;
	public static final int abc_dialog_title_divider_material            = 0x7F070038;
	/**
	 * Like every field here, this holds only an identifier, never the measurement or fraction its
	 * name suggests. Within this class the only guaranteed property of the int is that no other
	 * field has the same value.
	 */
	public static final int abc_disabled_alpha_material_dark             = 0x7F070039;
	public static final int abc_disabled_alpha_material_light            = 0x7F07003A;
	public static final int abc_dropdownitem_icon_width                  = 0x7F07003B;
	public static final int abc_dropdownitem_text_padding_left           = 0x7F07003C;
	public static final int abc_dropdownitem_text_padding_right          = 0x7F07003D;
	public static final int abc_edit_text_inset_bottom_material          = 0x7F07003E;
	public static final int abc_edit_text_inset_horizontal_material      = 0x7F07003F;
	public static final int abc_edit_text_inset_top_material             = 0x7F070040;
	public static final int abc_floating_window_z                        = 0x7F070041;
	public static final int abc_list_item_height_large_material          = 0x7F070042;
	public static final int abc_list_item_height_material                = 0x7F070043;
	public static final int abc_list_item_height_small_material          = 0x7F070044;
	public static final int abc_list_item_padding_horizontal_material    = 0x7F070045;
	public static final int abc_panel_menu_list_width                    = 0x7F070046;
	public static final int abc_progress_bar_height_material             = 0x7F070047;
	public static final int abc_search_view_preferred_height             = 0x7F070048;
	public static final int abc_search_view_preferred_width              = 0x7F070049;
	public static final int abc_seekbar_track_background_height_material   = 0x7F07004A;
	public static final int abc_seekbar_track_progress_height_material   = 0x7F07004B;
	public static final int abc_select_dialog_padding_start_material     = 0x7F07004C;
	public static final int abc_switch_padding                           = 0x7F07004D;
	public static final int abc_text_size_body_1_material                = 0x7F07004E;
	public static final int abc_text_size_body_2_material                = 0x7F07004F;
	public static final int abc_text_size_button_material                = 0x7F070050;
	public static final int abc_text_size_caption_material               = 0x7F070051;
	public static final int abc_text_size_display_1_material             = 0x7F070052;
	public static final int abc_text_size_display_2_material             = 0x7F070053;
	public static final int abc_text_size_display_3_material             = 0x7F070054;
	public static final int abc_text_size_display_4_material             = 0x7F070055;
	public static final int abc_text_size_headline_material              = 0x7F070056;
	public static final int abc_text_size_large_material                 = 0x7F070057;
	public static final int abc_text_size_medium_material                = 0x7F070058;
	public static final int abc_text_size_menu_header_material           = 0x7F070059;
	public static final int abc_text_size_menu_material                  = 0x7F07005A;
	public static final int abc_text_size_small_material                 = 0x7F07005B;
	public static final int abc_text_size_subhead_material               = 0x7F07005C;
	public static final int abc_text_size_subtitle_material_toolbar      = 0x7F07005D;
	public static final int abc_text_size_title_material                 = 0x7F07005E;
	public static final int abc_text_size_title_material_toolbar         = 0x7F07005F;
	/**
	 * action_bar_size ends the contiguous run at 0x7F070060, and the next field jumps to
	 * 0x7F070067, a step of 7. An id cannot be derived from a neighbour by adding one, and a loop
	 * over a numeric range would produce ints that match no field of this class.
	 */
	public static final int action_bar_size                              = 0x7F070060;
	public static final int appcompat_dialog_background_inset            = 0x7F070067;
	/**
	 * The three ids 0x7F070077 to 0x7F070079 are consecutive, but the following field is
	 * 0x7F07007B. Names that sit next to each other do not imply values that sit next to each
	 * other.
	 */
	public static final int cardview_compat_inset_shadow                 = 0x7F070077;
	public static final int cardview_default_elevation                   = 0x7F070078;
	public static final int cardview_default_radius                      = 0x7F070079;
	public static final int compat_button_inset_horizontal_material      = 0x7F07007B;
	public static final int compat_button_inset_vertical_material        = 0x7F07007C;
	public static final int compat_button_padding_horizontal_material    = 0x7F07007D;
	public static final int compat_button_padding_vertical_material      = 0x7F07007E;
	public static final int compat_control_corner_material               = 0x7F07007F;
	public static final int compat_notification_large_icon_max_height    = 0x7F070080;
	public static final int compat_notification_large_icon_max_width     = 0x7F070081;
	/**
	 * default_dimension, at 0x7F070084, is the last inline value before the first blank final.
	 * Ordering by value still holds across that boundary because the static block gives
	 * design_appbar_elevation 0x7F070086.
	 */
	public static final int default_dimension                            = 0x7F070084;
	/**
	 * Blank final: the compiler requires the static block to assign it exactly once, so deleting
	 * that assignment or adding a second one is a compile error. It is not a constant variable, so
	 * it cannot be used as a case label or as an annotation value. The inline field
	 * design_bottom_navigation_active_text_size a few lines down can be used in both places.
	 */
	public static final int design_appbar_elevation;
	public static final int design_bottom_navigation_active_item_max_width;
	public static final int design_bottom_navigation_active_item_min_width;
	/**
	 * Inline among blank finals, so 0x7F070089 is copied into callers at compile time. Moving a
	 * field between the inline and blank-final forms changes whether callers hold a copy or read
	 * the field, and only recompiled callers see the change.
	 */
	public static final int design_bottom_navigation_active_text_size    = 0x7F070089;
	public static final int design_bottom_navigation_elevation           = 0x7F07008A;
	/**
	 * Declaration order and static-block order both follow rising ids. For example,
	 * design_bottom_navigation_height gets 0x7F07008B, one more than the inline 0x7F07008A just
	 * above it, so the whole class stays sorted by value.
	 */
	public static final int design_bottom_navigation_height;
	public static final int design_bottom_navigation_icon_size;
	public static final int design_bottom_navigation_item_max_width;
	public static final int design_bottom_navigation_item_min_width;
	public static final int design_bottom_navigation_margin;
	public static final int design_bottom_navigation_shadow_height       = 0x7F070090;
	public static final int design_bottom_navigation_text_size           = 0x7F070091;
	public static final int design_bottom_sheet_elevation                = 0x7F070092;
	public static final int design_bottom_sheet_modal_elevation          = 0x7F070093;
	/**
	 * Set to 0x7F070094 by the static block, one more than the inline 0x7F070093 above and one
	 * less than 0x7F070095 below. Counting those assignments, every id in the class is distinct.
	 */
	public static final int design_bottom_sheet_peek_height_min;
	public static final int design_fab_border_width                      = 0x7F070095;
	public static final int design_fab_elevation                         = 0x7F070096;
	public static final int design_fab_image_size                        = 0x7F070097;
	/**
	 * A pair of blank finals that get 0x7F070098 and 0x7F070099. Code that needs either value
	 * where a constant expression is required, such as a case label, has to compare with if/else
	 * instead.
	 */
	public static final int design_fab_size_mini;
	public static final int design_fab_size_normal;
	public static final int design_fab_translation_z_hovered_focused     = 0x7F07009A;
	public static final int design_fab_translation_z_pressed             = 0x7F07009B;
	public static final int design_navigation_elevation                  = 0x7F07009C;
	public static final int design_navigation_icon_padding               = 0x7F07009D;
	/**
	 * Assigned 0x7F07009E by the static block. When another class reads this field, the Java
	 * initialization rules run Dimens' static initializer first, so that read returns the assigned
	 * id.
	 */
	public static final int design_navigation_icon_size;
	public static final int design_navigation_item_horizontal_padding    = 0x7F07009F;
	public static final int design_navigation_item_icon_padding          = 0x7F0700A0;
	public static final int design_navigation_max_width                  = 0x7F0700A1;
	public static final int design_navigation_padding_bottom             = 0x7F0700A2;
	public static final int design_navigation_separator_vertical_padding   = 0x7F0700A3;
	public static final int design_snackbar_action_inline_max_width      = 0x7F0700A4;
	public static final int design_snackbar_action_text_color_alpha      = 0x7F0700A5;
	public static final int design_snackbar_background_corner_radius     = 0x7F0700A6;
	public static final int design_snackbar_elevation                    = 0x7F0700A7;
	public static final int design_snackbar_extra_spacing_horizontal     = 0x7F0700A8;
	public static final int design_snackbar_max_width                    = 0x7F0700A9;
	public static final int design_snackbar_min_width                    = 0x7F0700AA;
	public static final int design_snackbar_padding_horizontal           = 0x7F0700AB;
	/**
	 * The two snackbar padding fields take the adjacent ids 0x7F0700AC and 0x7F0700AD, both from
	 * the static block. They fall between the inline 0x7F0700AB above and 0x7F0700AE below.
	 */
	public static final int design_snackbar_padding_vertical;
	public static final int design_snackbar_padding_vertical_2lines;
	public static final int design_snackbar_text_size                    = 0x7F0700AE;
	public static final int design_tab_max_width                         = 0x7F0700AF;
	public static final int design_tab_scrollable_min_width;
	public static final int design_tab_text_size                         = 0x7F0700B1;
	/**
	 * This field and the next take 0x7F0700B2 and 0x7F0700B3 in the static block. Both come after
	 * the inline design_tab_text_size at 0x7F0700B1, in the same order the fields are declared.
	 */
	public static final int design_tab_text_size_2line;
	public static final int design_textinput_caption_translate_y;
	/**
	 * The ids step from 0x7F0700B3 to 0x7F0700B4, and then from 0x7F0700B5 past 0x7F0700B6 to
	 * 0x7F0700B7 on the fastscroll line. Code must not assume a value between two fields belongs
	 * to either of them.
	 */
	public static final int disabled_alpha_material_dark                 = 0x7F0700B4;
	public static final int disabled_alpha_material_light                = 0x7F0700B5;
	public static final int fastscroll_default_thickness                 = 0x7F0700B7;
	public static final int fastscroll_margin                            = 0x7F0700B8;
	public static final int fastscroll_minimum_range                     = 0x7F0700B9;
	/**
	 * The jump here is from 0x7F0700B9 to 0x7F0700CC, a step of 19. The seven ids from here
	 * through hint_pressed_alpha_material_light are then consecutive.
	 */
	public static final int highlight_alpha_material_colored             = 0x7F0700CC;
	public static final int highlight_alpha_material_dark                = 0x7F0700CD;
	public static final int highlight_alpha_material_light               = 0x7F0700CE;
	public static final int hint_alpha_material_dark                     = 0x7F0700CF;
	public static final int hint_alpha_material_light                    = 0x7F0700D0;
	public static final int hint_pressed_alpha_material_dark             = 0x7F0700D1;
	public static final int hint_pressed_alpha_material_light            = 0x7F0700D2;
	/**
	 * Starts at 0x7F0700D5, three past the 0x7F0700D2 just above. The eight fields from here
	 * through material_text_view_test_line_height_override run one apart, up to 0x7F0700DC.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame   = 0x7F0700D5;
	public static final int item_touch_helper_swipe_escape_max_velocity   = 0x7F0700D6;
	public static final int item_touch_helper_swipe_escape_velocity       = 0x7F0700D7;
	public static final int material_emphasis_disabled                   = 0x7F0700D8;
	public static final int material_emphasis_high_type                  = 0x7F0700D9;
	public static final int material_emphasis_medium                     = 0x7F0700DA;
	public static final int material_text_view_test_line_height          = 0x7F0700DB;
	public static final int material_text_view_test_line_height_override   = 0x7F0700DC;
	/**
	 * The step from 0x7F0700DC to 0x7F070109 is 45, the widest inside the mtrl group. This and the
	 * next four fields run one apart, up to 0x7F07010D.
	 */
	public static final int mtrl_alert_dialog_background_inset_bottom    = 0x7F070109;
	public static final int mtrl_alert_dialog_background_inset_end       = 0x7F07010A;
	public static final int mtrl_alert_dialog_background_inset_start     = 0x7F07010B;
	public static final int mtrl_alert_dialog_background_inset_top       = 0x7F07010C;
	public static final int mtrl_alert_dialog_picker_background_inset    = 0x7F07010D;
	/**
	 * This badge block mixes both forms. Ids 0x7F07010E to 0x7F070111 and 0x7F070113 are set in
	 * the static block, while mtrl_badge_text_size keeps the inline 0x7F070112 in the middle.
	 */
	public static final int mtrl_badge_horizontal_edge_offset;
	public static final int mtrl_badge_long_text_horizontal_padding;
	public static final int mtrl_badge_radius;
	public static final int mtrl_badge_text_horizontal_edge_offset;
	public static final int mtrl_badge_text_size                         = 0x7F070112;
	public static final int mtrl_badge_with_text_radius;
	/**
	 * The thirty inline fields from here to mtrl_calendar_action_padding run without a gap from
	 * 0x7F070114 to 0x7F070131. No field from the static block falls inside that span.
	 */
	public static final int mtrl_bottomappbar_fabOffsetEndMode           = 0x7F070114;
	public static final int mtrl_bottomappbar_fab_bottom_margin          = 0x7F070115;
	public static final int mtrl_bottomappbar_fab_cradle_margin          = 0x7F070116;
	public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7F070117;
	public static final int mtrl_bottomappbar_fab_cradle_vertical_offset   = 0x7F070118;
	public static final int mtrl_bottomappbar_height                     = 0x7F070119;
	public static final int mtrl_btn_corner_radius                       = 0x7F07011A;
	public static final int mtrl_btn_dialog_btn_min_width                = 0x7F07011B;
	public static final int mtrl_btn_disabled_elevation                  = 0x7F07011C;
	public static final int mtrl_btn_disabled_z                          = 0x7F07011D;
	public static final int mtrl_btn_elevation                           = 0x7F07011E;
	public static final int mtrl_btn_focused_z                           = 0x7F07011F;
	public static final int mtrl_btn_hovered_z                           = 0x7F070120;
	public static final int mtrl_btn_icon_btn_padding_left               = 0x7F070121;
	public static final int mtrl_btn_icon_padding                        = 0x7F070122;
	public static final int mtrl_btn_inset                               = 0x7F070123;
	public static final int mtrl_btn_letter_spacing                      = 0x7F070124;
	public static final int mtrl_btn_padding_bottom                      = 0x7F070125;
	public static final int mtrl_btn_padding_left                        = 0x7F070126;
	public static final int mtrl_btn_padding_right                       = 0x7F070127;
	public static final int mtrl_btn_padding_top                         = 0x7F070128;
	public static final int mtrl_btn_pressed_z                           = 0x7F070129;
	public static final int mtrl_btn_stroke_size                         = 0x7F07012A;
	public static final int mtrl_btn_text_btn_icon_padding               = 0x7F07012B;
	public static final int mtrl_btn_text_btn_padding_left               = 0x7F07012C;
	public static final int mtrl_btn_text_btn_padding_right              = 0x7F07012D;
	public static final int mtrl_btn_text_size                           = 0x7F07012E;
	public static final int mtrl_btn_z                                   = 0x7F07012F;
	public static final int mtrl_calendar_action_height                   = 0x7F070130;
	public static final int mtrl_calendar_action_padding                 = 0x7F070131;
	/**
	 * Two blank finals that get 0x7F070132 and 0x7F070133. The inline mtrl_calendar_day_corner
	 * continues at 0x7F070134.
	 */
	public static final int mtrl_calendar_bottom_padding;
	public static final int mtrl_calendar_content_padding;
	public static final int mtrl_calendar_day_corner                     = 0x7F070134;
	public static final int mtrl_calendar_day_height;
	public static final int mtrl_calendar_day_horizontal_padding         = 0x7F070136;
	public static final int mtrl_calendar_day_today_stroke               = 0x7F070137;
	public static final int mtrl_calendar_day_vertical_padding           = 0x7F070138;
	/**
	 * The three blank finals on this line and the next two take 0x7F070139, 0x7F07013A and
	 * 0x7F07013B. Only the inline field after them, at 0x7F07013C, is usable as a compile-time
	 * constant.
	 */
	public static final int mtrl_calendar_day_width;
	public static final int mtrl_calendar_days_of_week_height;
	public static final int mtrl_calendar_dialog_background_inset;
	public static final int mtrl_calendar_header_content_padding         = 0x7F07013C;
	public static final int mtrl_calendar_header_content_padding_fullscreen   = 0x7F07013D;
	public static final int mtrl_calendar_header_divider_thickness       = 0x7F07013E;
	public static final int mtrl_calendar_header_height                  = 0x7F07013F;
	public static final int mtrl_calendar_header_height_fullscreen       = 0x7F070140;
	public static final int mtrl_calendar_header_selection_line_height   = 0x7F070141;
	public static final int mtrl_calendar_header_text_padding            = 0x7F070142;
	public static final int mtrl_calendar_header_toggle_margin_bottom     = 0x7F070143;
	public static final int mtrl_calendar_header_toggle_margin_top        = 0x7F070144;
	public static final int mtrl_calendar_landscape_header_width         = 0x7F070145;
	public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis   = 0x7F070146;
	/**
	 * Five consecutive blank finals, 0x7F070147 to 0x7F07014B, the longest such run in the class.
	 * Any switch over calendar ids would need these as if/else comparisons.
	 */
	public static final int mtrl_calendar_month_horizontal_padding;
	public static final int mtrl_calendar_month_vertical_padding;
	public static final int mtrl_calendar_navigation_bottom_padding;
	public static final int mtrl_calendar_navigation_height;
	public static final int mtrl_calendar_navigation_top_padding;
	public static final int mtrl_calendar_pre_l_text_clip_padding        = 0x7F07014C;
	public static final int mtrl_calendar_selection_baseline_to_top_fullscreen   = 0x7F07014D;
	public static final int mtrl_calendar_selection_text_baseline_to_bottom   = 0x7F07014E;
	public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen   = 0x7F07014F;
	public static final int mtrl_calendar_selection_text_baseline_to_top   = 0x7F070150;
	public static final int mtrl_calendar_text_input_padding_top         = 0x7F070151;
	public static final int mtrl_calendar_title_baseline_to_top          = 0x7F070152;
	public static final int mtrl_calendar_title_baseline_to_top_fullscreen   = 0x7F070153;
	public static final int mtrl_calendar_year_corner                    = 0x7F070154;
	public static final int mtrl_calendar_year_height                    = 0x7F070155;
	public static final int mtrl_calendar_year_horizontal_padding        = 0x7F070156;
	public static final int mtrl_calendar_year_vertical_padding          = 0x7F070157;
	public static final int mtrl_calendar_year_width                     = 0x7F070158;
	public static final int mtrl_card_checked_icon_margin                = 0x7F070159;
	public static final int mtrl_card_checked_icon_size                  = 0x7F07015A;
	public static final int mtrl_card_corner_radius                      = 0x7F07015B;
	public static final int mtrl_card_dragged_z                          = 0x7F07015C;
	public static final int mtrl_card_elevation                          = 0x7F07015D;
	public static final int mtrl_card_spacing                            = 0x7F07015E;
	public static final int mtrl_chip_pressed_translation_z              = 0x7F07015F;
	public static final int mtrl_chip_text_size                          = 0x7F070160;
	/**
	 * 0x7F070161 and 0x7F070162 come from the static block. The inline 0x7F070163 follows, and the
	 * static block's 0x7F070164 comes after it, so the two forms alternate here without breaking
	 * the rising order.
	 */
	public static final int mtrl_edittext_rectangle_top_offset;
	public static final int mtrl_exposed_dropdown_menu_popup_elevation;
	public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset   = 0x7F070163;
	public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
	public static final int mtrl_extended_fab_bottom_padding             = 0x7F070165;
	public static final int mtrl_extended_fab_corner_radius              = 0x7F070166;
	public static final int mtrl_extended_fab_disabled_elevation         = 0x7F070167;
	public static final int mtrl_extended_fab_disabled_translation_z     = 0x7F070168;
	public static final int mtrl_extended_fab_elevation                  = 0x7F070169;
	public static final int mtrl_extended_fab_end_padding                = 0x7F07016A;
	public static final int mtrl_extended_fab_end_padding_icon           = 0x7F07016B;
	public static final int mtrl_extended_fab_icon_size                  = 0x7F07016C;
	public static final int mtrl_extended_fab_icon_text_spacing          = 0x7F07016D;
	public static final int mtrl_extended_fab_min_height                 = 0x7F07016E;
	public static final int mtrl_extended_fab_min_width                  = 0x7F07016F;
	public static final int mtrl_extended_fab_start_padding              = 0x7F070170;
	public static final int mtrl_extended_fab_start_padding_icon         = 0x7F070171;
	public static final int mtrl_extended_fab_top_padding                = 0x7F070172;
	public static final int mtrl_extended_fab_translation_z_base         = 0x7F070173;
	public static final int mtrl_extended_fab_translation_z_hovered_focused   = 0x7F070174;
	public static final int mtrl_extended_fab_translation_z_pressed      = 0x7F070175;
	public static final int mtrl_fab_elevation                           = 0x7F070176;
	public static final int mtrl_fab_min_touch_target                    = 0x7F070177;
	public static final int mtrl_fab_translation_z_hovered_focused       = 0x7F070178;
	public static final int mtrl_fab_translation_z_pressed               = 0x7F070179;
	public static final int mtrl_high_ripple_default_alpha               = 0x7F07017A;
	public static final int mtrl_high_ripple_focused_alpha               = 0x7F07017B;
	public static final int mtrl_high_ripple_hovered_alpha               = 0x7F07017C;
	public static final int mtrl_high_ripple_pressed_alpha               = 0x7F07017D;
	public static final int mtrl_large_touch_target                      = 0x7F07017E;
	public static final int mtrl_low_ripple_default_alpha                = 0x7F07017F;
	public static final int mtrl_low_ripple_focused_alpha                = 0x7F070180;
	public static final int mtrl_low_ripple_hovered_alpha                = 0x7F070181;
	public static final int mtrl_low_ripple_pressed_alpha                = 0x7F070182;
	public static final int mtrl_min_touch_target_size                   = 0x7F070183;
	public static final int mtrl_navigation_elevation                    = 0x7F070184;
	public static final int mtrl_navigation_item_horizontal_padding      = 0x7F070185;
	public static final int mtrl_navigation_item_icon_padding            = 0x7F070186;
	public static final int mtrl_navigation_item_icon_size               = 0x7F070187;
	public static final int mtrl_navigation_item_shape_horizontal_margin   = 0x7F070188;
	public static final int mtrl_navigation_item_shape_vertical_margin   = 0x7F070189;
	public static final int mtrl_progress_circular_inset                 = 0x7F07018A;
	public static final int mtrl_progress_circular_radius                = 0x7F07018B;
	public static final int mtrl_progress_indicator_width                = 0x7F07018C;
	public static final int mtrl_shape_corner_size_large_component       = 0x7F07018D;
	public static final int mtrl_shape_corner_size_medium_component      = 0x7F07018E;
	/**
	 * The only blank final among the shape corner sizes, with id 0x7F07018F. Its inline neighbours
	 * are 0x7F07018E above and 0x7F070190 below.
	 */
	public static final int mtrl_shape_corner_size_small_component;
	public static final int mtrl_slider_halo_radius                      = 0x7F070190;
	public static final int mtrl_slider_label_padding                    = 0x7F070191;
	public static final int mtrl_slider_label_radius                     = 0x7F070192;
	public static final int mtrl_slider_label_square_side                = 0x7F070193;
	public static final int mtrl_slider_thumb_elevation                  = 0x7F070194;
	public static final int mtrl_slider_thumb_radius                     = 0x7F070195;
	public static final int mtrl_slider_track_height                     = 0x7F070196;
	public static final int mtrl_slider_track_side_padding               = 0x7F070197;
	public static final int mtrl_slider_track_top                        = 0x7F070198;
	public static final int mtrl_slider_widget_height                    = 0x7F070199;
	public static final int mtrl_snackbar_action_text_color_alpha        = 0x7F07019A;
	/**
	 * Set to 0x7F07019B in the static block, between the inline 0x7F07019A and 0x7F07019C.
	 */
	public static final int mtrl_snackbar_background_corner_radius;
	public static final int mtrl_snackbar_background_overlay_color_alpha   = 0x7F07019C;
	public static final int mtrl_snackbar_margin                         = 0x7F07019D;
	public static final int mtrl_switch_thumb_elevation                  = 0x7F07019E;
	public static final int mtrl_textinput_box_corner_radius_medium      = 0x7F07019F;
	public static final int mtrl_textinput_box_corner_radius_small        = 0x7F0701A0;
	/**
	 * Four blank finals in a row, 0x7F0701A1 to 0x7F0701A4, which the static block assigns last.
	 * The inline 0x7F0701A5 resumes right after.
	 */
	public static final int mtrl_textinput_box_label_cutout_padding;
	public static final int mtrl_textinput_box_stroke_width_default;
	public static final int mtrl_textinput_box_stroke_width_focused;
	public static final int mtrl_textinput_counter_margin_start;
	public static final int mtrl_textinput_end_icon_margin_start         = 0x7F0701A5;
	public static final int mtrl_textinput_outline_box_expanded_padding   = 0x7F0701A6;
	public static final int mtrl_textinput_start_icon_margin_end          = 0x7F0701A7;
	public static final int mtrl_toolbar_default_height                  = 0x7F0701A8;
	public static final int mtrl_tooltip_arrowSize                       = 0x7F0701A9;
	public static final int mtrl_tooltip_cornerSize                       = 0x7F0701AA;
	public static final int mtrl_tooltip_minHeight                       = 0x7F0701AB;
	public static final int mtrl_tooltip_minWidth                        = 0x7F0701AC;
	public static final int mtrl_tooltip_padding                         = 0x7F0701AD;
	public static final int mtrl_transition_shared_axis_slide_distance   = 0x7F0701AE;
	public static final int notification_action_icon_size                = 0x7F0701AF;
	public static final int notification_action_text_size                = 0x7F0701B0;
	public static final int notification_big_circle_margin               = 0x7F0701B1;
	/**
	 * The notification ids go from 0x7F0701B1 straight to 0x7F0701B3, so these two lines are not
	 * one apart even though they are declared next to each other.
	 */
	public static final int notification_content_margin_start            = 0x7F0701B3;
	public static final int notification_large_icon_height               = 0x7F0701B4;
	public static final int notification_large_icon_width                = 0x7F0701B5;
	public static final int notification_main_column_padding_top         = 0x7F0701B6;
	public static final int notification_media_narrow_margin             = 0x7F0701B7;
	public static final int notification_right_icon_size                 = 0x7F0701B8;
	public static final int notification_right_side_padding_top          = 0x7F0701B9;
	public static final int notification_small_icon_background_padding    = 0x7F0701BA;
	public static final int notification_small_icon_size_as_large        = 0x7F0701BB;
	public static final int notification_subtext_size                    = 0x7F0701BC;
	public static final int notification_top_pad                         = 0x7F0701BD;
	public static final int notification_top_pad_large_text              = 0x7F0701BE;
	/**
	 * The ids jump from 0x7F0701BE to 0x7F0701D8, a step of 26. From here to the end the nine
	 * fields are consecutive.
	 */
	public static final int test_mtrl_calendar_day_cornerSize            = 0x7F0701D8;
	public static final int tooltip_corner_radius                        = 0x7F0701D9;
	public static final int tooltip_horizontal_padding                   = 0x7F0701DA;
	public static final int tooltip_margin                               = 0x7F0701DB;
	public static final int tooltip_precise_anchor_extra_offset           = 0x7F0701DC;
	public static final int tooltip_precise_anchor_threshold             = 0x7F0701DD;
	public static final int tooltip_vertical_padding                     = 0x7F0701DE;
	public static final int tooltip_y_offset_non_touch                   = 0x7F0701DF;
	/**
	 * 0x7F0701E0 is the largest id in the class. Any new entry appended at the end must be greater
	 * than this to keep the class sorted by value.
	 */
	public static final int tooltip_y_offset_touch                       = 0x7F0701E0;

	// These ids are assigned at class initialization, not as compile-time constants.
	static
	{
		// The assignments run once, top to bottom. None reads another field, so their order only
		// mirrors the declarations; what the compiler enforces is exactly one assignment per blank
		// final.
		design_appbar_elevation                      = 0x7F070086;
		design_bottom_navigation_active_item_max_width   = 0x7F070087;
		design_bottom_navigation_active_item_min_width   = 0x7F070088;
		design_bottom_navigation_height              = 0x7F07008B;
		design_bottom_navigation_icon_size           = 0x7F07008C;
		design_bottom_navigation_item_max_width      = 0x7F07008D;
		design_bottom_navigation_item_min_width      = 0x7F07008E;
		design_bottom_navigation_margin              = 0x7F07008F;
		design_bottom_sheet_peek_height_min          = 0x7F070094;
		design_fab_size_mini                         = 0x7F070098;
		design_fab_size_normal                       = 0x7F070099;
		design_navigation_icon_size                  = 0x7F07009E;
		design_snackbar_padding_vertical             = 0x7F0700AC;
		design_snackbar_padding_vertical_2lines      = 0x7F0700AD;
		design_tab_scrollable_min_width              = 0x7F0700B0;
		design_tab_text_size_2line                   = 0x7F0700B2;
		design_textinput_caption_translate_y         = 0x7F0700B3;
		// mtrl_badge_text_size is inline and so does not appear in this block. The values on
		// either side of it, 0x7F070111 and 0x7F070113, keep the rising order across the two
		// forms.
		mtrl_badge_horizontal_edge_offset            = 0x7F07010E;
		mtrl_badge_long_text_horizontal_padding      = 0x7F07010F;
		mtrl_badge_radius                            = 0x7F070110;
		mtrl_badge_text_horizontal_edge_offset       = 0x7F070111;
		mtrl_badge_with_text_radius                  = 0x7F070113;
		mtrl_calendar_bottom_padding                 = 0x7F070132;
		mtrl_calendar_content_padding                = 0x7F070133;
		mtrl_calendar_day_height                     = 0x7F070135;
		mtrl_calendar_day_width                      = 0x7F070139;
		mtrl_calendar_days_of_week_height            = 0x7F07013A;
		mtrl_calendar_dialog_background_inset        = 0x7F07013B;
		mtrl_calendar_month_horizontal_padding       = 0x7F070147;
		mtrl_calendar_month_vertical_padding         = 0x7F070148;
		mtrl_calendar_navigation_bottom_padding      = 0x7F070149;
		mtrl_calendar_navigation_height              = 0x7F07014A;
		mtrl_calendar_navigation_top_padding         = 0x7F07014B;
		// 0x7F070163 is skipped here because mtrl_exposed_dropdown_menu_popup_vertical_offset
		// already holds it inline. Giving that number to another field would still compile but
		// would break the uniqueness every id here has.
		mtrl_edittext_rectangle_top_offset           = 0x7F070161;
		mtrl_exposed_dropdown_menu_popup_elevation   = 0x7F070162;
		mtrl_exposed_dropdown_menu_popup_vertical_padding   = 0x7F070164;
		mtrl_shape_corner_size_small_component       = 0x7F07018F;
		mtrl_snackbar_background_corner_radius       = 0x7F07019B;
		mtrl_textinput_box_label_cutout_padding      = 0x7F0701A1;
		mtrl_textinput_box_stroke_width_default      = 0x7F0701A2;
		mtrl_textinput_box_stroke_width_focused      = 0x7F0701A3;
		// Last assignment in the block. Once the block has finished, every blank final holds its
		// id, so no read from another class can see the int default of 0.
		mtrl_textinput_counter_margin_start          = 0x7F0701A4;
	}

}
