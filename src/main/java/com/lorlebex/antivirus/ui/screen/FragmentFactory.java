package com.lorlebex.antivirus.ui.screen;

import android.support.v7.app.ActionBarActivity;

/**
 * Create all Fragments in this class.
 */


public class FragmentFactory {

    private static FragmentFactory instance;
    static ActionBarActivity activity;

    /**
     * Keeps the first caller's activity. Later calls return the same instance and leave the stored
     * activity unchanged.
     */
    public static FragmentFactory getInstance(ActionBarActivity activity) {
        if (instance == null) {
            instance = new FragmentFactory();
            FragmentFactory.activity = activity;

        }
        return instance;
    }



    /**
     * index must be a FragmentScreen ordinal, and an out-of-range value throws. Returns null when
     * the class cannot be instantiated.
     */
    public static BaseScreenFragment createFragment(int index) {
        FragmentScreen enumVal = FragmentScreen.values()[index];
        BaseScreenFragment fragment = null;
        try {
            fragment = (BaseScreenFragment) enumVal.fragmentClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }





}
