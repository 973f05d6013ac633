/*
 * Mirrors a selection of Android resource identifiers under fixed names, with no logic of its own.
 * Each field copies one int from the generated R class. DrawableRes holds the R.drawable entries
 * and StringRes holds the R.string entries. Code that needs one of these ids can read it here, and
 * every field carries exactly the name of the R field it copies. There are no methods and no
 * mutable state, so no call order applies. R is named without an import, so it resolves from this
 * same package, and every entry referenced below must exist there or this file fails to compile.
 */
package unnamed;

/**
 * Holds only the two nested constant classes and declares no fields of its own, so naming
 * ResourceIds alone initializes neither nested class.
 */
public final class ResourceIds {

	/**
	 * Each value is an int id that stands for a drawable, not the drawable itself. If the
	 * R.drawable fields are compile-time constants, javac inlines these values into callers and
	 * this class may never be initialized. Otherwise all of its initializers run together on the
	 * first read of any one field.
	 */
	public static final class DrawableRes {
		/**
		 * This id has no theme suffix and no numbered siblings, unlike most entries below. As with
		 * every field here, a renamed or deleted R.drawable entry makes this initializer a compile
		 * error rather than a runtime failure.
		 */
		public static final int	ic_mr_button_grey				= R.drawable.ic_mr_button_grey;

