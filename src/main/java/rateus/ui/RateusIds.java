package rateus.ui;

import com.lorlebex.antivirus.R;

/**
 * These are view ids for findViewById. The values must match the ids in the layouts the app is
 * built with, or lookups return null.
 */
public final class RateusIds {

	public static final int action_bar = 2131624030;
	public static final int action_bar_activity_content = 2131623936;
	public static final int action_bar_container = 2131624029;
	public static final int action_bar_root = 2131624025;
	public static final int action_bar_spinner = 2131623937;
	public static final int action_bar_subtitle = 2131624012;
	public static final int action_bar_title = 2131624011;
	public static final int action_context_bar = 2131624031;
	public static final int action_menu_divider = 2131623938;
	public static final int action_menu_presenter = 2131623939;
	public static final int action_mode_bar = 2131624027;
	public static final int action_mode_bar_stub = 2131624026;
	public static final int action_mode_close_button = 2131624013;
	public static final int activity_chooser_view_content = 2131624014;
	public static final int always = 2131623980;
	public static final int beginning = 2131623973;
	public static final int checkbox = 2131624022;
	public static final int collapseActionView = 2131623981;
	public static final int decor_content_parent = 2131624028;
	public static final int default_activity_button = 2131624017;
	public static final int dialog = 2131623997;
	public static final int disableHome = 2131623948;
	public static final int dropdown = 2131623998;
	public static final int edit_count;
	public static final int edit_query = 2131624032;
	public static final int edit_rate_us;
	public static final int end = 2131623965;
	public static final int expand_activities_button = 2131624015;
	public static final int expanded_menu = 2131624021;
	public static final int home = 2131623940;
	public static final int homeAsUp = 2131623949;
	public static final int icon = 2131624019;
	public static final int ifRoom = 2131623982;
	public static final int image = 2131624016;
	public static final int layout_rate_us_item = 2131624661;
	public static final int listMode = 2131623945;
	public static final int list_item = 2131624018;
	public static final int middle = 2131623974;
	public static final int never = 2131623983;
	public static final int none = 2131623950;
	public static final int normal = 2131623946;
	public static final int progress_circular = 2131623941;
	public static final int progress_horizontal = 2131623942;
	public static final int radio = 2131624024;
	public static final int rate_title = 2131624662;
	public static final int ratingBar;
	public static final int search_badge = 2131624034;
	public static final int search_bar = 2131624033;
	public static final int search_button = 2131624035;
	public static final int search_close_btn = 2131624040;
	public static final int search_edit_frame = 2131624036;
	public static final int search_go_btn = 2131624042;
	public static final int search_mag_icon = 2131624037;
	public static final int search_plate = 2131624038;
	public static final int search_src_text = 2131624039;
	public static final int search_voice_btn = 2131624043;
	public static final int shortcut = 2131624023;
	public static final int showCustom = 2131623951;
	public static final int showHome = 2131623952;
	public static final int showTitle = 2131623953;
	public static final int split_action_bar = 2131623943;
	public static final int submit_area = 2131624041;
	public static final int tabMode = 2131623947;
	public static final int title;
	public static final int up = 2131623944;
	public static final int useLogo = 2131623954;
	public static final int withText = 2131623984;
	public static final int wrap_content = 2131623999;

	static {
		// These four are the ids RateUsDialog.initDialogView looks up in the inflated dialog.
		// Being set here, they are read at run time rather than inlined as constants.
		edit_count = R.id.edit_count;
		edit_rate_us = R.id.edit_rate_us;
		ratingBar = R.id.ratingBar;
		title = R.id.title;
	}
}
