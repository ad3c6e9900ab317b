/*
 * Names integer constants whose values all carry the upper sixteen bits 0x7F0B and are listed in
 * ascending order from 0x7F0B0000. Like the other two classes here they are compile-time
 * constants, inlined into any class that reads them, so a changed value needs those readers
 * recompiled.
 */
package app.resources;

/**
 * Final and used only through its static fields, for example LayoutIds.abc_tooltip, which reads as
 * 0x7F0B001B.
 */
public final class LayoutIds {

  public static final int abc_action_bar_title_item             = 0x7F0B0000;
  public static final int abc_action_bar_up_container           = 0x7F0B0001;
  public static final int abc_action_menu_item_layout           = 0x7F0B0002;
  public static final int abc_action_menu_layout                = 0x7F0B0003;
  public static final int abc_action_mode_bar                   = 0x7F0B0004;
  public static final int abc_action_mode_close_item_material   = 0x7F0B0005;
  public static final int abc_activity_chooser_view             = 0x7F0B0006;
  public static final int abc_activity_chooser_view_list_item   = 0x7F0B0007;
  public static final int abc_alert_dialog_button_bar_material  = 0x7F0B0008;
  public static final int abc_alert_dialog_material             = 0x7F0B0009;
  public static final int abc_alert_dialog_title_material       = 0x7F0B000A;
  public static final int abc_cascading_menu_item_layout        = 0x7F0B000B;
  public static final int abc_dialog_title_material             = 0x7F0B000C;
  public static final int abc_expanded_menu_layout              = 0x7F0B000D;
  public static final int abc_list_menu_item_checkbox           = 0x7F0B000E;
  public static final int abc_list_menu_item_icon               = 0x7F0B000F;
  public static final int abc_list_menu_item_layout             = 0x7F0B0010;
  public static final int abc_list_menu_item_radio              = 0x7F0B0011;
  public static final int abc_popup_menu_header_item_layout     = 0x7F0B0012;
  public static final int abc_popup_menu_item_layout            = 0x7F0B0013;
  public static final int abc_screen_content_include            = 0x7F0B0014;
  public static final int abc_screen_simple                     = 0x7F0B0015;
  public static final int abc_screen_simple_overlay_action_mode = 0x7F0B0016;
  public static final int abc_screen_toolbar                    = 0x7F0B0017;
  public static final int abc_search_dropdown_item_icons_2line  = 0x7F0B0018;
  public static final int abc_search_view                       = 0x7F0B0019;
  public static final int abc_select_dialog_material            = 0x7F0B001A;
  public static final int abc_tooltip                           = 0x7F0B001B;
  /**
   * The values jump from 0x7F0B001B above to 0x7F0B0029 here, so the numbering is not contiguous
   * and no id can be found by counting from a neighbour.
   */
  public static final int custom_dialog                         = 0x7F0B0029;
  /**
   * A wider jump, from 0x7F0B0029 to 0x7F0B0067. The 0x7F0B prefix keeps even these distant values
   * apart from the 0x7F07 and 0x7F0E ranges.
   */
  public static final int notification_action                   = 0x7F0B0067;
  public static final int notification_action_tombstone         = 0x7F0B0068;
  public static final int notification_template_custom_big      = 0x7F0B0069;
  public static final int notification_template_icon_group      = 0x7F0B006A;
  public static final int notification_template_part_chronometer = 0x7F0B006B;
  public static final int notification_template_part_time       = 0x7F0B006C;
  public static final int select_dialog_item_material           = 0x7F0B006E;
  public static final int select_dialog_multichoice_material    = 0x7F0B006F;
  public static final int select_dialog_singlechoice_material   = 0x7F0B0070;
  /**
   * The last and largest value, 0x7F0B0073, follows 0x7F0B0070 with a gap of three.
   */
  public static final int support_simple_spinner_dropdown_item  = 0x7F0B0073;
}
