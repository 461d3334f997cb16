/*
 * Account screen that shows the logged-in username, three cards (device, data, identity theft)
 * that each open a level-3 activity, a logout link, and an options menu. The subscribe and
 * unsubscribe menu entries depend on credit, trial and promotion state. onCreateView inflates the
 * layout and calls refreshItems, which builds the cards and wires ActionClickListener and
 * LogoutClickListener back to handleItemAction and logout. onCreate sends the user to the login
 * screen when no account token is stored. The fragment is registered on the default EventBus
 * between onStart and onStop.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.AccountMenuItem;
import com.lorlebex.antivirus.data.Risk;
import com.lorlebex.antivirus.data.RiskType;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.logout.LogoutTask;
import com.lorlebex.antivirus.task.logout.LogoutTaskParams;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level3.ActivityLevel3;
import com.lorlebex.antivirus.utils.AppDataHelper;
import com.lorlebex.antivirus.utils.AntivirusUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MyAccountFragment extends BaseScreenFragment {
    /**
     * Set in onCreateView; refreshItems, handleItemAction and the listeners use it, so they must
     * run after onCreateView.
     */
    ActivityMain activity;
    View rootView;
    ScrollView scrollView;
    RiskViewContainer riskContainer;
    CustomTextView itemTitle;
    /**
     * Holds the card currently being built in refreshItems; updateUpgradeText reads the upgrade
     * label from it.
     */
    View itemView;
    LayoutInflater inflater;
    /**
     * Kept across refreshes; refreshItems creates it once and then clears and refills it.
     */
    List<AccountMenuItem> items;
    RelativeLayout accountLayout;
    /**
     * Assigned only by updateUpgradeText for the item with id 1; onResume dereferences it, so
     * refreshItems must have built that card first.
     */
    CustomTextView upgradeText;

    @Override
    public String getFragmentTag() {
        return FragFactory.AVFragment.MyAccountScreen.fragmentTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no account token, the activity is told to switch to the login screen, but this
        // fragment's creation still goes on.
        String accountToken = AppDataHelper.getAccountToken();
        if (accountToken == null) {
            ((ActivityMain) getActivity()).showFragment(FragFactory.AVFragment.LoginScreen);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so onEventMainThread only receives events while the
        // fragment is started.
        EventBus.getDefault().register(this);
        Log.e("AV", "Fragment OnStart");
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The options menu is requested only when trial and promotion states are both 0.
        if (AntivirusUtils.getTrialState() == 0 && AntivirusUtils.getPromotionState() == 0)
            setHasOptionsMenu(true);
        activity = (ActivityMain) getActivity();
        this.inflater = inflater;

        String accountToken = AppDataHelper.getAccountToken();
        if (accountToken != null) {
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_myaccount, container, false);
        ((ActivityMain) getActivity()).setToolbarColor(getActivity().getResources().getColor(R.color.main_color));
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_body);
        riskContainer = (RiskViewContainer) rootView.findViewById(R.id.risk_container);

        accountLayout = (RelativeLayout) rootView.findViewById(R.id.riskscreen_root_layout);
        CustomTextView accountText = (CustomTextView) accountLayout.findViewById(R.id.text_account);
        String emailLabel = AppDataHelper.getAccountUsername();

        if (emailLabel != null) {
            emailLabel = AntivirusUtils.truncateEmail(emailLabel);
            accountText.setText(String.format(getString(R.string.myaccount_loginaccount), emailLabel));
        } else {
            // INVISIBLE hides the label but keeps its space in the layout.
            accountText.setVisibility(View.INVISIBLE);
        }
        // Needs rootView, inflater and activity, which are all set above.
        refreshItems();
        return rootView;
    }

    /**
     * With credit features 0, only subscribe is shown. With credits, unsubscribe is shown when
     * trial and promotion are both 0, and otherwise neither is shown; for example, credits 1 and
     * trial state 1 hide both entries.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_myaccount, menu);
        if (AppDataHelper.getCreditFeatures() == 0) {
            menu.findItem(R.id.action_myaccount_unsubscribe).setVisible(false);
            menu.findItem(R.id.action_myaccount_subscribe).setVisible(true);
        } else {
            if (AntivirusUtils.getTrialState() == 0 && AntivirusUtils.getPromotionState() == 0) {
                menu.findItem(R.id.action_myaccount_unsubscribe).setVisible(true);
                menu.findItem(R.id.action_myaccount_subscribe).setVisible(false);
            } else {
                menu.findItem(R.id.action_myaccount_unsubscribe).setVisible(false);
                menu.findItem(R.id.action_myaccount_subscribe).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the ids handled here, including the overflow entry, which does nothing; other
        // ids go to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_myaccount_overflow:
                break;
            case R.id.action_myaccount_feedback:

                activity.trackButtonClick("/" + FragFactory.AVFragment.MyAccountScreen.gaScreenName + "/Menu/Feedback");
                AntivirusUtils.sendFeedbackEmail(activity);
                break;
            case R.id.action_myaccount_unsubscribe:
                activity.trackButtonClick("/" + FragFactory.AVFragment.MyAccountScreen.gaScreenName + "/Menu/Unsubscribe");
                AntivirusUtils.openUnsubscribe(activity);
                break;
            case R.id.action_myaccount_subscribe:
                activity.trackButtonClick("/" + FragFactory.AVFragment.MyAccountScreen.gaScreenName + "/Menu/Subscribe");
                Intent intent = new Intent(activity, ActivityLevel3.class);
                intent.putExtra("pref_key_current_fragment_index",
                        FragFactory.AVFragment.InAppPurchaseScreen.ordinal());
                // CLEAR_TOP closes any activities above an ActivityLevel3 that is already in the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The purchase state is read again on each resume, so the label follows a purchase made
        // while the screen was away.
        upgradeText.setVisibility(AppDataHelper.getPurchased() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * EventBus calls this on the main thread for each LogoutTaskParams posted while the fragment
     * is registered.
     */
    public void onEventMainThread(LogoutTaskParams params) {
        if (params.isLoggedIn()) {
        }
    }

    /**
     * Rebuilds the cards from scratch: it removes old views, resets items, adds ids 1 to 3 in that
     * order, and inflates one card per item with its title, icon and click listener. Calling it
     * again therefore replaces the cards rather than adding more.
     */
    public void refreshItems() {
        if (riskContainer != null)
            riskContainer.removeAllViews();
        if (items == null) {
            items = new ArrayList<AccountMenuItem>();
        } else {
            items.clear();
        }
        AccountMenuItem item1 = new AccountMenuItem(1, activity.getResources().getString(R.string.myaccount_item_mydevice), R.drawable.img_mydevice);
        AccountMenuItem item2 = new AccountMenuItem(2, activity.getResources().getString(R.string.myaccount_item_mydata), R.drawable.img_mydata);
        AccountMenuItem item3 = new AccountMenuItem(3, activity.getResources().getString(R.string.myaccount_item_identitytheft
        ), R.drawable.img_idtheft);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        if (items != null && items.size() > 0) {
            {
                for (AccountMenuItem item : items) {
                    ActionClickListener actionClickListener = new ActionClickListener(this, item);
                    // With a null parent, the card's layout params from the XML are not applied;
                    // addView below gives it the container's defaults.
                    itemView = inflater.inflate(R.layout.card_myaccount_item, null);
                    itemView.setOnClickListener(actionClickListener);
                    itemTitle = (CustomTextView) itemView.findViewById(R.id.text_risk_title);
                    itemTitle.setText(item.getTitle());
                    ImageView iconView = (ImageView) itemView.findViewById(R.id.image_risk_action_icon);
                    iconView.setImageDrawable(activity.getResources().getDrawable(item.getIconRes()));
                    // Must run while itemView holds this card, because the upgrade label is looked
                    // up inside it.
                    updateUpgradeText(item);
                    riskContainer.addView(itemView);
                }
            }
        }
        TextView logOutText = (TextView) rootView.findViewById(R.id.text_myaccount_logout);
        // A new LogoutClickListener replaces the previous one on each refresh.
        logOutText.setOnClickListener(new LogoutClickListener(this));
    }

    /**
     * Only the device item (id 1) carries the premium label, which is shown unless the purchased
     * value equals 1.
     */
    private void updateUpgradeText(AccountMenuItem item) {
        if (item.getId() == 1) {
            upgradeText = (CustomTextView) itemView.findViewById(R.id.myaccount_item_upgrade);
            String data = activity.getString(R.string.myaccount_item_getpremium);
            upgradeText.setText(data);
            if (AppDataHelper.getPurchased() != 1) {
                upgradeText.setVisibility(View.VISIBLE);
            } else {
                upgradeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps an item id to a level-3 screen: 1 opens device, 2 backup and 3 identity theft. The
     * screen is passed as its enum ordinal under pref_key_current_fragment_index, so
     * ActivityLevel3 must read the same ordinal; any other id is only logged.
     */
    final void handleItemAction(AccountMenuItem item) {
        switch (item.getId()) {
            case 1: {
                Intent intent = new Intent(getActivity(), ActivityLevel3.class);
                intent.putExtra("pref_key_current_fragment_index",
                        FragFactory.AVFragment.DeviceScreen.ordinal());
                startActivity(intent);
                // Placed right after startActivity so the slide-in applies to that transition.
                activity.overridePendingTransition(R.anim.slide_in_activitylevel2, R.anim.dummy_anim);
                activity.trackButtonClick("/" + FragFactory.AVFragment.MyAccountScreen.gaScreenName + "/"
                        + FragFactory.AVFragment.DeviceScreen.gaScreenName);
            }
            break;
            case 2: {
                Intent intent = new Intent(getActivity(), ActivityLevel3.class);
                intent.putExtra("pref_key_current_fragment_index",
                        FragFactory.AVFragment.BackupScreen.ordinal());
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_activitylevel2, R.anim.dummy_anim);
                activity.trackButtonClick("/" + FragFactory.AVFragment.MyAccountScreen.gaScreenName + "/"
                        + FragFactory.AVFragment.BackupScreen.gaScreenName);
                break;
            }
            case 3: {
                Intent intent = new Intent(getActivity(), ActivityLevel3.class);
                intent.putExtra("pref_key_current_fragment_index",
                        FragFactory.AVFragment.IDTheftScreen.ordinal());
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_activitylevel2, R.anim.dummy_anim);
                activity.trackButtonClick("/" + FragFactory.AVFragment.MyAccountScreen.gaScreenName + "/"
                        + FragFactory.AVFragment.IDTheftScreen.gaScreenName);
            }
            break;
            default: {
                Log.e("AV", "no such action");
            }
            break;
        }
    }

    /**
     * Submits a LogoutTask and clears local account state without waiting for the task. It inserts
     * NotBinding risks before and after clearing account prefs and resetting device binding, then
     * sets the activity result to 1 and shows the login screen.
     */
    final void logout() {
        LogoutTaskParams params = new LogoutTaskParams("LogoutEvent");
        // The application context outlives this screen, so the task does not hold on to the
        // activity.
        LogoutTask task = new LogoutTask(params, getActivity().getApplicationContext());
        TaskExecutor.getInstance().submit(task);

        Risk risk = new Risk(RiskType.NotBinding);
        AntivirusApp.getDataStore().insertRisk(risk);

        Log.d("AV", "Log out");
        AppDataHelper.clearAccountPrefs();
        AntivirusUtils.resetDeviceBinding();
        Risk riskBinding = new Risk(RiskType.NotBinding);
        AntivirusApp.getDataStore().insertRisk(riskBinding);
        ((ActivityMain) getActivity()).setResultData(1);
        ((ActivityMain) getActivity()).showFragment(FragFactory.AVFragment.LoginScreen);
    }
}
