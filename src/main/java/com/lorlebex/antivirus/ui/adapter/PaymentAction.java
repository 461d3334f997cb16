/*
 * Menu action that opens the payment screen in ActivityLevel2, passing the PaymentScreen ordinal
 * under the fragment-index extra.
 */
package com.lorlebex.antivirus.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.lorlebex.antivirus.ui.screen.FragFactory;
import com.lorlebex.antivirus.ui.screen.level2.ActivityLevel2;

public class PaymentAction extends MenuItem2 {

    public PaymentAction(int titleRes, int iconRes) {
        super(titleRes, iconRes);
    }

    @Override
    public void perform(Context context) {

        Intent intent = new Intent(context, ActivityLevel2.class);
        intent.putExtra("pref_key_current_fragment_index", FragFactory.AVFragment.PaymentScreen.ordinal());
        // CLEAR_TOP closes activities above an existing ActivityLevel2 rather than adding another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
