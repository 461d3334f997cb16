package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The installed apps (not system apps), largest first, with their size; a tap uninstalls. */
public class AppManagerFragment extends Fragment {
    public ListView listView;
    public final List<ApplicationInfo> apps = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri packageUri = Uri.fromParts("package", apps.get(position).packageName, null);
                startActivity(new Intent(Intent.ACTION_DELETE, packageUri));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    public void load() {
        final PackageManager pm = getActivity().getPackageManager();
        apps.clear();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            if (info.packageName.equals(getActivity().getPackageName())) continue;
            apps.add(info);
        }
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                return Long.compare(size(b), size(a));
            }
        });
        List<String> rows = new ArrayList<>();
        for (ApplicationInfo info : apps) {
            rows.add(pm.getApplicationLabel(info) + "   " + Formatter.formatFileSize(getActivity(), size(info)));
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    static long size(ApplicationInfo info) {
        return info.sourceDir == null ? 0 : new File(info.sourceDir).length();
    }
}
