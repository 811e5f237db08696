package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppUtils;
import app.repository.DeviceRepository;
import com.quanerix.cgmblelib.Enum.enumUnit;
import app.repository.GlucoseRepository;
import transmitter.Transmitter;

/** Issue 5, job 5 (rest): the main screen shows the latest reading's value, trend and time. */
@RunWith(RobolectricTestRunner.class)
public class SensorMainTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private static String text(AppHost host, String id) {
        View v = host.find(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : v.getClass().getSimpleName() + " vis=" + v.getVisibility();
    }

    @Test
    public void job5_theMainScreenShowsTheLatestReadingsValueTrendAndTime() throws Exception {
        Transmitter[] t = new Transmitter[1];
        AppHost host = SensorReconnectTest.pairByQr(t, dir);
        for (int i = 0; i < 4; i++) host.tap("btn_go_bt");
        float[][] rows = new float[26][];
        for (int i = 0; i < rows.length; i++) rows[i] = new float[]{12.5f + i * 0.1f, 1.2f, 36.5f};
        t[0].readings(rows);
        for (int i = 0; i < 25; i++) { t[0].tick(3 * 60_000); host.pass(600); }
        host.settle();
        PocDevice device = DeviceRepository.getInstance(host.current()).getLatestDevice();
        PocGlucose latest = GlucoseRepository.getInstance(host.current()).getLatestGlucose(device.getDeviceUUID());
        String hour = latest.getHour() < 10 ? "0" + latest.getHour() : String.valueOf(latest.getHour());
        String minute = latest.getMinute() < 10 ? "0" + latest.getMinute() : String.valueOf(latest.getMinute());
        assertEquals(AppUtils.formatValue(latest.getGlucoseByUnit(enumUnit.MG), enumUnit.MG), text(host, "glucoseValue"));
        assertEquals(host.current().getString(R.string.str_AA_, hour, minute), text(host, "showTime"));
        assertEquals(latest.getTrend().drawableId, shadowOf(((ImageView) host.find("trend")).getDrawable()).getCreatedFromResId());
    }
}
