package unnamed;

import android.content.Context;
import android.os.Build;

import org.litepal.LitePalApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** CPU model, cores and clock (from /proc and /sys), and the battery's capacity. */
public class DeviceInfoUtils {
    static final String CPU0 = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static String getCpuModel() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int i = line.indexOf(':');
                    if (i > 0) return line.substring(i + 1).trim();
                }
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        return Build.HARDWARE;
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** A cpufreq value of cpu0 in MHz (the files hold kHz); 0 when unreadable. */
    static int readMhz(String file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU0 + file))) {
            String line = reader.readLine();
            return line == null ? 0 : (int) (Long.parseLong(line.trim()) / 1000);
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    public static int getMinClock() {
        return readMhz("cpuinfo_min_freq");
    }

    public static int getMaxClock() {
        return readMhz("cpuinfo_max_freq");
    }

    public static int getCurrentClock() {
        return readMhz("scaling_cur_freq");
    }

    public static int getMinFrequency() {
        return getMinClock();
    }

    public static int getMaxFrequency() {
        return getMaxClock();
    }

    /** The battery's capacity in mAh, as the system's power profile gives it; 0 when unknown. */
    public static String getTotalCapacity() {
        try {
            Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
            Object power = profile.getConstructor(Context.class).newInstance(LitePalApplication.getContext());
            return String.valueOf(Math.round((Double) profile.getMethod("getBatteryCapacity").invoke(power)));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "0";
        }
    }
}