		/**
		 * Every name in DrawableRes that ends in _dark has a matching _light field, usually on the
		 * next line. When adding or removing one half of a pair, keep that pattern intact.
		 */
		public static final int	ic_audiotrack_dark				= R.drawable.ic_audiotrack_dark;
		public static final int	ic_audiotrack_light				= R.drawable.ic_audiotrack_light;
		public static final int	ic_dialog_close_dark			= R.drawable.ic_dialog_close_dark;
		public static final int	ic_dialog_close_light			= R.drawable.ic_dialog_close_light;
		/**
		 * The ic_group_collapse series runs from 00 through 15, which is sixteen fields with
		 * zero-padded two-digit suffixes and no gaps. These names carry no dark or light split.
		 */
		public static final int	ic_group_collapse_00			= R.drawable.ic_group_collapse_00;
		public static final int	ic_group_collapse_01			= R.drawable.ic_group_collapse_01;
		public static final int	ic_group_collapse_02			= R.drawable.ic_group_collapse_02;
		public static final int	ic_group_collapse_03			= R.drawable.ic_group_collapse_03;
		public static final int	ic_group_collapse_04			= R.drawable.ic_group_collapse_04;
		public static final int	ic_group_collapse_05			= R.drawable.ic_group_collapse_05;
		public static final int	ic_group_collapse_06			= R.drawable.ic_group_collapse_06;
		public static final int	ic_group_collapse_07			= R.drawable.ic_group_collapse_07;
		public static final int	ic_group_collapse_08			= R.drawable.ic_group_collapse_08;
		public static final int	ic_group_collapse_09			= R.drawable.ic_group_collapse_09;
		public static final int	ic_group_collapse_10			= R.drawable.ic_group_collapse_10;
		public static final int	ic_group_collapse_11			= R.drawable.ic_group_collapse_11;
		public static final int	ic_group_collapse_12			= R.drawable.ic_group_collapse_12;
		public static final int	ic_group_collapse_13			= R.drawable.ic_group_collapse_13;
		public static final int	ic_group_collapse_14			= R.drawable.ic_group_collapse_14;
		/**
		 * Index 15 is the sixteenth and last entry of the collapse series, because numbering
		 * starts at 00.
		 */
		public static final int	ic_group_collapse_15			= R.drawable.ic_group_collapse_15;
		/**
		 * ic_group_expand repeats the collapse layout exactly, 00 to 15, so both series hold
		 * sixteen fields. For example, ic_group_expand_07 is the eighth entry of its series, just
		 * as ic_group_collapse_07 is of the other.
		 */
		public static final int	ic_group_expand_00				= R.drawable.ic_group_expand_00;
		public static final int	ic_group_expand_01				= R.drawable.ic_group_expand_01;
		public static final int	ic_group_expand_02				= R.drawable.ic_group_expand_02;
		public static final int	ic_group_expand_03				= R.drawable.ic_group_expand_03;
		public static final int	ic_group_expand_04				= R.drawable.ic_group_expand_04;
		public static final int	ic_group_expand_05				= R.drawable.ic_group_expand_05;
		public static final int	ic_group_expand_06				= R.drawable.ic_group_expand_06;
		public static final int	ic_group_expand_07				= R.drawable.ic_group_expand_07;
		public static final int	ic_group_expand_08				= R.drawable.ic_group_expand_08;
		public static final int	ic_group_expand_09				= R.drawable.ic_group_expand_09;
		public static final int	ic_group_expand_10				= R.drawable.ic_group_expand_10;
		public static final int	ic_group_expand_11				= R.drawable.ic_group_expand_11;
		public static final int	ic_group_expand_12				= R.drawable.ic_group_expand_12;
		public static final int	ic_group_expand_13				= R.drawable.ic_group_expand_13;
		public static final int	ic_group_expand_14				= R.drawable.ic_group_expand_14;
		public static final int	ic_group_expand_15				= R.drawable.ic_group_expand_15;
		/**
		 * The media ids use three names, pause, play and stop, each with a dark and a light copy.
		 * The mr_media_* fields further down repeat those names under a different prefix.
		 */
		public static final int	ic_media_pause_dark				= R.drawable.ic_media_pause_dark;
		public static final int	ic_media_pause_light			= R.drawable.ic_media_pause_light;
		public static final int	ic_media_play_dark				= R.drawable.ic_media_play_dark;
		public static final int	ic_media_play_light				= R.drawable.ic_media_play_light;
		public static final int	ic_media_stop_dark				= R.drawable.ic_media_stop_dark;
		public static final int ic_media_stop_light 			= R.drawable.ic_media_stop_light;
		/**
		 * ic_mr_button_connected runs from 00 to 30, which is thirty-one indices. Each index has
		 * its dark field directly followed by its light field, for example 05_dark then 05_light,
		 * so the series holds 62 fields.
		 */
		public static final int	ic_mr_button_connected_00_dark	= R.drawable.ic_mr_button_connected_00_dark;
		public static final int	ic_mr_button_connected_00_light	= R.drawable.ic_mr_button_connected_00_light;
		public static final int	ic_mr_button_connected_01_dark	= R.drawable.ic_mr_button_connected_01_dark;
		public static final int	ic_mr_button_connected_01_light	= R.drawable.ic_mr_button_connected_01_light;
		public static final int	ic_mr_button_connected_02_dark	= R.drawable.ic_mr_button_connected_02_dark;
		public static final int	ic_mr_button_connected_02_light	= R.drawable.ic_mr_button_connected_02_light;
		public static final int	ic_mr_button_connected_03_dark	= R.drawable.ic_mr_button_connected_03_dark;
		public static final int	ic_mr_button_connected_03_light	= R.drawable.ic_mr_button_connected_03_light;
		public static final int	ic_mr_button_connected_04_dark	= R.drawable.ic_mr_button_connected_04_dark;
		public static final int	ic_mr_button_connected_04_light	= R.drawable.ic_mr_button_connected_04_light;
		public static final int	ic_mr_button_connected_05_dark	= R.drawable.ic_mr_button_connected_05_dark;
		public static final int	ic_mr_button_connected_05_light	= R.drawable.ic_mr_button_connected_05_light;
		public static final int	ic_mr_button_connected_06_dark	= R.drawable.ic_mr_button_connected_06_dark;
		public static final int	ic_mr_button_connected_06_light	= R.drawable.ic_mr_button_connected_06_light;
		public static final int	ic_mr_button_connected_07_dark	= R.drawable.ic_mr_button_connected_07_dark;
		public static final int	ic_mr_button_connected_07_light	= R.drawable.ic_mr_button_connected_07_light;
		public static final int	ic_mr_button_connected_08_dark	= R.drawable.ic_mr_button_connected_08_dark;
		public static final int	ic_mr_button_connected_08_light	= R.drawable.ic_mr_button_connected_08_light;
		public static final int	ic_mr_button_connected_09_dark	= R.drawable.ic_mr_button_connected_09_dark;
		public static final int	ic_mr_button_connected_09_light	= R.drawable.ic_mr_button_connected_09_light;
		public static final int	ic_mr_button_connected_10_dark	= R.drawable.ic_mr_button_connected_10_dark;
		public static final int	ic_mr_button_connected_10_light	= R.drawable.ic_mr_button_connected_10_light;
		public static final int	ic_mr_button_connected_11_dark	= R.drawable.ic_mr_button_connected_11_dark;
		public static final int	ic_mr_button_connected_11_light	= R.drawable.ic_mr_button_connected_11_light;
		public static final int	ic_mr_button_connected_12_dark	= R.drawable.ic_mr_button_connected_12_dark;
		public static final int	ic_mr_button_connected_12_light	= R.drawable.ic_mr_button_connected_12_light;
		public static final int	ic_mr_button_connected_13_dark	= R.drawable.ic_mr_button_connected_13_dark;
		public static final int	ic_mr_button_connected_13_light	= R.drawable.ic_mr_button_connected_13_light;
		public static final int	ic_mr_button_connected_14_dark	= R.drawable.ic_mr_button_connected_14_dark;
		public static final int	ic_mr_button_connected_14_light	= R.drawable.ic_mr_button_connected_14_light;
		/**
		 * Indices above 15 occur only in the ic_mr_button_connected and connecting series; the
		 * ic_group series above stop at 15.
		 */
		public static final int	ic_mr_button_connected_15_dark	= R.drawable.ic_mr_button_connected_15_dark;
		public static final int	ic_mr_button_connected_15_light	= R.drawable.ic_mr_button_connected_15_light;
		public static final int	ic_mr_button_connected_16_dark	= R.drawable.ic_mr_button_connected_16_dark;
		public static final int	ic_mr_button_connected_16_light	= R.drawable.ic_mr_button_connected_16_light;
		public static final int	ic_mr_button_connected_17_dark	= R.drawable.ic_mr_button_connected_17_dark;
		public static final int	ic_mr_button_connected_17_light	= R.drawable.ic_mr_button_connected_17_light;
		public static final int	ic_mr_button_connected_18_dark	= R.drawable.ic_mr_button_connected_18_dark;
		public static final int	ic_mr_button_connected_18_light	= R.drawable.ic_mr_button_connected_18_light;
		public static final int	ic_mr_button_connected_19_dark	= R.drawable.ic_mr_button_connected_19_dark;
		public static final int	ic_mr_button_connected_19_light	= R.drawable.ic_mr_button_connected_19_light;
		public static final int	ic_mr_button_connected_20_dark	= R.drawable.ic_mr_button_connected_20_dark;
		public static final int	ic_mr_button_connected_20_light	= R.drawable.ic_mr_button_connected_20_light;
		public static final int	ic_mr_button_connected_21_dark	= R.drawable.ic_mr_button_connected_21_dark;
		public static final int	ic_mr_button_connected_21_light	= R.drawable.ic_mr_button_connected_21_light;
		public static final int	ic_mr_button_connected_22_dark	= R.drawable.ic_mr_button_connected_22_dark;
		public static final int	ic_mr_button_connected_22_light	= R.drawable.ic_mr_button_connected_22_light;
		public static final int	ic_mr_button_connected_23_dark	= R.drawable.ic_mr_button_connected_23_dark;
		public static final int	ic_mr_button_connected_23_light	= R.drawable.ic_mr_button_connected_23_light;
		public static final int	ic_mr_button_connected_24_dark	= R.drawable.ic_mr_button_connected_24_dark;
		public static final int	ic_mr_button_connected_24_light	= R.drawable.ic_mr_button_connected_24_light;
		public static final int	ic_mr_button_connected_25_dark	= R.drawable.ic_mr_button_connected_25_dark;
		public static final int	ic_mr_button_connected_25_light	= R.drawable.ic_mr_button_connected_25_light;
		public static final int	ic_mr_button_connected_26_dark	= R.drawable.ic_mr_button_connected_26_dark;
		public static final int	ic_mr_button_connected_26_light	= R.drawable.ic_mr_button_connected_26_light;
		public static final int	ic_mr_button_connected_27_dark	= R.drawable.ic_mr_button_connected_27_dark;
		public static final int	ic_mr_button_connected_27_light	= R.drawable.ic_mr_button_connected_27_light;
		public static final int	ic_mr_button_connected_28_dark	= R.drawable.ic_mr_button_connected_28_dark;
		public static final int	ic_mr_button_connected_28_light	= R.drawable.ic_mr_button_connected_28_light;
		public static final int	ic_mr_button_connected_29_dark	= R.drawable.ic_mr_button_connected_29_dark;
		public static final int	ic_mr_button_connected_29_light	= R.drawable.ic_mr_button_connected_29_light;
		/**
		 * Index 30 ends the connected series. Any further index would need both a _dark and a
		 * _light field to keep the pairing.
		 */
		public static final int	ic_mr_button_connected_30_dark	= R.drawable.ic_mr_button_connected_30_dark;
		public static final int	ic_mr_button_connected_30_light	= R.drawable.ic_mr_button_connected_30_light;
		/**
		 * ic_mr_button_connecting follows the connected series index for index, 00 to 30 with dark
		 * before light, for another 62 fields. The two series currently cover identical ranges.
		 */
		public static final int	ic_mr_button_connecting_00_dark	= R.drawable.ic_mr_button_connecting_00_dark;
		/**
		 * The lack of a space before the equals sign only affects alignment; the field still
		 * copies R.drawable.ic_mr_button_connecting_00_light.
		 */
		public static final int	ic_mr_button_connecting_00_light= R.drawable.ic_mr_button_connecting_00_light;
		public static final int	ic_mr_button_connecting_01_dark	= R.drawable.ic_mr_button_connecting_01_dark;
		public static final int	ic_mr_button_connecting_01_light= R.drawable.ic_mr_button_connecting_01_light;
		public static final int	ic_mr_button_connecting_02_dark	= R.drawable.ic_mr_button_connecting_02_dark;
		public static final int	ic_mr_button_connecting_02_light= R.drawable.ic_mr_button_connecting_02_light;
		public static final int	ic_mr_button_connecting_03_dark	= R.drawable.ic_mr_button_connecting_03_dark;
		public static final int	ic_mr_button_connecting_03_light= R.drawable.ic_mr_button_connecting_03_light;
		public static final int	ic_mr_button_connecting_04_dark	= R.drawable.ic_mr_button_connecting_04_dark;
		public static final int	ic_mr_button_connecting_04_light= R.drawable.ic_mr_button_connecting_04_light;
		public static final int	ic_mr_button_connecting_05_dark	= R.drawable.ic_mr_button_connecting_05_dark;
		public static final int	ic_mr_button_connecting_05_light= R.drawable.ic_mr_button_connecting_05_light;
		public static final int	ic_mr_button_connecting_06_dark	= R.drawable.ic_mr_button_connecting_06_dark;
		public static final int	ic_mr_button_connecting_06_light= R.drawable.ic_mr_button_connecting_06_light;
		public static final int	ic_mr_button_connecting_07_dark	= R.drawable.ic_mr_button_connecting_07_dark;
		public static final int	ic_mr_button_connecting_07_light= R.drawable.ic_mr_button_connecting_07_light;
		public static final int	ic_mr_button_connecting_08_dark	= R.drawable.ic_mr_button_connecting_08_dark;
		public static final int	ic_mr_button_connecting_08_light= R.drawable.ic_mr_button_connecting_08_light;
		public static final int	ic_mr_button_connecting_09_dark	= R.drawable.ic_mr_button_connecting_09_dark;
		public static final int	ic_mr_button_connecting_09_light= R.drawable.ic_mr_button_connecting_09_light;
		public static final int	ic_mr_button_connecting_10_dark	= R.drawable.ic_mr_button_connecting_10_dark;
		public static final int	ic_mr_button_connecting_10_light= R.drawable.ic_mr_button_connecting_10_light;
		public static final int	ic_mr_button_connecting_11_dark	= R.drawable.ic_mr_button_connecting_11_dark;
		public static final int	ic_mr_button_connecting_11_light= R.drawable.ic_mr_button_connecting_11_light;
		public static final int	ic_mr_button_connecting_12_dark	= R.drawable.ic_mr_button_connecting_12_dark;
		public static final int	ic_mr_button_connecting_12_light= R.drawable.ic_mr_button_connecting_12_light;
		public static final int	ic_mr_button_connecting_13_dark	= R.drawable.ic_mr_button_connecting_13_dark;
		public static final int	ic_mr_button_connecting_13_light= R.drawable.ic_mr_button_connecting_13_light;
		public static final int	ic_mr_button_connecting_14_dark	= R.drawable.ic_mr_button_connecting_14_dark;
		public static final int	ic_mr_button_connecting_14_light= R.drawable.ic_mr_button_connecting_14_light;
		public static final int	ic_mr_button_connecting_15_dark	= R.drawable.ic_mr_button_connecting_15_dark;
		public static final int	ic_mr_button_connecting_15_light= R.drawable.ic_mr_button_connecting_15_light;
		public static final int	ic_mr_button_connecting_16_dark	= R.drawable.ic_mr_button_connecting_16_dark;
		public static final int	ic_mr_button_connecting_16_light= R.drawable.ic_mr_button_connecting_16_light;
		public static final int	ic_mr_button_connecting_17_dark	= R.drawable.ic_mr_button_connecting_17_dark;
		public static final int	ic_mr_button_connecting_17_light= R.drawable.ic_mr_button_connecting_17_light;
		public static final int	ic_mr_button_connecting_18_dark	= R.drawable.ic_mr_button_connecting_18_dark;
		public static final int	ic_mr_button_connecting_18_light= R.drawable.ic_mr_button_connecting_18_light;
		public static final int	ic_mr_button_connecting_19_dark	= R.drawable.ic_mr_button_connecting_19_dark;
		public static final int	ic_mr_button_connecting_19_light= R.drawable.ic_mr_button_connecting_19_light;
		public static final int	ic_mr_button_connecting_20_dark	= R.drawable.ic_mr_button_connecting_20_dark;
		public static final int	ic_mr_button_connecting_20_light= R.drawable.ic_mr_button_connecting_20_light;
		public static final int	ic_mr_button_connecting_21_dark	= R.drawable.ic_mr_button_connecting_21_dark;
		public static final int	ic_mr_button_connecting_21_light= R.drawable.ic_mr_button_connecting_21_light;
		public static final int	ic_mr_button_connecting_22_dark	= R.drawable.ic_mr_button_connecting_22_dark;
		public static final int	ic_mr_button_connecting_22_light= R.drawable.ic_mr_button_connecting_22_light;
		public static final int	ic_mr_button_connecting_23_dark	= R.drawable.ic_mr_button_connecting_23_dark;
		public static final int	ic_mr_button_connecting_23_light= R.drawable.ic_mr_button_connecting_23_light;
		public static final int	ic_mr_button_connecting_24_dark	= R.drawable.ic_mr_button_connecting_24_dark;
		public static final int	ic_mr_button_connecting_24_light= R.drawable.ic_mr_button_connecting_24_light;
		public static final int	ic_mr_button_connecting_25_dark	= R.drawable.ic_mr_button_connecting_25_dark;
		public static final int	ic_mr_button_connecting_25_light= R.drawable.ic_mr_button_connecting_25_light;
		public static final int	ic_mr_button_connecting_26_dark	= R.drawable.ic_mr_button_connecting_26_dark;
		public static final int	ic_mr_button_connecting_26_light= R.drawable.ic_mr_button_connecting_26_light;
		public static final int	ic_mr_button_connecting_27_dark	= R.drawable.ic_mr_button_connecting_27_dark;
		public static final int	ic_mr_button_connecting_27_light= R.drawable.ic_mr_button_connecting_27_light;
		public static final int	ic_mr_button_connecting_28_dark	= R.drawable.ic_mr_button_connecting_28_dark;
		public static final int	ic_mr_button_connecting_28_light= R.drawable.ic_mr_button_connecting_28_light;
		public static final int	ic_mr_button_connecting_29_dark	= R.drawable.ic_mr_button_connecting_29_dark;
		public static final int	ic_mr_button_connecting_29_light= R.drawable.ic_mr_button_connecting_29_light;
		/**
		 * Index 30 closes the connecting series, matching the last index of the connected series.
		 */
		public static final int	ic_mr_button_connecting_30_dark	= R.drawable.ic_mr_button_connecting_30_dark;
		public static final int	ic_mr_button_connecting_30_light= R.drawable.ic_mr_button_connecting_30_light;
		/**
		 * The disabled and disconnected pairs carry no index suffix, unlike the two numbered
		 * series just above.
		 */
		public static final int	ic_mr_button_disabled_dark		= R.drawable.ic_mr_button_disabled_dark;
		public static final int	ic_mr_button_disabled_light		= R.drawable.ic_mr_button_disabled_light;
		public static final int	ic_mr_button_disconnected_dark	= R.drawable.ic_mr_button_disconnected_dark;
		public static final int	ic_mr_button_disconnected_light	= R.drawable.ic_mr_button_disconnected_light;
		/**
		 * The vol_type ids do not follow the dark-then-light order. speaker_dark is followed by
		 * the speaker_group pair, and speaker_light comes after that. No initializer here reads
		 * another field of this class, only R, so the order of the lines has no effect on any
		 * value.
		 */
		public static final int ic_vol_type_speaker_dark		= R.drawable.ic_vol_type_speaker_dark;
		public static final int ic_vol_type_speaker_group_dark	= R.drawable.ic_vol_type_speaker_group_dark;
		public static final int ic_vol_type_speaker_group_light	= R.drawable.ic_vol_type_speaker_group_light;
		public static final int ic_vol_type_speaker_light		= R.drawable.ic_vol_type_speaker_light;
		public static final int ic_vol_type_tv_dark				= R.drawable.ic_vol_type_tv_dark;
		public static final int ic_vol_type_tv_light			= R.drawable.ic_vol_type_tv_light;
		/**
		 * These mr_button_* names share the state words connected and connecting with the numbered
		 * ic_mr_button_* series, but they have no index. Each is still a separate R.drawable id.
		 */
		public static final int mr_button_connected_dark		= R.drawable.mr_button_connected_dark;
		public static final int mr_button_connected_light		= R.drawable.mr_button_connected_light;
		public static final int mr_button_connecting_dark		= R.drawable.mr_button_connecting_dark;
		public static final int mr_button_connecting_light		= R.drawable.mr_button_connecting_light;
		public static final int	mr_button_dark					= R.drawable.mr_button_dark;
		public static final int	mr_button_light					= R.drawable.mr_button_light;
		public static final int mr_dialog_close_dark			= R.drawable.mr_dialog_close_dark;
		public static final int mr_dialog_close_light			= R.drawable.mr_dialog_close_light;
		public static final int mr_dialog_material_background_dark	= R.drawable.mr_dialog_material_background_dark;
		public static final int mr_dialog_material_background_light = R.drawable.mr_dialog_material_background_light;
		/**
		 * mr_group_collapse and mr_group_expand are the only mr_group_* names, with neither a
		 * theme suffix nor an index, unlike the sixteen-entry ic_group_* series above.
		 */
		public static final int mr_group_collapse				= R.drawable.mr_group_collapse;
		public static final int mr_group_expand					= R.drawable.mr_group_expand;
		/**
		 * mr_media_pause, play and stop repeat the ic_media_* names under the mr_ prefix, again as
		 * one dark and one light field each.
		 */
		public static final int mr_media_pause_dark				= R.drawable.mr_media_pause_dark;
		public static final int mr_media_pause_light			= R.drawable.mr_media_pause_light;
		public static final int mr_media_play_dark				= R.drawable.mr_media_play_dark;
		public static final int mr_media_play_light				= R.drawable.mr_media_play_light;
		public static final int mr_media_stop_dark				= R.drawable.mr_media_stop_dark;
		public static final int mr_media_stop_light				= R.drawable.mr_media_stop_light;
		/**
		 * mr_vol_type_audiotrack shares its audiotrack name with the ic_audiotrack pair at the top
		 * of the class.
		 */
		public static final int mr_vol_type_audiotrack_dark		= R.drawable.mr_vol_type_audiotrack_dark;
		public static final int mr_vol_type_audiotrack_light	= R.drawable.mr_vol_type_audiotrack_light;
		
