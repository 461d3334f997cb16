package com.lorlebex.antivirus.desktopshortcut;

import android.content.pm.ShortcutManager;

import com.lorlebex.antivirus.desktopshortcut.activity.DesktopSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A row of the shortcut settings pins its launcher shortcut. */
@RunWith(RobolectricTestRunner.class)
public class DesktopFeatureTest {

    @Test
    public void shortcutRowPinsTheBoostShortcut() {
        DesktopSettingActivity a = Robolectric.buildActivity(DesktopSettingActivity.class).setup().get();
        assertFalse(AppUtils.hasShortcut(a, 1));
        a.boostItem.performClick();
        assertTrue(AppUtils.hasShortcut(a, 1));
        ShortcutManager sm = a.getSystemService(ShortcutManager.class);
        assertEquals("desktop_shortcut_1", sm.getPinnedShortcuts().get(0).getId());
    }
}
