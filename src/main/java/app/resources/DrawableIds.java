/*
 * Gives fixed integer values a name each, so callers can refer to an entry by name rather than by
 * its hex value. Every field is a public static final int set from a literal, which makes it a
 * compile-time constant that javac copies into each class that reads it. A changed value therefore
 * reaches those classes only once they are recompiled too. The class holds no methods and no state
 * besides these constants.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; it is used only through its static fields, for
 * example DrawableIds.abc_btn_check_material, which reads as 0x7F07000A.
 */
public final class DrawableIds {

  /**
   * Each value in this class has upper sixteen bits 0x7F07, while LayoutIds uses 0x7F0B and
   * StringIds uses 0x7F0E, so the top half alone tells which of the three classes a value comes
   * from. Fields are listed in ascending value order, starting here at 0x7F070007.
   */
  public static final int abc_ab_share_pack_mtrl_alpha          = 0x7F070007;
  public static final int abc_action_bar_item_background_material = 0x7F070008;
  public static final int abc_btn_borderless_material           = 0x7F070009;
  public static final int abc_btn_check_material                = 0x7F07000A;
  public static final int abc_btn_check_material_anim           = 0x7F07000B;
  /**
   * Neighbouring names get consecutive values: this one is 0x7F07000C and the _015 entry below is
   * 0x7F07000D. That is a property of the listed literals only, so no code can rely on it for
   * names not yet listed.
   */
  public static final int abc_btn_check_to_on_mtrl_000          = 0x7F07000C;
  public static final int abc_btn_check_to_on_mtrl_015          = 0x7F07000D;
  public static final int abc_btn_colored_material              = 0x7F07000E;
  public static final int abc_btn_default_mtrl_shape            = 0x7F07000F;
  public static final int abc_btn_radio_material                = 0x7F070010;
  public static final int abc_btn_radio_material_anim           = 0x7F070011;
  public static final int abc_btn_radio_to_on_mtrl_000          = 0x7F070012;
  public static final int abc_btn_radio_to_on_mtrl_015          = 0x7F070013;
  /**
   * The top byte 0x7F has its high bit clear, so every value here is a positive int and ordinary
   * signed comparisons order them the same way as their hex form.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001       = 0x7F070014;
  public static final int abc_btn_switch_to_on_mtrl_00012       = 0x7F070015;
  public static final int abc_cab_background_internal_bg        = 0x7F070016;
  public static final int abc_cab_background_top_material       = 0x7F070017;
  public static final int abc_cab_background_top_mtrl_alpha     = 0x7F070018;
  public static final int abc_control_background_material       = 0x7F070019;
  public static final int abc_dialog_material_background        = 0x7F07001A;
  public static final int abc_edit_text_material                = 0x7F07001B;
  public static final int abc_ic_ab_back_material               = 0x7F07001C;
  public static final int abc_ic_arrow_drop_right_black_24dp    = 0x7F07001D;
  public static final int abc_ic_clear_material                 = 0x7F07001E;
  public static final int abc_ic_commit_search_api_mtrl_alpha   = 0x7F07001F;
  public static final int abc_ic_go_search_api_material         = 0x7F070020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha        = 0x7F070021;
  public static final int abc_ic_menu_cut_mtrl_alpha            = 0x7F070022;
  public static final int abc_ic_menu_overflow_material         = 0x7F070023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha       = 0x7F070024;
  public static final int abc_ic_menu_selectall_mtrl_alpha      = 0x7F070025;
  public static final int abc_ic_menu_share_mtrl_alpha          = 0x7F070026;
  public static final int abc_ic_search_api_material            = 0x7F070027;
  public static final int abc_ic_star_black_16dp                = 0x7F070028;
  public static final int abc_ic_star_black_36dp                = 0x7F070029;
  public static final int abc_ic_star_black_48dp                = 0x7F07002A;
  public static final int abc_ic_star_half_black_16dp           = 0x7F07002B;
  public static final int abc_ic_star_half_black_36dp           = 0x7F07002C;
  public static final int abc_ic_star_half_black_48dp           = 0x7F07002D;
  public static final int abc_ic_voice_search_api_material      = 0x7F07002E;
  public static final int abc_item_background_holo_dark         = 0x7F07002F;
  public static final int abc_item_background_holo_light        = 0x7F070030;
  public static final int abc_list_divider_material             = 0x7F070031;
  public static final int abc_list_divider_mtrl_alpha           = 0x7F070032;
  public static final int abc_list_focused_holo                 = 0x7F070033;
  public static final int abc_list_longpressed_holo             = 0x7F070034;
  public static final int abc_list_pressed_holo_dark            = 0x7F070035;
  public static final int abc_list_pressed_holo_light           = 0x7F070036;
  /**
   * Names longer than the alignment column push the value further right; the spacing is cosmetic
   * and has no effect on the value.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7F070037;
  public static final int abc_list_selector_background_transition_holo_light = 0x7F070038;
  public static final int abc_list_selector_disabled_holo_dark  = 0x7F070039;
  public static final int abc_list_selector_disabled_holo_light = 0x7F07003A;
  public static final int abc_list_selector_holo_dark           = 0x7F07003B;
  public static final int abc_list_selector_holo_light          = 0x7F07003C;
  public static final int abc_menu_hardkey_panel_mtrl_mult      = 0x7F07003D;
  public static final int abc_popup_background_mtrl_mult        = 0x7F07003E;
  public static final int abc_ratingbar_indicator_material      = 0x7F07003F;
  public static final int abc_ratingbar_material                = 0x7F070040;
  public static final int abc_ratingbar_small_material          = 0x7F070041;
  public static final int abc_scrubber_control_off_mtrl_alpha   = 0x7F070042;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F070043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F070044;
  public static final int abc_scrubber_primary_mtrl_alpha       = 0x7F070045;
  public static final int abc_scrubber_track_mtrl_alpha         = 0x7F070046;
  public static final int abc_seekbar_thumb_material            = 0x7F070047;
  public static final int abc_seekbar_tick_mark_material         = 0x7F070048;
  public static final int abc_seekbar_track_material            = 0x7F070049;
  public static final int abc_spinner_mtrl_am_alpha             = 0x7F07004A;
  public static final int abc_spinner_textfield_background_material = 0x7F07004B;
  public static final int abc_switch_thumb_material             = 0x7F07004C;
  public static final int abc_switch_track_mtrl_alpha           = 0x7F07004D;
  public static final int abc_tab_indicator_material            = 0x7F07004E;
  public static final int abc_tab_indicator_mtrl_alpha          = 0x7F07004F;
  public static final int abc_text_cursor_material              = 0x7F070050;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7F070051;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7F070052;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F070053;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7F070054;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7F070055;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7F070056;
  public static final int abc_textfield_activated_mtrl_alpha    = 0x7F070057;
  public static final int abc_textfield_default_mtrl_alpha      = 0x7F070058;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F070059;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F07005A;
  public static final int abc_textfield_search_material         = 0x7F07005B;
  /**
   * After this entry (0x7F07005C) the next value is 0x7F070061, so the values are not contiguous.
   * Computing an id by adding an offset to another one is therefore unreliable, for example
   * abc_vector_test + 1 gives 0x7F07005D, which no field here holds.
   */
  public static final int abc_vector_test                       = 0x7F07005C;
  public static final int btn_checkbox_checked_mtrl             = 0x7F070061;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F070062;
  public static final int btn_checkbox_unchecked_mtrl           = 0x7F070063;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F070064;
  /**
   * Because these are constants, they can serve as case labels in a switch. Two fields with the
   * same value would then be a duplicate-label compile error, and every value in this class is
   * currently distinct.
   */
  public static final int btn_radio_off_mtrl                    = 0x7F070065;
  public static final int btn_radio_off_to_on_mtrl_animation    = 0x7F070066;
  public static final int btn_radio_on_mtrl                     = 0x7F070067;
  public static final int btn_radio_on_to_off_mtrl_animation    = 0x7F070068;
  /**
   * The sequence jumps from 0x7F070068 on the line above to 0x7F07008C here, another break in the
   * numbering.
   */
  public static final int notification_action_background        = 0x7F07008C;
  public static final int notification_bg                       = 0x7F07008D;
  public static final int notification_bg_low                   = 0x7F07008E;
  public static final int notification_bg_low_normal            = 0x7F07008F;
  public static final int notification_bg_low_pressed           = 0x7F070090;
  public static final int notification_bg_normal                = 0x7F070091;
  public static final int notification_bg_normal_pressed        = 0x7F070092;
  public static final int notification_icon_background          = 0x7F070093;
  public static final int notification_template_icon_bg         = 0x7F070094;
  public static final int notification_template_icon_low_bg     = 0x7F070095;
  public static final int notification_tile_bg                  = 0x7F070096;
  public static final int notify_panel_notification_icon_bg     = 0x7F070097;
  /**
   * Another jump, from 0x7F070097 above to 0x7F07009E here.
   */
  public static final int tooltip_frame_dark                    = 0x7F07009E;
  /**
   * The largest value in the class, 0x7F07009F, sits last because the fields keep ascending order.
   */
  public static final int tooltip_frame_light                   = 0x7F07009F;
}