		/**
		 * tooltip_frame is the last dark and light pair before the notification ids, which have no
		 * theme suffix.
		 */
		public static final int tooltip_frame_dark	= R.drawable.tooltip_frame_dark;
		public static final int tooltip_frame_light	= R.drawable.tooltip_frame_light;

		/**
		 * The notification group has twelve fields, ending at notify_panel_notification_icon_bg,
		 * and none of them has a theme suffix.
		 */
		public static final int notification_action_background	= R.drawable.notification_action_background;
		public static final int notification_bg					= R.drawable.notification_bg;
		public static final int	notification_bg_low				= R.drawable.notification_bg_low;
		public static final int notification_bg_low_normal		= R.drawable.notification_bg_low_normal;
		public static final int notification_bg_low_pressed		= R.drawable.notification_bg_low_pressed;
		public static final int notification_bg_normal			= R.drawable.notification_bg_normal;
		public static final int notification_bg_normal_pressed	= R.drawable.notification_bg_normal_pressed;
		public static final int notification_icon_background		= R.drawable.notification_icon_background;
		public static final int notification_template_icon_bg	= R.drawable.notification_template_icon_bg;
		public static final int notification_template_icon_low_bg	= R.drawable.notification_template_icon_low_bg;
		public static final int notification_tile_bg				= R.drawable.notification_tile_bg;
		/**
		 * Every field repeats its R.drawable name verbatim, so this one keeps the notify_ prefix
		 * that differs from its neighbours.
		 */
		public static final int notify_panel_notification_icon_bg	= R.drawable.notify_panel_notification_icon_bg;
		
