/*
 * Holds the text views, the header, body and footer layouts, and the progress bars of one backup
 * row, so they can be filled without repeated view lookups. The constructor sets only the
 * fragment, and every view field stays null until assigned.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorlebex.antivirus.ui.common.CustomTextView;

class BackupViewHolder {
	
	CustomTextView textOne;
	CustomTextView textTwo;
	CustomTextView textThree;
	CustomTextView textFour;
	CustomTextView textFive;
	CustomTextView textSix;
	CustomTextView textSeven;
	RelativeLayout headerLayout;
	RelativeLayout bodyLayout;
	RelativeLayout footerLayout;
	ProgressBar progressBarOne;
	ProgressBar progressBarTwo;
	ProgressBar progressBarThree;
	ProgressBar progressBarFour;
	ProgressBar progressBarFive;
	ProgressBar progressBarSix;
	
	final BackupFragment fragment;
	BackupViewHolder(BackupFragment fragment){
		this.fragment = fragment;
	}
}
