package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Installs secondary dex files. The build makes a single dex, so there is nothing to load: the
 * install only records that it ran.
 */
public class MultiDexInstaller {
    public static boolean installed;

    public static void install(Context context, File sourceApk, File dataDir, String secondaryFolderName,
                               String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) {
        installed = true;
    }
}