		/**
		 * From here to the end of DrawableRes every name starts with abc_. None of these
		 * initializers reads a field of this class, so the entries can be regrouped without
		 * changing any value.
		 */
		public static final int abc_action_bar_item_background_material	= R.drawable.abc_action_bar_item_background_material;
		public static final int abc_cab_background_internal_bg		= R.drawable.abc_cab_background_internal_bg;
		public static final int abc_cab_background_top_material		= R.drawable.abc_cab_background_top_material;
		public static final int abc_cab_background_top_mtrl_alpha	= R.drawable.abc_cab_background_top_mtrl_alpha;

		/**
		 * The check and radio ids each appear as a _material field plus two numbered names. Those
		 * numbered names are copied exactly as they stand.
		 */
		public static final int abc_btn_check_material			= R.drawable.abc_btn_check_material;
		public static final int abc_btn_check_to_on_mtrl_000	= R.drawable.abc_btn_check_to_on_mtrl_000;
		public static final int abc_btn_check_to_on_mtrl_015	= R.drawable.abc_btn_check_to_on_mtrl_015;
		public static final int abc_btn_colored_material	= R.drawable.abc_btn_colored_material;
		public static final int abc_btn_default_mtrl_shape	= R.drawable.abc_btn_default_mtrl_shape;
		public static final int abc_btn_radio_material		= R.drawable.abc_btn_radio_material;
		public static final int abc_btn_radio_to_on_mtrl_000	= R.drawable.abc_btn_radio_to_on_mtrl_000;
		/**
		 * The scrubber and seekbar ids sit between the radio names, so
		 * abc_btn_radio_to_on_mtrl_015 lies three lines below its 000 partner. The split is
		 * positional only.
		 */
		public static final int abc_scrubber_primary_mtrl_alpha	= R.drawable.abc_scrubber_primary_mtrl_alpha;
		public static final int abc_seekbar_track_material	= R.drawable.abc_seekbar_track_material;
		public static final int abc_btn_radio_to_on_mtrl_015	= R.drawable.abc_btn_radio_to_on_mtrl_015;
		/**
		 * The two switch names carry five-digit numbers where check and radio use three digits;
		 * each is copied verbatim from R.drawable.
		 */
		public static final int abc_btn_switch_to_on_mtrl_00001	= R.drawable.abc_btn_switch_to_on_mtrl_00001;
		public static final int abc_btn_switch_to_on_mtrl_00012	= R.drawable.abc_btn_switch_to_on_mtrl_00012;
		/**
		 * Copied like any other entry; nothing in this class treats it differently.
		 */
		public static final int abc_vector_test	= R.drawable.abc_vector_test;
		
