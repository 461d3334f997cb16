package rateus.ui;

import com.lorlebex.antivirus.R;

/**
 * These are color resource ids, passed to getResources().getColor. Each value must match the
 * resource table the app is built with, or lookups fail or return the wrong color.
 */
public final class RateusColors {

	public static final int abc_background_cache_hint_selector_material_dark = 2131558706;
	public static final int abc_background_cache_hint_selector_material_light = 2131558707;
	public static final int abc_input_method_navigation_guard = 2131558400;
	public static final int abc_primary_text_disable_only_material_dark = 2131558708;
	public static final int abc_primary_text_disable_only_material_light = 2131558709;
	public static final int abc_primary_text_material_dark = 2131558710;
	public static final int abc_primary_text_material_light = 2131558711;
	public static final int abc_search_url_text = 2131558712;
	public static final int abc_search_url_text_normal = 2131558401;
	public static final int abc_search_url_text_pressed = 2131558402;
	public static final int abc_search_url_text_selected = 2131558403;
	public static final int abc_secondary_text_material_dark = 2131558713;
	public static final int abc_secondary_text_material_light = 2131558714;
	public static final int accent_material_dark = 2131558404;
	public static final int accent_material_light = 2131558405;
	public static final int background_floating_material_dark = 2131558406;
	public static final int background_floating_material_light = 2131558407;
	public static final int background_material_dark = 2131558408;
	public static final int background_material_light = 2131558409;
	public static final int bright_foreground_disabled_material_dark = 2131558410;
	public static final int bright_foreground_disabled_material_light = 2131558411;
	public static final int bright_foreground_inverse_material_dark = 2131558412;
	public static final int bright_foreground_inverse_material_light = 2131558413;
	public static final int bright_foreground_material_dark = 2131558414;
	public static final int bright_foreground_material_light = 2131558415;
	public static final int button_material_dark = 2131558416;
	public static final int button_material_light = 2131558417;
	public static final int dim_foreground_disabled_material_dark = 2131558636;
	public static final int dim_foreground_disabled_material_light = 2131558637;
	public static final int dim_foreground_material_dark = 2131558638;
	public static final int dim_foreground_material_light = 2131558639;
	public static final int highlighted_text_material_dark = 2131558653;
	public static final int highlighted_text_material_light = 2131558654;
	public static final int hint_foreground_material_dark = 2131558655;
	public static final int hint_foreground_material_light = 2131558656;
	public static final int link_text_material_dark = 2131558657;
	public static final int link_text_material_light = 2131558658;
	public static final int material_blue_grey_800 = 2131558659;
	public static final int material_blue_grey_900 = 2131558660;
	public static final int material_blue_grey_950 = 2131558661;
	public static final int material_deep_teal_200 = 2131558662;
	public static final int material_deep_teal_500 = 2131558663;
	public static final int primary_dark_material_dark = 2131558676;
	public static final int primary_dark_material_light = 2131558677;
	public static final int primary_material_dark = 2131558678;
	public static final int primary_material_light = 2131558679;
	public static final int primary_text_default_material_dark = 2131558680;
	public static final int primary_text_default_material_light = 2131558681;
	public static final int primary_text_disabled_material_dark = 2131558682;
	public static final int primary_text_disabled_material_light = 2131558683;
	public static final int rateuslib_black_03 = 2131558685;
	public static final int rateuslib_black_80 = 2131558686;
	public static final int rateuslib_greyish;
	public static final int rateuslib_gunmetal = 2131558688;
	public static final int rateuslib_pastel_red;
	public static final int rateuslib_white_seven = 2131558690;
	public static final int ripple_material_dark = 2131558691;
	public static final int ripple_material_light = 2131558692;
	public static final int secondary_text_default_material_dark = 2131558694;
	public static final int secondary_text_default_material_light = 2131558695;
	public static final int secondary_text_disabled_material_dark = 2131558696;
	public static final int secondary_text_disabled_material_light = 2131558697;
	public static final int switch_thumb_normal_material_dark = 2131558701;
	public static final int switch_thumb_normal_material_light = 2131558702;

	static {
		// These two are blank finals set in the static block, so they are not compile-time
		// constants. Callers read them at run time instead of inlining the number, and they cannot
		// be used as switch case labels. RateUsDialog.updateCountText reads both to color the
		// character counter.
		rateuslib_greyish = R.color.rateuslib_greyish;
		rateuslib_pastel_red = R.color.rateuslib_pastel_red;
	}
}
