/*
 * Shows the browser-history risk screen. On each resume it submits a ChromeHistoryTask to the
 * shared TaskExecutor, and the resulting ChromeHistoryEvent comes back on the main thread through
 * the default EventBus, which the fragment is registered with only between onStart and onStop. The
 * event handler counts entries by filter category and recolours the header, toolbar and status
 * bar. It then either builds category cards and item rows or, when nothing is flagged, loads
 * follow-up cards through CardLoadCallback. Views are looked up once in onCreateView and kept in
 * package-visible fields so the sibling listener classes can reach them and the host ActivityMain.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.task.TaskExecutor;
import com.lorlebex.antivirus.task.chromehistory.ChromeHistoryEvent;
import com.lorlebex.antivirus.task.chromehistory.ChromeHistoryTask;
import com.lorlebex.antivirus.data.WebFilterEntry;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.ui.screen.ActivityMain;
import com.lorlebex.antivirus.ui.screen.BaseScreenFragment;
import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.webfilter.FilterCategory;

import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class BrowserHistoryFragment extends BaseScreenFragment {
  ScrollView scrollView;
  View rootView;
  /**
   * Kept from onCreateView so the event handler can inflate rows later; it stays null until the
   * view exists, which the no-risk branch checks.
   */
  LayoutInflater inflater;

  RelativeLayout headerLayout;
  ImageView icon;
  CustomTextView totalCountText;
  CustomTextView adultCountText;
  CustomTextView financeCountText;
  CustomTextView maliciousCountText;
  RiskViewContainer adultContainer;
  RiskViewContainer financeContainer;
  RiskViewContainer maliciousContainer;

  RiskViewContainer cardContainer;
  RelativeLayout adultCard;
  RelativeLayout financeCard;
  RelativeLayout maliciousCard;
  LinearLayout listLayout;
  CustomTextView resolveAllButton;

  /**
   * Shared colour for header, toolbar and status bar; it starts as the risk colour and switches to
   * the safe colour when a scan finds no flagged entry.
   */
  int statusColor;

  /**
   * Host activity cached in onCreate and refetched in onResume if still null; the listener classes
   * read it directly for tracking and navigation.
   */
  ActivityMain mainActivity;

  @Override
  public String getFragmentTag() {
    return FragFactory.AVFragment.BrowserHistoryScreen.fragmentTag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Risk colour is the default until results arrive, so the header first paints as risky.
    statusColor = getActivity().getResources().getColor(R.color.apps_risk);
    mainActivity = ((ActivityMain) getActivity());

    if (AntivirusUtils.isDefaultBrowserSet()) {

    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Refetch the host if onCreate ran without one, since applyStatusColor and the listeners
    // dereference this field.
    if (mainActivity == null) {
      mainActivity = ((ActivityMain) getActivity());
    }

    // A fresh scan starts on every resume, so returning from settings refreshes the counts; the
    // answer arrives in onEventMainThread.
    ChromeHistoryTask task = new ChromeHistoryTask(new ChromeHistoryEvent("ChromeHistoryEvent"), getActivity());
    TaskExecutor.getInstance().submit(task);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_3brows_history_layout, container, false);
    scrollView = (ScrollView)rootView.findViewById(R.id.bh_scrollview);
    headerLayout = (RelativeLayout)rootView.findViewById(R.id.bh_header_layout);
    icon = (ImageView)rootView.findViewById(R.id.bh_art_history);
    icon.setAlpha(0.2f);
    adultCountText = (CustomTextView)rootView.findViewById(R.id.bh_num_adultcontent);
    financeCountText = (CustomTextView)rootView.findViewById(R.id.bh_num_finance);
    maliciousCountText = (CustomTextView)rootView.findViewById(R.id.bh_num_malicious);
    totalCountText = (CustomTextView)rootView.findViewById(R.id.bh_num_warnings);

    cardContainer = (RiskViewContainer)rootView.findViewById(R.id.bh_card_container);
    adultCard = (RelativeLayout)rootView.findViewById(R.id.bh_card_adults);
    financeCard = (RelativeLayout)rootView.findViewById(R.id.bh_card_finance);
    maliciousCard = (RelativeLayout)rootView.findViewById(R.id.bh_card_malicious);
    listLayout = (LinearLayout)rootView.findViewById(R.id.bh_list_layout);
    adultContainer = (RiskViewContainer)rootView.findViewById(R.id.bh_list_adult_children);
    financeContainer = (RiskViewContainer)rootView.findViewById(R.id.bh_list_finance_children);
    maliciousContainer = (RiskViewContainer)rootView.findViewById(R.id.bh_list_malicious_children);
    resolveAllButton = (CustomTextView)rootView.findViewById(R.id.bh_button_resolve_all);

    resolveAllButton.setText(getString(R.string.Resolve_all_Button_Text).toUpperCase(Locale.getDefault()));
    resolveAllButton.setOnClickListener(new ResolveAllClickListener(this));

    // Stored for onEventMainThread, which inflates rows long after this method returns.
    this.inflater = inflater;

    // Needs headerLayout bound above, so this call must stay after the lookups.
    applyStatusColor();
    financeCard.setVisibility(View.GONE);

    return rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Tying registration to start and stop means events posted while the fragment is stopped are
    // not delivered to its views.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * EventBus calls this on the main thread because of its method name. Incomplete events are
   * ignored, and any exception while rendering is printed and swallowed, so a bad entry cannot
   * crash the screen.
   */
  @SuppressWarnings("UnusedDeclaration")
  public void onEventMainThread(ChromeHistoryEvent event) {
    try {
      if (event.isComplete()) {
        int adultCount = 0;
        int finCount = 0;
        int maliciousCount = 0;
        List<WebFilterEntry> list = event.getResults();
        // Entries with a null category or any other category are not counted. Example: Adult,
        // Malicious, null, Adult gives adult 2, malicious 1, total 3.
        for (WebFilterEntry entry : list) {
          if (entry.getCategory() != null) {
            if (entry.getCategory() == FilterCategory.Adult_Content) {
              adultCount++;
            } else if (entry.getCategory() == FilterCategory.Finance_Related) {
              finCount++;
            } else if (entry.getCategory() == FilterCategory.Malicious) {
              maliciousCount++;
            }
          }
        }
        int totalCount = adultCount + finCount + maliciousCount;
        // Any counted entry selects the risk layout; a total of zero falls through to the safe
        // layout below.
        if (totalCount > 0) {
          statusColor = getActivity().getResources().getColor(R.color.apps_risk);
          applyStatusColor();
          resolveAllButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.btn_selector_blue));
          // Cards are re-added from scratch each pass because addView throws for a view that still
          // has a parent; a card is added only when its count is positive.
          cardContainer.removeAllViews();

          if (adultCount > 0) {
            cardContainer.addView(adultCard);
            adultContainer.setVisibility(View.VISIBLE);
            // Drops rows from the previous scan before the loop below adds new ones.
            adultContainer.removeAllViews();
          } else {
            adultContainer.setVisibility(View.GONE);
          }
          if (finCount > 0) {
            cardContainer.addView(financeCard);
            financeContainer.setVisibility(View.VISIBLE);
            financeContainer.removeAllViews();
          } else {
            financeContainer.setVisibility(View.GONE);
          }
          if (maliciousCount > 0) {
            cardContainer.addView(maliciousCard);
            maliciousContainer.setVisibility(View.VISIBLE);
            maliciousContainer.removeAllViews();
          } else {
            maliciousContainer.setVisibility(View.GONE);
          }

          listLayout.setVisibility(View.VISIBLE);
          for (WebFilterEntry entry : list) {
            // A row is inflated for every entry, but it is attached only when it matches a shown
            // category container below.
            View itemView = inflater.inflate(R.layout.view_3brows_list_item, null);
            ImageView iconImage = (ImageView)itemView.findViewById(R.id.row_icon);
            CustomTextView titleText = (CustomTextView)itemView.findViewById(R.id.row_title);
            ImageView editIcon = (ImageView)itemView.findViewById(R.id.row_setting);
            editIcon.setOnClickListener(new SettingsClickListener(this));
            titleText.setText(entry.getTitle());
            Bitmap image;
            // Entries carry encoded image bytes when an icon exists; otherwise the bundled
            // placeholder is decoded.
            if (entry.getIcon() != null) {
              image = BitmapFactory.decodeByteArray(entry.getIcon(), 0, entry.getIcon().length);
            } else {
              image = BitmapFactory.decodeResource(getResources(), R.drawable.image_placeholder);
            }
            iconImage.setImageBitmap(image);

            // Rows are placed only for adult and malicious entries, and only into containers that
            // were cleared and shown in this pass.
            if (entry.getCategory() != null) {
              if (entry.getCategory() == FilterCategory.Adult_Content) {
                if (adultCount > 0) {
                  adultContainer.addView(itemView);
                }
              } else if (entry.getCategory() == FilterCategory.Malicious) {
                if (maliciousCount > 0) {
                  maliciousContainer.addView(itemView);
                }
              }
            }
          }
        } else {
          // nothing risky in the history: show the cards instead.
          statusColor = getActivity().getResources().getColor(R.color.apps_safe);
          applyStatusColor();
          resolveAllButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.btn_selector_green));

          // Skips loading cards when onCreateView has not run yet.
          if (inflater != null) {
            loadCards(inflater);
          }

          // Hides the result list and reports result code 1 to the host, the same value the
          // resolve and settings actions set.
          listLayout.setVisibility(View.GONE);
          ((ActivityMain) getActivity()).setResultData(1);
        }
        // Category texts are rewritten only for positive counts, so a zero leaves whatever the
        // layout or an earlier scan set.
        if (adultCount > 0) {
          adultCountText.setText(String.format(getString(R.string.Adult_Apps), adultCount));
        }
        if (finCount > 0) {
          financeCountText.setText(String.format(getString(R.string.Finance_Apps), finCount));
        }
        if (maliciousCount > 0) {
          maliciousCountText.setText(String.format(getString(R.string.Malicious_Apps), maliciousCount));
        }
        // The summary is formatted with the total, then its first character is drawn at twice the
        // size. If the text begins with the number, a total of 3 enlarges the 3, while a total of
        // 12 enlarges only the 1.
        SpannableString str = new SpannableString(String.format(getString(R.string.Browser_History_Warning_Text), totalCount));
        str.setSpan(new RelativeSizeSpan(2f), 0, 1, 0);
        totalCountText.setText(str);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void loadCards(LayoutInflater inflater) {
    // Clears the card container and defers adding cards to CardLoadCallback, which runs when the
    // clearing finishes.
    cardContainer.clearCards(new CardLoadCallback(this));
  }

  /**
   * Reached from each row's settings icon through SettingsClickListener.
   */
  public void openAppSettings() {
    AntivirusUtils.openAppSettings(mainActivity);
  }

  /**
   * Applies statusColor to the header, the host toolbar and, from Lollipop on where
   * Window.setStatusBarColor exists, the system status bar.
   */
  private void applyStatusColor() {
    headerLayout.setBackgroundColor(statusColor);
    ((ActivityMain) getActivity()).setToolbarColor(statusColor);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mainActivity.getWindow().setStatusBarColor(statusColor);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 100 is handled; it reports result code 1 to the host.
    if (requestCode == 100) {
      AntivirusUtils.isDefaultBrowserSet();
      ((ActivityMain)getActivity()).setResultData(1);
    }
  }

}
