/*
 * Lets the user browse the folders under a root path passed in the Intent, showing each folder's
 * entries in a RecyclerView and the current path as a row of clickable breadcrumb labels. onCreate
 * reads the title and root, draws the breadcrumbs and creates the FileAdapter once; browse later
 * swaps in a new list and redraws the bar. parentFile is null at the root, so Back then closes the
 * screen, and image and video files are passed on with a VIEW intent.
 */
package com.lorlebex.antivirus.junk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlebex.antivirus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdUtils;
import unnamed.BaseActivity;
import unnamed.BatteryUtils;
import unnamed.FileAdapter;
import unnamed.FileItemListener;

public class FileManagerActivity extends BaseActivity {

    /**
     * This list is reassigned on each listing rather than changed. Arrays.asList gives a
     * fixed-size list, so adding or removing entries would throw.
     */
    public List<File> files = new ArrayList<>();
    public FileAdapter adapter;
    public LinearLayout ll_path;
    public LinearLayout ll_empty;
    /**
     * Top of the browsable tree. browse treats only this exact string as the root, and refreshPath
     * cuts it out of the paths it shows.
     */
    public String rootPath;
    public File parentFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filemanger);
        setStatusBarColor(getResources().getColor(R.color.tab));

        RecyclerView rv_main;
        TextView tv_name;
        tv_name = (TextView) findViewById(R.id.tv_name);
        ll_path = (LinearLayout) findViewById(R.id.ll_path);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

        tv_name.setText(getIntent().getStringExtra("tittle"));
        // A missing "rootStr" extra leaves rootPath null, and new File(null) then throws a
        // NullPointerException.
        rootPath = getIntent().getStringExtra("rootStr");
        File rootFile = new File(rootPath);
        // When the root does not exist nothing below runs, so there is no breadcrumb and no list,
        // and adapter stays null.
        if (rootFile.exists()) {

            refreshPath(rootFile.getPath());
            if (rootFile.isDirectory()) {
                File[] listed = rootFile.listFiles();
                // listFiles returns null when a folder cannot be listed. That becomes an empty
                // list, so the empty view shows.
                files = listed == null ? new ArrayList<File>() : Arrays.asList(listed);

                if (files.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                }

                adapter = new FileAdapter(this, files, new FileItemListener(this));

                rv_main = (RecyclerView) findViewById(R.id.rv_main);
                rv_main.setLayoutManager(new LinearLayoutManager(this, 1, false));
                rv_main.setAdapter(adapter);

            }

        }

    }


    @Override
    public void onBackPressed() {

        if (parentFile != null) {
            browse(parentFile);
        } else {
            super.onBackPressed();
        }


    }


    public final void browse(File file) {

        // houzhui is the text after the last dot. With no dot, lastIndexOf gives -1 and houzhui is
        // the whole name, so "notes" matches no type.
        String houzhui = file.getName().substring(file.getName().lastIndexOf(".") + 1);

        if (file.isDirectory()) { // 如果是文件夹
            // An unreadable folder is ignored: the list, the breadcrumbs and parentFile stay as
            // they were.
            if (file.canRead()) {
                // Everything before the last slash, e.g. /storage/a/b gives /storage/a.
                String parentStr = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("/"));
                // At the root the bar is reset and parentFile is cleared, so the next Back exits
                // instead of climbing higher.
                if (!rootPath.equals(file.getAbsolutePath())) {
                    refreshPath(file.getPath());
                    parentFile = new File(parentStr);
                } else {
                    refreshPath(rootPath);
                    parentFile = null;
                }

                files = Arrays.asList(file.listFiles());

                if (files.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                }

                // The adapter keeps its own list reference, so it must be pointed at the new list
                // before it is notified.
                adapter.files = files;
                adapter.notifyDataSetChanged();
            }

        } else if (houzhui.equals("png") || houzhui.equals("jpeg") || houzhui.equals("jpg")) {
            // Extension matching is case-sensitive, so "photo.JPG" gives "JPG" and nothing opens;
            // other file types are ignored.
            openImage(file.getAbsolutePath());
        } else if (houzhui.equals("mp4") || houzhui.equals("3gp") || houzhui.equals("wmv")) {
            openVideo(file.getAbsolutePath());
        }
    }


    /**
     * 打开图片
     */
    public void openImage(String path) {
        try {
            Uri uri = Uri.parse("file://" + path);
            Intent intent = new Intent();


            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(uri, "image/*");

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 打开视频
     */
    public void openVideo(String path) {
        try {
            Uri uri = Uri.parse("file://" + path);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(uri, "video/*");

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public final void refreshPath(String path) {
        // Rebuilds the whole bar on each call: a home icon, a label with the root's last segment,
        // then one label per segment below the root. An arrow follows the root label and each
        // segment.
        ll_path.removeAllViews();

        ImageView iv_main = new ImageView(this);
        LinearLayout.LayoutParams paramsIv_main = new LinearLayout.LayoutParams((int) BatteryUtils.dp2px(12), (int) BatteryUtils.dp2px(12));
        iv_main.setImageResource(R.drawable.junk_file_main);
        iv_main.setLayoutParams(paramsIv_main);
        ll_path.addView(iv_main);

        LinearLayout.LayoutParams paramsTv_main = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Last segment of rootPath, e.g. /storage/Download shows Download.
        String pathStr = rootPath.substring(rootPath.lastIndexOf("/") + 1, rootPath.length());
        TextView tvPathMain = new TextView(this);
        tvPathMain.setText("" + pathStr);
        tvPathMain.setPadding((int) BatteryUtils.dp2px(8), 0, 0, 0);
        tvPathMain.setTextColor(getResources().getColor(R.color.junk_file_small_txt));
        tvPathMain.setLayoutParams(paramsTv_main);
        tvPathMain.setGravity(Gravity.CENTER);
        tvPathMain.setBackgroundResource(R.drawable.select_background_junk_file);
        tvPathMain.setTextSize(12);
        tvPathMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File rootFile = new File(rootPath);
                if (rootFile.exists())
                    browse(rootFile);
            }
        });
        ll_path.addView(tvPathMain);

        // Trace: rootPath /r and path /r/a/b leave /a/b, which splits into "", "a", "b". At the
        // root the text is empty and split gives a single "", so only one arrow follows the root
        // label.
        final String[] parts = path.replace(rootPath, "").split("/");
        for (int i = 0; i < parts.length; i++) {
            // Index 0 is the empty text before the leading slash, so it gets no label, only the
            // arrow below.
            if (i != 0) {
                final String part = parts[i];

                LinearLayout.LayoutParams paramsTvSmall = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                TextView tvPathSmall = new TextView(this);
                tvPathSmall.setText("" + part);
                tvPathSmall.setPadding((int) BatteryUtils.dp2px(8), 0, 0, 0);
                tvPathSmall.setTextColor(getResources().getColor(R.color.junk_file_small_txt));
                tvPathSmall.setLayoutParams(paramsTvSmall);
                tvPathSmall.setBackgroundResource(R.drawable.select_background_junk_file);
                tvPathSmall.setGravity(Gravity.CENTER);
                tvPathSmall.setTextSize(12);

                ll_path.addView(tvPathSmall);

                final int index = i;
                tvPathSmall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the clicked folder's path by joining parts[0] through
                        // parts[index] onto rootPath with "/" via AdUtils.joinToBuilder. It then
                        // browses that folder only if it still exists.
                        String path = rootPath;
                        for (int j = 0; j < index + 1; j++) {
                            path = AdUtils.joinToBuilder(path, "/").append(parts[j]).toString();
                        }
                        File file = new File(path);
                        if (file.exists())
                            browse(file);
                    }
                });
            }
            ImageView iv_main1 = new ImageView(this);
            LinearLayout.LayoutParams paramsIv_main1 = new LinearLayout.LayoutParams((int) BatteryUtils.dp2px(12), (int) BatteryUtils.dp2px(12));
            paramsIv_main1.setMargins((int) BatteryUtils.dp2px(8), 0, 0, 0);
            iv_main1.setImageResource(R.drawable.junk_file_arrow);
            iv_main1.setLayoutParams(paramsIv_main1);
            ll_path.addView(iv_main1);
        }
    }

}
