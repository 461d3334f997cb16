package com.lorlebex.antivirus.deviceinfo;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device info screen lists the phone's facts in seven sections. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivity3Test {

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void showsSectionsWithModelAndHeader() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        DeviceInfoActivity3 a = Robolectric.buildActivity(DeviceInfoActivity3.class).setup().get();
        List<String> shown = new ArrayList<>();
        texts(a.container, shown);
        assertEquals(Build.MANUFACTURER, a.headerTitle.getText().toString());
        assertTrue(shown.contains(Build.MODEL));
        assertTrue(shown.contains(Build.VERSION.RELEASE));
        // the battery's capacity from the system's power profile (the framework's default of 1000 mAh here)
        assertEquals("1000mAh", shown.get(shown.indexOf(a.getString(R.string.device_info_total_capacity)) + 1));
    }

    @Test
    public void cameraAllowedAtTheScreensRequestShowsItsRows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        DeviceInfoActivity3 a = Robolectric.buildActivity(DeviceInfoActivity3.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        List<String> shown = new ArrayList<>();
        texts(a.cameraSection.view, shown);
        assertTrue(shown.contains(a.getString(R.string.device_info_rear_camera)));
    }

    @Test(expected = RuntimeException.class)
    public void withoutWifiStatePermissionTheScreenDoesNotOpen() {
        Robolectric.buildActivity(DeviceInfoActivity3.class).setup();
    }
}