		public static final int abc_btn_borderless_material 	= R.drawable.abc_btn_borderless_material;
		
		/**
		 * The star icons come in three sizes, 48dp, 36dp and 16dp, each as a full and a half
		 * version. That is six fields, spread over two blocks.
		 */
		public static final int abc_ic_star_black_48dp		= R.drawable.abc_ic_star_black_48dp;
		public static final int abc_ic_star_half_black_48dp	= R.drawable.abc_ic_star_half_black_48dp;
		public static final int abc_ic_star_black_36dp		= R.drawable.abc_ic_star_black_36dp;
		public static final int abc_ic_star_half_black_36dp	= R.drawable.abc_ic_star_half_black_36dp;
		
		/**
		 * The 16dp pair completes the three star sizes, each size having a full and a half id.
		 */
		public static final int abc_ic_star_black_16dp		= R.drawable.abc_ic_star_black_16dp;
		public static final int abc_ic_star_half_black_16dp	= R.drawable.abc_ic_star_half_black_16dp;
		
		/**
		 * abc_item_background_holo is one of the few abc_ names with a dark and light pair. The
		 * others are the list selector and text select handle groups further down.
		 */
		public static final int abc_control_background_material		= R.drawable.abc_control_background_material;
		public static final int abc_dialog_material_background	= R.drawable.abc_dialog_material_background;
		public static final int abc_edit_text_material			= R.drawable.abc_edit_text_material;
		public static final int abc_item_background_holo_dark	= R.drawable.abc_item_background_holo_dark;
		public static final int abc_item_background_holo_light	= R.drawable.abc_item_background_holo_light;
		
