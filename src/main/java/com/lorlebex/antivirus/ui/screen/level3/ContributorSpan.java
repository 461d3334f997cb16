package com.lorlebex.antivirus.ui.screen.level3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorlebex.antivirus.data.Contributor;

/**
 * One contributor's name in the About screen; the color comes from the ForegroundColorSpan beside
 * it, so no link color or underline is drawn. What a tap did is not in the tree, so it does nothing.
 */
class ContributorSpan extends ClickableSpan {

    final AboutFragment fragment;
    final Contributor contributor;

    ContributorSpan(AboutFragment fragment, Contributor contributor) {
        this.fragment = fragment;
        this.contributor = contributor;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
