package com.lorlebex.antivirus.antivirus.activity;

import com.lorlebex.antivirus.antivirus.bean.AntivirusBean;

import unnamed.DetailDialogFragment;

/**
 * Holds the tapped row's bean and its ItemActionHandler for the dialog's actions.
 */
public class ActionCallback implements DetailDialogFragment.ActionListener {

    public final AntivirusBean bean;
    public final ItemActionHandler handler;

    public ActionCallback(ItemActionHandler handler, AntivirusBean bean) {
        this.handler = handler;
        this.bean = bean;
    }

}