		public static final int abc_ab_share_pack_mtrl_alpha			= R.drawable.abc_ab_share_pack_mtrl_alpha;
		
		/**
		 * The icon ids in this stretch mix _material and _mtrl_alpha endings. The suffix is part
		 * of the R name and must be copied exactly, because a different ending names a different R
		 * field or none at all.
		 */
		public static final int abc_ic_arrow_drop_right_black_24dp		= R.drawable.abc_ic_arrow_drop_right_black_24dp;
		public static final int abc_ic_clear_material					= R.drawable.abc_ic_clear_material;
		
		public static final int abc_ic_commit_search_api_mtrl_alpha		= R.drawable.abc_ic_commit_search_api_mtrl_alpha;
		
		public static final int abc_ic_go_search_api_material		= R.drawable.abc_ic_go_search_api_material;
		
		public static final int abc_ic_ab_back_material			= R.drawable.abc_ic_ab_back_material;
		/**
		 * The copy and paste menu ids end in _mtrl_am_alpha, while cut, selectall and share end in
		 * _mtrl_alpha. In each case the spelling follows R.drawable.
		 */
		public static final int abc_ic_menu_copy_mtrl_am_alpha	= R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
		
		public static final int abc_ic_menu_cut_mtrl_alpha	= R.drawable.abc_ic_menu_cut_mtrl_alpha;
		
		public static final int abc_ic_menu_overflow_material		= R.drawable.abc_ic_menu_overflow_material;
		public static final int abc_ic_menu_paste_mtrl_am_alpha		= R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
		
		public static final int abc_ic_menu_selectall_mtrl_alpha	= R.drawable.abc_ic_menu_selectall_mtrl_alpha;

		public static final int abc_ic_menu_share_mtrl_alpha	= R.drawable.abc_ic_menu_share_mtrl_alpha;

		public static final int abc_ic_search_api_material	= R.drawable.abc_ic_search_api_material;
		public static final int abc_ic_voice_search_api_material	= R.drawable.abc_ic_voice_search_api_material;
		
		/**
		 * These two seekbar ids belong with abc_seekbar_track_material, which sits back among the
		 * button ids.
		 */
		public static final int abc_seekbar_thumb_material	= R.drawable.abc_seekbar_thumb_material;
		public static final int abc_seekbar_tick_mark_material	= R.drawable.abc_seekbar_tick_mark_material;
		public static final int abc_list_divider_mtrl_alpha	= R.drawable.abc_list_divider_mtrl_alpha;

