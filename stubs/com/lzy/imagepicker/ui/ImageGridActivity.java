// Stand-in for the lzy image picker's grid: lists the images on the device (MediaStore) and returns
// the chosen ones with RESULT_OK, as an ArrayList of ImageItem under ImagePicker.EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every image in MediaStore, newest first, in a three-column grid. Unlike the library's
 * grid, there is no folder choice, camera tile, preview or crop step. Single mode returns the
 * tapped image at once; multi mode ticks images up to the select limit and returns them from the
 * done button.
 */
public class ImageGridActivity extends Activity {

    private final List<ImageItem> images = new ArrayList<ImageItem>();
    private final ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
    private final ImagePicker picker = ImagePicker.getInstance();
    private final GridAdapter adapter = new GridAdapter();
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(chosen);
            }
        });
        if (picker.isMultiMode()) {
            root.addView(doneButton);
        }
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            root.addView(empty);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        updateDoneButton();
    }

    private void loadImages() {
        Cursor cursor;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.SIZE},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // Without the storage permission no image is listed.
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                item.size = cursor.getLong(2);
                images.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    private void onImageClick(ImageItem item) {
        if (!picker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<ImageItem>();
            one.add(item);
            finishWith(one);
        } else if (!chosen.remove(item)) {
            if (chosen.size() < picker.getSelectLimit()) {
                chosen.add(item);
            } else {
                Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            }
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + chosen.size() + "/" + picker.getSelectLimit() + ")");
        doneButton.setEnabled(!chosen.isEmpty());
    }

    private void finishWith(ArrayList<ImageItem> items) {
        // Answers with RESULT_OK, while the library's grid answers with its own result code,
        // ImagePicker.RESULT_CODE_ITEMS.
        setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int side = getResources().getDisplayMetrics().widthPixels / 3;
            LinearLayout cell = new LinearLayout(ImageGridActivity.this);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageItem item = images.get(position);
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            if (picker.getImageLoader() != null) {
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, side, side);
            }
            TextView name = new TextView(ImageGridActivity.this);
            name.setText(item.name);
            name.setSingleLine(true);
            cell.addView(name);
            cell.setBackgroundColor(chosen.contains(item) ? Color.rgb(0x3F, 0x9F, 0xFF) : Color.TRANSPARENT);
            return cell;
        }
    }
}
