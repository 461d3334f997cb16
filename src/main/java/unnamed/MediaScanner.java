package unnamed;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.os.Bundle;

import com.lorlebex.antivirus.storage.filter.entity.AudioFile;
import com.lorlebex.antivirus.storage.filter.entity.BaseFile;
import com.lorlebex.antivirus.storage.filter.entity.ImageFile;
import com.lorlebex.antivirus.storage.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Finds the pictures (loader 0), videos (loader 1) or music (loader 2) on the external storage by
 * walking it (hidden folders left out), grouped by folder, newest first, and hands them to the
 * callback on the main thread. The callback destroys its loader when done.
 */
public class MediaScanner {
    public static final String[][] EXTENSIONS = { { "jpg", "jpeg", "png", "gif", "bmp", "webp" },
            { "mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv" },
            { "mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "wma", "mid" } };

    public static <T extends BaseFile> void scan(final FragmentActivity activity, final int kind, final FileScanCallback<T> callback) {
        activity.getSupportLoaderManager().restartLoader(kind, null, new LoaderManager.LoaderCallbacks<List<FileFolder<T>>>() {
            @Override public Loader<List<FileFolder<T>>> onCreateLoader(int id, Bundle args) {
                return new AsyncTaskLoader<List<FileFolder<T>>>(activity) {
                    @Override protected void onStartLoading() {
                        forceLoad();
                    }

                    @Override public List<FileFolder<T>> loadInBackground() {
                        return MediaScanner.<T>find(Environment.getExternalStorageDirectory(), kind);
                    }
                };
            }

            @Override public void onLoadFinished(Loader<List<FileFolder<T>>> loader, List<FileFolder<T>> data) {
                callback.onScanFinished(data);
            }

            @Override public void onLoaderReset(Loader<List<FileFolder<T>>> loader) {
            }
        });
    }

    /** The files of one kind under root, by folder. */
    public static <T extends BaseFile> List<FileFolder<T>> find(File root, int kind) {
        LinkedHashMap<String, FileFolder<T>> folders = new LinkedHashMap<>();
        walk(root, kind, folders, 0);
        List<FileFolder<T>> list = new ArrayList<>(folders.values());
        for (FileFolder<T> folder : list) {
            java.util.Collections.sort(folder.files, new java.util.Comparator<T>() {
                @Override public int compare(T a, T b) {
                    return Long.compare(b.date, a.date);
                }
            });
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static <T extends BaseFile> void walk(File dir, int kind, LinkedHashMap<String, FileFolder<T>> folders, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 12) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                walk(f, kind, folders, depth + 1);
            } else if (matches(f.getName(), kind)) {
                BaseFile item = kind == 0 ? new ImageFile() : kind == 1 ? new VideoFile() : new AudioFile();
                item.id = f.getAbsolutePath().hashCode();
                item.name = f.getName();
                item.path = f.getAbsolutePath();
                item.size = f.length();
                item.date = f.lastModified();
                item.bucketName = dir.getName();
                FileFolder<T> folder = folders.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new FileFolder<>();
                    folder.name = dir.getName();
                    folder.path = dir.getAbsolutePath();
                    folders.put(folder.path, folder);
                }
                folder.files.add((T) item);
            }
        }
    }

    public static boolean matches(String name, int kind) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        for (String e : EXTENSIONS[kind]) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
