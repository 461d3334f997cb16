/*
 * Card promoting one app feature, selected by its CardType, with two buttons. The first button
 * goes through FeatureClickListener, which tracks the click and calls fadeOutAndOpen. The second
 * button is wired to CardButtonClickListener. For each type, featureMap holds a preference key
 * followed by four resource strings. fadeOutAndOpen fades the first button over TimedCard's 400 ms
 * and stores true under that key. It needs createView, run through init, to have built the buttons
 * first.
 */
package com.lorlebex.antivirus.ui.card;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.utils.AppDataHelper;

import java.util.HashMap;
import java.util.Map;

public class FeatureCard extends TimedCard implements CardDismissListener {

    /**
     * Selects the featureMap entry used here and the tracked screen name in FeatureClickListener.
     */
    CardAbstract.CardType type;
    ActivityMain activity;
    FourColumnCard containerCard;
    LinearLayout secondButton;
    View rootView;
    LinearLayout firstButton;

    /**
     * The anonymous HashMap's initializer runs during field initialization, after the CardAbstract
     * constructor has stored context, so context.getString works here. Index 0 is the preference
     * key written by fadeOutAndOpen; indexes 1 to 4 are title, long text, highlight and action
     * strings. None has no entry, so fadeOutAndOpen needs one of the other nine types to find a
     * key.
     */
    public Map<CardAbstract.CardType, String[]> featureMap = new HashMap<CardAbstract.CardType, String[]>() {
        {
            put(CardAbstract.CardType.Scan, new String[]{
                    "feature_card_scan",
                    context.getString(R.string.title_mainscreen_scan),
                    context.getString(R.string.long_mainscreen_scan),
                    context.getString(R.string.long_mainscreen_scan_highlight),
                    context.getString(R.string.long_mainscreen_go_to_scan)});
            put(CardAbstract.CardType.Boost, new String[]{
                    "feature_card_boost",
                    context.getString(R.string.title_mainscreen_boost),
                    context.getString(R.string.long_mainscreen_boost),
                    context.getString(R.string.long_mainscreen_boost_highlight),
                    context.getString(R.string.long_mainscreen_go_to_boost)});
            put(CardAbstract.CardType.Wifi, new String[]{
                    "feature_card_wifi",
                    context.getString(R.string.title_mainscreen_wifi),
                    context.getString(R.string.long_mainscreen_wifi),
                    context.getString(R.string.long_mainscreen_wifi_highlight),
                    context.getString(R.string.level2_mainscreen_wifi_tap_to_find)});
            // This entry and the five after it use coming_soon for title, long text and action,
            // and borrow the Wi-Fi highlight string.
            put(CardAbstract.CardType.AppLock, new String[]{
                    "feature_card_app_lock",
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.long_mainscreen_wifi_highlight),
                    context.getString(R.string.coming_soon)});
            put(CardAbstract.CardType.AppManager, new String[]{
                    "feature_card_app_manager",
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.long_mainscreen_wifi_highlight),
                    context.getString(R.string.coming_soon)});
            put(CardAbstract.CardType.SDCardScan, new String[]{
                    "feature_card_sdcard_scan",
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.long_mainscreen_wifi_highlight),
                    context.getString(R.string.coming_soon)});
            put(CardAbstract.CardType.JunkFileClean, new String[]{
                    "feature_card_junk_clean",
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.long_mainscreen_wifi_highlight),
                    context.getString(R.string.coming_soon)});
            put(CardAbstract.CardType.BackupAndRestore, new String[]{
                    "feature_card_backup",
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.long_mainscreen_wifi_highlight),
                    context.getString(R.string.coming_soon)});
            put(CardAbstract.CardType.Settings, new String[]{
                    "feature_card_settings",
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.coming_soon),
                    context.getString(R.string.long_mainscreen_wifi_highlight),
                    context.getString(R.string.coming_soon)});
        }
    };

    /**
     * The activity serves both as the card's Context, via the super call, and as the ActivityMain
     * reference.
     */
    public FeatureCard(CardAbstract.CardType type, ActivityMain activity) {
        super(activity);
        this.activity = activity;
        this.type = type;
    }

    public void setListener(FourColumnCard listener) {
        this.containerCard = listener;
    }

    /**
     * Both buttons are kept in fields so fadeOutAndOpen can tell whether the view has been built.
     */
    @Override
    protected View createView(Object data) {
        rootView = inflater.inflate(layoutRes, null);

        firstButton = (LinearLayout) rootView.findViewById(R.id.action_layout_app_lock);
        firstButton.setOnClickListener(new FeatureClickListener(this));

        secondButton = (LinearLayout) rootView.findViewById(R.id.action_layout_learn_more);
        secondButton.setOnClickListener(new CardButtonClickListener(this));

        return rootView;
    }

    /**
     * A null button means createView has not run. The user then gets the permission-failure toast,
     * and nothing is animated or stored.
     */
    final void fadeOutAndOpen() {
        if (secondButton == null || firstButton == null) {
            Toast.makeText(context, context.getString(R.string.permission_failure), Toast.LENGTH_SHORT).show();
            return;
        }

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        // Both fades last durationMs, which is 400 ms inherited from TimedCard.
        fadeOut.setDuration(durationMs);
        fadeIn.setDuration(durationMs);

        // fadeIn is not started here. It is handed to CardAnimationStartListener, which holds it
        // for when fadeOut reports its start.
        fadeOut.setAnimationListener(new CardAnimationStartListener(this, fadeIn));

        firstButton.startAnimation(fadeOut);

        // The flag is written immediately, not when the fade ends. For a Scan card the key is
        // feature_card_scan.
        AppDataHelper.putBooleanPref(featureMap.get(type)[0], true);
    }
}
