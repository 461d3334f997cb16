package com.lorlebex.antivirus.genc;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.me.CleanDataActivity;
import com.lorlebex.antivirus.me.bean.JunInfoSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The junk-clean history lists the stored days with their cleaned size. */
@RunWith(RobolectricTestRunner.class)
public class GencCleanHistoryTest {

    @Test
    public void storedDaysAreListed() {
        new JunInfoSave(20000, 1_700_000_000_000L, 2 * 1024 * 1024, "20000").save();
        JunInfoSave second = new JunInfoSave(20001, 1_700_090_000_000L, 1024, "20001");
        second.save();
        second.setSize(3 * 1024);
        second.save();
        List<JunInfoSave> day = DataSupport.where("times = ?", "20001").find(JunInfoSave.class);
        assertEquals(3 * 1024, day.get(0).getSize());

        CleanDataActivity screen = Robolectric.buildActivity(CleanDataActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.underline_layout);
        assertEquals(2, rows.getChildCount());
        assertEquals("2.0MB", ((TextView) rows.getChildAt(0).findViewById(R.id.tx_action)).getText().toString());
        assertEquals("3.0KB", ((TextView) rows.getChildAt(1).findViewById(R.id.tx_action)).getText().toString());
    }
}
