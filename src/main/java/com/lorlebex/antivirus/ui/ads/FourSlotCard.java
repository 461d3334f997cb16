/*
 * Lays out four ToolCard views side by side, each in one of the four column containers of the
 * inflated layout.
 */
package com.lorlebex.antivirus.ui.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorlebex.antivirus.R;

import java.util.List;

public class FourSlotCard extends AnimatedCardView {

    private List<ToolCard> cards;
    protected final int typeOne = 1;
    protected final int typeTwo = 2;
    protected final int typeThree = 3;
    protected final int typeZero = 0;
    protected int position = 0;
    private int delayMs = 500;
    LinearLayout column1, column2, column3, column4;

    /**
     * Expects at least four cards. createView reads indexes 0 to 3, so a shorter list throws
     * IndexOutOfBoundsException, and any card after the fourth is not shown.
     */
    public FourSlotCard(Context context,
                        List<ToolCard> cards) {
        super(context);
        this.cards = cards;
    }

    @Override
    protected View createView(Object object) {
        LinearLayout layout = (LinearLayout) inflater.inflate(layoutResId, null);
        column1 = (LinearLayout) layout.findViewById(R.id.column_1);
        column2 = (LinearLayout) layout.findViewById(R.id.column_2);
        column3 = (LinearLayout) layout.findViewById(R.id.column_3);
        column4 = (LinearLayout) layout.findViewById(R.id.column_4);
        // Column order follows list order: cards.get(0) goes into column_1, cards.get(1) into
        // column_2, and so on.
        column1.addView(cards.get(0).getView());
        column2.addView(cards.get(1).getView());
        column3.addView(cards.get(2).getView());
        column4.addView(cards.get(3).getView());
        return layout;
    }
}