		/**
		 * The list group holds two ids without a theme suffix, followed by four dark and light
		 * pairs: selector_disabled, pressed, selector and selector_background_transition.
		 */
		public static final int abc_list_focused_holo			= R.drawable.abc_list_focused_holo;
		public static final int abc_list_longpressed_holo		= R.drawable.abc_list_longpressed_holo;
		public static final int abc_list_selector_disabled_holo_dark	= R.drawable.abc_list_selector_disabled_holo_dark;
		public static final int abc_list_selector_disabled_holo_light	= R.drawable.abc_list_selector_disabled_holo_light;
		public static final int abc_list_pressed_holo_dark				= R.drawable.abc_list_pressed_holo_dark;
		public static final int abc_list_pressed_holo_light				= R.drawable.abc_list_pressed_holo_light;
		public static final int abc_list_selector_holo_dark				= R.drawable.abc_list_selector_holo_dark;
		public static final int abc_list_selector_holo_light			= R.drawable.abc_list_selector_holo_light;
		/**
		 * The transition pair has the longest names in the class. As with every other field, the
		 * field name and the R.drawable name are identical.
		 */
		public static final int abc_list_selector_background_transition_holo_dark	= R.drawable.abc_list_selector_background_transition_holo_dark;
		public static final int abc_list_selector_background_transition_holo_light	= R.drawable.abc_list_selector_background_transition_holo_light;
		/**
		 * _mtrl_mult is another suffix copied as it stands, shared by the hardkey panel id and the
		 * popup background id below it.
		 */
		public static final int abc_menu_hardkey_panel_mtrl_mult	= R.drawable.abc_menu_hardkey_panel_mtrl_mult;

		public static final int abc_popup_background_mtrl_mult	= R.drawable.abc_popup_background_mtrl_mult;
		
		/**
		 * There are three rating bar ids, a regular, a small and an indicator variant, and none
		 * has a theme suffix.
		 */
		public static final int abc_ratingbar_material			= R.drawable.abc_ratingbar_material;
		public static final int abc_ratingbar_small_material	= R.drawable.abc_ratingbar_small_material;
		public static final int abc_ratingbar_indicator_material	= R.drawable.abc_ratingbar_indicator_material;
		
		/**
		 * The scrubber control ids pair an _off name with two numbered to_pressed names, 000 and
		 * 005. The track id below and the earlier scrubber_primary id complete the scrubber names.
		 */
		public static final int abc_scrubber_control_off_mtrl_alpha			= R.drawable.abc_scrubber_control_off_mtrl_alpha;
		public static final int abc_scrubber_control_to_pressed_mtrl_000	= R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
		public static final int abc_scrubber_control_to_pressed_mtrl_005	= R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
		
		public static final int abc_scrubber_track_mtrl_alpha			= R.drawable.abc_scrubber_track_mtrl_alpha;
		
		public static final int abc_spinner_mtrl_am_alpha	= R.drawable.abc_spinner_mtrl_am_alpha;
		
		/**
		 * The textfield ids are split between this block and the last one. search_default and
		 * search_material are here; activated, default and search_activated close the class.
		 */
		public static final int abc_spinner_textfield_background_material	= R.drawable.abc_spinner_textfield_background_material;
		public static final int abc_textfield_search_default_mtrl_alpha		= R.drawable.abc_textfield_search_default_mtrl_alpha;
		public static final int abc_textfield_search_material				= R.drawable.abc_textfield_search_material;
		
		/**
		 * For the switch, the track keeps the _mtrl_alpha ending while the thumb uses _material.
		 */
		public static final int abc_switch_thumb_material		= R.drawable.abc_switch_thumb_material;
		public static final int abc_switch_track_mtrl_alpha		= R.drawable.abc_switch_track_mtrl_alpha;

		/**
		 * The two tab indicator ids differ only in their suffix, so each needs its own field.
		 */
		public static final int abc_tab_indicator_material		= R.drawable.abc_tab_indicator_material;
		public static final int abc_tab_indicator_mtrl_alpha	= R.drawable.abc_tab_indicator_mtrl_alpha;
		
		/**
		 * The text cursor id stands alone. The select handle ids after it form three dark and
		 * light pairs, for the left, middle and right positions.
		 */
		public static final int abc_text_cursor_material	= R.drawable.abc_text_cursor_material;
		public static final int abc_text_select_handle_left_mtrl_dark	= R.drawable.abc_text_select_handle_left_mtrl_dark;
		public static final int abc_text_select_handle_left_mtrl_light	= R.drawable.abc_text_select_handle_left_mtrl_light;
		public static final int abc_text_select_handle_middle_mtrl_dark	= R.drawable.abc_text_select_handle_middle_mtrl_dark;
		public static final int abc_text_select_handle_middle_mtrl_light	= R.drawable.abc_text_select_handle_middle_mtrl_light;
		
		/**
		 * The right handle pair completes the three positions begun with left above.
		 */
		public static final int abc_text_select_handle_right_mtrl_dark	= R.drawable.abc_text_select_handle_right_mtrl_dark;
		public static final int abc_text_select_handle_right_mtrl_light	= R.drawable.abc_text_select_handle_right_mtrl_light;
		
		/**
		 * These are the last drawable entries: the activated and default textfield ids, plus the
		 * search activated id that joins the two search textfield ids listed earlier.
		 */
		public static final int abc_textfield_activated_mtrl_alpha	= R.drawable.abc_textfield_activated_mtrl_alpha;
		public static final int abc_textfield_default_mtrl_alpha	= R.drawable.abc_textfield_default_mtrl_alpha;
		public static final int abc_textfield_search_activated_mtrl_alpha	= R.drawable.abc_textfield_search_activated_mtrl_alpha;
	}
	
