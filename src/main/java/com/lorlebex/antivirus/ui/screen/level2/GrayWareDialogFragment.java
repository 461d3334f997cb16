/*
 * Dialog that lists the apps the data store returns for grayware level 7. Each app gets one
 * inflated row in riskContainer, showing its icon, path, virus name, bulleted permissions and
 * size, plus a pre-checked box. The row, its checkbox and the Uninstall, Ignore and Cancel buttons
 * each get a listener object that receives this fragment, and the row listeners also receive the
 * row's app. A receiver for the "COM.LORLEBEX.PACKAGE_REMOVED" broadcast is registered in onCreate
 * and unregistered in onDestroyView. The list is built on the first onStart, after onCreateView
 * has stored the inflater and found the views that populateList writes to.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlebex.antivirus.AntivirusApp;
import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.data.NewAppInfo;
import com.lorlebex.antivirus.ui.common.ThemedMessageDialog;
import com.lorlebex.antivirus.ui.common.CustomTextView;
import com.lorlebex.antivirus.ui.common.RiskViewContainer;
import com.lorlebex.antivirus.utils.AntivirusUtils;
import com.lorlebex.antivirus.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GrayWareDialogFragment extends DialogFragment {

	ScrollView scrollView;
	CustomTextView nameText, descText;
	CustomTextView permissionsText;
	CustomTextView sizeText;

	LinearLayout rowLayout;
	RiskViewContainer riskContainer;

	/**
	 * Holds the apps from the latest populateList call and is replaced on each call.
	 */
	List<NewAppInfo> apps;
	View view, rowView;
	/**
	 * Kept from onCreateView so that populateList can inflate rows; a populateList run before
	 * onCreateView would have no inflater.
	 */
	LayoutInflater inflater;
	/**
	 * Request code passed with the uninstall intent in uninstallApp.
	 */
	int requestCode = 1;
	List<NewAppInfo> selectedApps = new ArrayList<NewAppInfo>();

	TextView countText;
	TextView cancelButton;
	TextView uninstallButton;
	TextView ignoreButton;
	/**
	 * Built in onCreate with this fragment and registered for the package-removed action.
	 */
	StateCheckReceiver receiver = null;
	Activity activity;
	/**
	 * Set after the first onStart so the list is built only once per fragment instance, not each
	 * time the dialog becomes visible again.
	 */
	boolean started = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		activity = getActivity();
		receiver = new StateCheckReceiver(this);
		IntentFilter filter = new IntentFilter("COM.LORLEBEX.PACKAGE_REMOVED");
		activity.registerReceiver(receiver, filter);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		// The title feature is removed here, before the layout is inflated into the dialog.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		view = inflater.inflate(R.layout.new_app_alert_dialog, container);

		riskContainer = (RiskViewContainer) view.findViewById(R.id.riskContainer);

		countText = (TextView) view.findViewById(R.id.appCountText);

		scrollView = (ScrollView) view.findViewById(R.id.scrollView2);

		uninstallButton = (TextView) view.findViewById(R.id.buttonUninstall);
		uninstallButton.setText(getString(R.string.uninstall).toUpperCase(Locale.getDefault()));
		uninstallButton.setOnClickListener(new UninstallClickListener3(this));

		ignoreButton = (TextView) view.findViewById(R.id.buttonIgnore);
		ignoreButton.setText(getString(R.string.ignore).toUpperCase(Locale.getDefault()));
		ignoreButton.setOnClickListener(new GraywareIgnoreClickListener(this));

		cancelButton = (TextView) view.findViewById(R.id.buttonCancel);
		cancelButton.setText(getString(R.string.cancel_rst).toUpperCase(Locale.getDefault()));
		cancelButton.setOnClickListener(new DismissGraywareDialogListener(this));

		this.inflater = inflater;
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		return dialog;
	}

	@Override
    public void onStop(){
    	super.onStop();

    }
	
	@Override
    public void onResume(){
		// Stretches the window to full width with a height that fits its content. Both getDialog()
		// and its window are checked because either may be null.
		if( getDialog() != null && getDialog().getWindow() != null )
			getDialog().getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		super.onResume();

	}

    @Override
    public void onStart(){

        if( !started )
        	populateList();

        started = true;
        
        super.onStart();
    	

    }
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		activity.unregisterReceiver(receiver);

		super.onDestroyView();
	}

	public void populateList() {

		// Old rows are removed first so that a repeated call does not duplicate entries.
		if(riskContainer != null)
			riskContainer.removeAllViews();
			
		// 7 selects the grayware risk level
		apps = AntivirusApp.getDataStore().getGraywareApps(7);

		if (apps != null && apps.size() > 0) {
			// The count is shown in parentheses: 3 apps gives "(3)".
			countText.setText("(" + Integer.toString(apps.size()) + ")");
			for (final NewAppInfo app : apps) {
				rowView = inflater.inflate(R.layout.newapp_list_view_entry, null);
				
					
				// Hides the divider under the final row. With 3 apps, the row whose indexOf is 2
				// equals size-1.
				if(apps.indexOf(app) == apps.size()-1)
					rowView.findViewById(R.id.last_divider).setVisibility(View.INVISIBLE);
				
				app.setFlagged(true);
				app.getPackageName();
				nameText = (CustomTextView) rowView.findViewById(R.id.newAppNameText);
				// The name field shows the app's path.
				nameText.setText(app.getPath());
				descText = (CustomTextView) rowView.findViewById(R.id.newAppDescription);
				permissionsText = (CustomTextView) rowView.findViewById(R.id.permsText);
				
				// Without a virus name, the description keeps its layout text.
				if(app.getVirusName() != null)
					descText.setText(app.getVirusName());
				

				if (app.getPermissions() != null) {
					// Builds one bullet line per permission: ["A","B"] gives two lines, each
					// starting with a bullet and ending in a newline.
					StringBuilder perms = new StringBuilder();
					for(String perm : app.getPermissions())
						perms.append("\u2022 " + perm + "\n");
					
					permissionsText.setText(perms.toString());
				}
				sizeText = (CustomTextView) rowView.findViewById(R.id.apkSizeText);
				sizeText.setText(PackageUtils.formatSize(app.getSize()));

				rowLayout = (LinearLayout) rowView.findViewById(R.id.newAppRowLayout);
				ImageView icon = (ImageView) rowView.findViewById(R.id.newAppIcon);
				ImageView badge = (ImageView) rowView.findViewById(R.id.badge);

				try {
					// setBackground exists only from Jelly Bean on, so older releases use
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						icon.setBackgroundDrawable(getActivity()
								.getPackageManager().getApplicationIcon(
										app.getPackageName()));
						badge.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.red_rectangle));
					} else {
						icon.setBackground(getActivity().getPackageManager()
								.getApplicationIcon(app.getPackageName()));
						badge.setBackground(getResources().getDrawable(
								R.drawable.red_rectangle));
					}
				} catch (PackageManager.NameNotFoundException e) {
					// For an unknown package, the default icon is set as the image. The badge is
					// left unset because the exception fires before the badge line.
					icon.setImageResource(R.drawable.default_icon);
					e.printStackTrace();
				}

				CheckBox appCheck = (CheckBox) rowView
						.findViewById(R.id.appCheck);
				// Every row starts checked. The checkbox and the row each get a listener bound to
				// this fragment and the row's app.
				appCheck.setChecked(true);

				appCheck.setOnClickListener(new AppCheckListener2( this, app ) );

				rowLayout.setOnClickListener( new NewAppClickListener( this, app ) );
				
				riskContainer.addView(rowView);

			}
		} else {
			// A null or empty list closes the dialog shown under the tag "DialogFragmentGrayware",
			// if there is one.
			DialogFragment fragment = (DialogFragment) getFragmentManager().findFragmentByTag( "DialogFragmentGrayware" );
			if( fragment != null )
				fragment.dismiss();
		}
	}



	/**
	 * Opens the system uninstaller for the app's package: "com.x" becomes the data URI
	 * "package:com.x". EXTRA_RETURN_RESULT asks for the outcome to come back to this fragment
	 * under requestCode.
	 */
	final void uninstallApp( NewAppInfo app )
	{
		String pkg = app.getPackageName();

		Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
		intent.setData(Uri.parse("package:" + pkg));
		intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
		startActivityForResult(intent, requestCode);		
	}
	
	/**
	 * Shows a non-cancelable confirmation whose primary label is No and tertiary label is Yes.
	 * Listeners are passed in the order IgnoreNoClickListener, none, GraywareIgnoreListener. The
	 * first slot's visibility is INVISIBLE and the other two get 0, which is View.VISIBLE.
	 */
	final void showIgnoreDialog()
	{
		String dialogText = getString( R.string.grayware_ignore_message );
		String title = getString(R.string.dialog_confirm_title);
		ThemedMessageDialog gwareIgnoreConfirm = new ThemedMessageDialog(activity,
                R.drawable.ic_ignore, title, dialogText, R.color.clr_safe);
		// Records the screen name for this confirmation before it appears.
		AntivirusUtils.setScreenName(activity, "Dialog_Ignore_Gryware_Confirmation");
		IgnoreNoClickListener positiveListener = new IgnoreNoClickListener(this, gwareIgnoreConfirm);
		GraywareIgnoreListener negativeListener = new GraywareIgnoreListener(this, gwareIgnoreConfirm );

		gwareIgnoreConfirm.setButtonVisibilities(View.INVISIBLE, 0, 0);
		gwareIgnoreConfirm.setListeners(positiveListener, null, negativeListener);
		gwareIgnoreConfirm.setTertiaryText(getString(R.string.yes));
		gwareIgnoreConfirm.setPrimaryText(getString(R.string.no));
		gwareIgnoreConfirm.setCancelable(false);

		if (gwareIgnoreConfirm != null)
			gwareIgnoreConfirm.show();
		
	}
}
