package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AV engine: checks an app's package file by its md5 against the signature list
 * the app ships (assets/virus_signatures.txt: md5;score;name; "# version" names the list's version)
 * and the signatures engine updates added (the same format, in the app's files), and its content
 * for the EICAR test string (score 6).
 */
public class VirusEngine {
    public static final String EICAR_NAME = "EICAR-Test-File (not a virus)";
    public static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    /** The finding for one installed app; null when its package file can't be read. */
    public static MissingFileEntry scan(PackageInfo info, Map<String, String[]> signatures) {
        ApplicationInfo app = info.applicationInfo;
        if (app == null || app.sourceDir == null) return null;
        File file = new File(app.sourceDir);
        MissingFileEntry entry = new MissingFileEntry();
        entry.packageName = info.packageName;
        entry.path = file.getPath();
        entry.name = file.getName();
        entry.size = file.length();
        try {
            byte[] bytes = readAll(file);
            entry.md5 = md5(bytes);
            String[] hit = signatures.get(entry.md5);
            if (hit != null) {
                entry.score = Integer.parseInt(hit[0]);
                entry.virusName = hit[1];
            } else if (new String(bytes, "ISO-8859-1").contains(EICAR)) {
                entry.score = 6;
                entry.virusName = EICAR_NAME;
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        entry.status = entry.score;
        return entry;
    }

    public static MissingFileEntry scan(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return scan(info, loadSignatures(context));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The score the signature list gives a threat name (any case); -1 for a name it doesn't hold. */
    public static int scoreOf(Context context, String virusName) {
        for (String[] hit : loadSignatures(context).values()) {
            if (hit[1].equalsIgnoreCase(virusName)) return Integer.parseInt(hit[0]);
        }
        return -1;
    }

    /** md5 -> {score, name}. */
    public static Map<String, String[]> loadSignatures(Context context) {
        Map<String, String[]> map = new HashMap<>();
        for (String line : lines(context)) {
            if (line.startsWith("#")) continue;
            String[] parts = line.split(";", 3);
            if (parts.length == 3) map.put(parts[0].toLowerCase(), new String[]{parts[1], parts[2]});
        }
        return map;
    }

    /** The version of the newest list the engine holds. */
    public static String version(Context context) {
        String version = "";
        for (String line : lines(context)) {
            if (line.startsWith("# version ")) version = line.substring(10).trim();
        }
        return version;
    }

    /** Where engine updates add the signatures they fetched. */
    public static File updates(Context context) {
        return new File(context.getFilesDir(), "virus_signatures.txt");
    }

    /** The lines of the shipped list, then those the updates added. */
    private static List<String> lines(Context context) {
        List<String> lines = new ArrayList<>();
        try {
            read(context.getAssets().open("virus_signatures.txt"), lines);
            if (updates(context).exists()) read(new FileInputStream(updates(context)), lines);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        return lines;
    }

    private static void read(InputStream in, List<String> lines) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) lines.add(line);
        }
    }

    static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
