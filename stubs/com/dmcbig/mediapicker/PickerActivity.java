// Stands in for dmcbig mediapicker's PickerActivity (com.dmcBig:mediapicker), not served: lists the pictures on external storage and returns the ticked ones.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Extras: "max_select_count" (int) caps the ticks, "default_list" (ArrayList of Media) is ticked
 * at the start; "select_mode" is not read, every caller asks for pictures (100). "确定" returns
 * RESULT_OK with the ticked pictures, in the order ticked, as "select_result"; back returns no
 * data.
 */
public class PickerActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int maxSelectCount;
    private TextView doneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelectCount = getIntent().getIntExtra("max_select_count", 9);
        findPictures();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView backTv = new TextView(this);
        backTv.setText("返回");
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(backTv);
        TextView titleTv = new TextView(this);
        titleTv.setText("选择图片");
        titleTv.setGravity(Gravity.CENTER);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        doneTv = new TextView(this);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Media> result = new ArrayList<>();
                for (String path : picked) {
                    result.add(new Media(path));
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("select_result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        bar.addView(doneTv);
        root.addView(bar);

        final ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        // Each row shows only the file name with a tick box, whereas the library shows the
        // pictures as a grid of thumbnails.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<Media> defaults = getIntent().getParcelableArrayListExtra("default_list");
        if (defaults != null) {
            for (Media media : defaults) {
                int index = paths.indexOf(media.path);
                if (index >= 0 && !picked.contains(media.path) && picked.size() < maxSelectCount) {
                    picked.add(media.path);
                    listView.setItemChecked(index, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (!listView.isItemChecked(position)) {
                    picked.remove(path);
                } else if (picked.size() >= maxSelectCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PickerActivity.this, "最多只能选择" + maxSelectCount + "张", Toast.LENGTH_SHORT).show();
                } else {
                    picked.add(path);
                }
                showCount();
            }
        });
        TextView emptyTv = new TextView(this);
        emptyTv.setText("没有图片");
        emptyTv.setGravity(Gravity.CENTER);
        root.addView(emptyTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(emptyTv);
        showCount();
        setContentView(root);
    }

    private void showCount() {
        doneTv.setText("确定(" + picked.size() + "/" + maxSelectCount + ")");
    }

    /** Pictures known to MediaStore; when it knows none, the image files under external storage. Newest first. */
    private void findPictures() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        } catch (SecurityException e) {
            // No storage permission: fall back to walking the directory.
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        if (paths.isEmpty()) {
            walk(Environment.getExternalStorageDirectory());
        }
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
    }

    private void walk(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                if (!name.startsWith(".")) {
                    walk(file);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