	/**
	 * String ids, copied from R.string in the same way. This class initializes separately from
	 * DrawableRes, so reading a string id never runs the drawable initializers.
	 */
	public static final class StringRes {
		/**
		 * The mr_ strings come in three blocks: four general ones here, thirteen mr_controller_*
		 * strings, and four button strings.
		 */
		public static final int mr_chooser_title	= R.string.mr_chooser_title;
		public static final int mr_chooser_searching= R.string.mr_chooser_searching;
		public static final int mr_system_route_name= R.string.mr_system_route_name;
		public static final int mr_user_route_category_name	= R.string.mr_user_route_category_name;
		
		/**
		 * There are thirteen mr_controller_* strings. Play, pause and stop share their words with
		 * the media drawables in DrawableRes, though nothing in this file links the two.
		 */
		public static final int mr_controller_casting_screen	= R.string.mr_controller_casting_screen;
		public static final int mr_controller_stop_casting		= R.string.mr_controller_stop_casting;
		public static final int mr_controller_album_art			= R.string.mr_controller_album_art;
		public static final int mr_controller_disconnect		= R.string.mr_controller_disconnect;
		public static final int mr_controller_volume_slider		= R.string.mr_controller_volume_slider;
		public static final int mr_controller_no_media_selected	= R.string.mr_controller_no_media_selected;
		public static final int mr_controller_play				= R.string.mr_controller_play;
		public static final int mr_controller_pause				= R.string.mr_controller_pause;
		public static final int mr_controller_stop				= R.string.mr_controller_stop;
		public static final int mr_controller_no_info_available	= R.string.mr_controller_no_info_available;
		public static final int mr_controller_close_description			= R.string.mr_controller_close_description;
		public static final int mr_controller_expand_group				= R.string.mr_controller_expand_group;
		public static final int mr_controller_collapse_group			= R.string.mr_controller_collapse_group;
		
		/**
		 * The three mr_cast_button_* strings use the state words disconnected, connecting and
		 * connected, as the ic_mr_button_* drawables do. The content description string comes
		 * before them.
		 */
		public static final int mr_button_content_description				= R.string.mr_button_content_description;
		public static final int mr_cast_button_disconnected					= R.string.mr_cast_button_disconnected;
		public static final int mr_cast_button_connecting					= R.string.mr_cast_button_connecting;
		public static final int mr_cast_button_connected					= R.string.mr_cast_button_connected;
		
		/**
		 * The abc_ strings start here, and the capital_off and capital_on pair ends this first
		 * block.
		 */
		public static final int abc_action_bar_home_description				= R.string.abc_action_bar_home_description;
		public static final int abc_action_bar_up_description				= R.string.abc_action_bar_up_description;
		public static final int abc_action_menu_overflow_description		= R.string.abc_action_menu_overflow_description;
		public static final int abc_action_mode_done						= R.string.abc_action_mode_done;
		public static final int abc_activity_chooser_view_see_all			= R.string.abc_activity_chooser_view_see_all;
		public static final int abc_activitychooserview_choose_application	= R.string.abc_activitychooserview_choose_application;
		public static final int abc_capital_off	= R.string.abc_capital_off;
		public static final int abc_capital_on	= R.string.abc_capital_on;

		/**
		 * search_menu_title and status_bar_notification_info_overflow lack the abc_ prefix but sit
		 * among abc_ strings. Their field names still repeat R.string verbatim.
		 */
		public static final int abc_search_hint	= R.string.abc_search_hint;
		public static final int search_menu_title	= R.string.search_menu_title;
		public static final int status_bar_notification_info_overflow	= R.string.status_bar_notification_info_overflow;
		
		/**
		 * There are five search view descriptions: clear, query, search, submit and voice.
		 */
		public static final int abc_searchview_description_clear	= R.string.abc_searchview_description_clear;
		public static final int abc_searchview_description_query	= R.string.abc_searchview_description_query;
		public static final int abc_searchview_description_search	= R.string.abc_searchview_description_search;
		public static final int abc_searchview_description_submit	= R.string.abc_searchview_description_submit;
		public static final int abc_searchview_description_voice	= R.string.abc_searchview_description_voice;
		
		/**
		 * The longer share name comes first. Order among these initializers has no effect, because
		 * none of them reads another.
		 */
		public static final int abc_shareactionprovider_share_with_application	= R.string.abc_shareactionprovider_share_with_application;
		public static final int abc_shareactionprovider_share_with				= R.string.abc_shareactionprovider_share_with;
		
		/**
		 * This single toolbar string sits between the share block and the font block.
		 */
		public static final int abc_toolbar_collapse_description	= R.string.abc_toolbar_collapse_description;	
		
		/**
		 * Twelve font family strings close the class, one for each text style name from body_1 to
		 * title. Each is an int R.string id like the rest, not the family text itself.
		 */
		public static final int abc_font_family_body_1_material		= R.string.abc_font_family_body_1_material;
		public static final int abc_font_family_body_2_material		= R.string.abc_font_family_body_2_material;
		public static final int abc_font_family_button_material		= R.string.abc_font_family_button_material;
		public static final int abc_font_family_caption_material	= R.string.abc_font_family_caption_material;
		public static final int abc_font_family_display_1_material	= R.string.abc_font_family_display_1_material;
		public static final int abc_font_family_display_2_material	= R.string.abc_font_family_display_2_material;
		public static final int abc_font_family_display_3_material	= R.string.abc_font_family_display_3_material;
		public static final int abc_font_family_display_4_material	= R.string.abc_font_family_display_4_material;
		public static final int abc_font_family_headline_material	= R.string.abc_font_family_headline_material;
		public static final int abc_font_family_menu_material		= R.string.abc_font_family_menu_material;
		public static final int abc_font_family_subhead_material	= R.string.abc_font_family_subhead_material;
		public static final int abc_font_family_title_material		= R.string.abc_font_family_title_material;
	}
	
}
