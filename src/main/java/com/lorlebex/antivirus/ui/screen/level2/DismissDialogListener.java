/*
 * Closes the dialog it is attached to when its button is pressed; it serves as the ADUPS info
 * dialog's negative button.
 */
package com.lorlebex.antivirus.ui.screen.level2;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final WhatIsAdupsClickListener owner;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    DismissDialogListener(WhatIsAdupsClickListener owner)
    {
        this.owner = owner;
    }
}
