/*
 * Lays out live rooms two per list row. rows holds two-slot arrays, filled either by the list
 * given to the constructor or by addEntity, which pairs rooms in arrival order. getView inflates
 * item_live_list_base when no view is recycled. bindRow then fills the left half from slot 0 and
 * the right half from slot 1, hiding the right half when that slot is null. Taps go to
 * LiveRoomLeftClickListener or LiveRoomRightClickListener, which use the host's content
 * controller.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.LiveRoomEntity;

import java.util.LinkedList;
import java.util.List;

public class LiveRoomAdapter extends BaseAdapter {

    public static final int VIEW_TYPE_ROW = 1;
    int lastIndex, pending;
    private Context context;
    MainController host;
    /**
     * Each array has length 2. Slot 0 is read without a null check; slot 1 is null for a trailing
     * odd room.
     */
    private List<LiveRoomEntity[]> rows = null;
    /**
     * Time in milliseconds when this adapter was created; it is public and not read here.
     */
    public long createdAt = System.currentTimeMillis();

    public LiveRoomAdapter(MainController host, Context context, List<LiveRoomEntity[]> rows) {
        this.context = context;
        this.rows = rows;
        this.host = host;
    }

    /**
     * Listeners are rebuilt on every bind with the current row array, so recycled views open the
     * rooms they now show.
     */
    private void bindRow(View convertView, int position) {
        LiveRoomEntity item[] = rows.get(position);
        LinearLayout room1 = (LinearLayout) convertView.findViewById(R.id.room_1);
        LinearLayout room2 = (LinearLayout) convertView.findViewById(R.id.room_2);

        room1.setOnClickListener(new LiveRoomLeftClickListener(this, item));
        ImageView thumnail1 = (ImageView) convertView.findViewById(R.id.thumnail_1);

        ImageView mylike1 = (ImageView) convertView.findViewById(R.id.mylike1);
        TextView anchor1 = (TextView) convertView.findViewById(R.id.anchor_1);
        TextView room_now_num1 = (TextView) convertView.findViewById(R.id.room_now_num_1);
        TextView room_name1 = (TextView) convertView.findViewById(R.id.room_name_1);
        TextView room_like_num1 = (TextView) convertView.findViewById(R.id.room_like_num_1);

        TextView room_school1 = (TextView) convertView.findViewById(R.id.room_school_1);
        // A null or "0" like flag shows the xihuan_normal icon; any other value shows
        // xihuan_pressed.
        if (item[0].getMyLike() != null && !item[0].getMyLike().equals("0")) {
            mylike1.setImageResource(R.drawable.xihuan_pressed);
        } else {
            mylike1.setImageResource(R.drawable.xihuan_normal);
        }
        // A null thumbnail, or one equal to the fixed default address, shows the local
        // nolivesuoluetu drawable instead of a Glide load. Both branches use FIT_XY.
        if (item[0].getThumnail() == null || item[0].getThumnail().equals("http://bos.bj.baidubce.com/v1/kzliveicon")) {
            thumnail1.setScaleType(ImageView.ScaleType.FIT_XY);
            thumnail1.setImageResource(R.drawable.nolivesuoluetu);
        } else {
            thumnail1.setScaleType(ImageView.ScaleType.FIT_XY);
            com.bumptech.glide.Glide.with(host.getActivity())
                    .load(item[0].getThumnail())
                    .placeholder(R.drawable.def)
                    .error(R.drawable.loaderror).into(thumnail1);
        }
        // Without a user entity, the anchor name is empty and the school shows a fixed fallback
        // label. Null viewer and like counts show "0".
        anchor1.setText(item[0].getUserEntity() == null ? "" : item[0].getUserEntity().getShowName());
        room_school1.setText(item[0].getUserEntity() == null ? "神秘校园" : item[0].getUserEntity().getSchool());
        room_now_num1.setText(item[0].getRoom_now_num() == null ? "0" : item[0].getRoom_now_num());
        room_name1.setText(item[0].getName());
        room_like_num1.setText(item[0].getRoom_like_num() == null ? "0" : item[0].getRoom_like_num());

        // INVISIBLE keeps the right half's space, so the left room keeps its width. A reused row
        // is made visible again below when it holds two rooms.
        if (item[1] == null) {
            room2.setVisibility(View.INVISIBLE);
        } else {
            room2.setOnClickListener(new LiveRoomRightClickListener(this, item));
            room2.setVisibility(View.VISIBLE);
            ImageView thumnail2 = (ImageView) convertView.findViewById(R.id.thumnail_2);
            ImageView mylike2 = (ImageView) convertView.findViewById(R.id.mylike2);
            TextView anchor2 = (TextView) convertView.findViewById(R.id.anchor_2);
            TextView room_now_num2 = (TextView) convertView.findViewById(R.id.room_now_num_2);
            TextView room_name2 = (TextView) convertView.findViewById(R.id.room_name_2);
            TextView room_like_num2 = (TextView) convertView.findViewById(R.id.room_like_num_2);
            TextView room_school_2 = (TextView) convertView.findViewById(R.id.room_school_2);
            if (item[1].getMyLike() != null && !item[1].getMyLike().equals("0")) {
                mylike2.setImageResource(R.drawable.xihuan_pressed);
            } else {
                mylike2.setImageResource(R.drawable.xihuan_normal);
            }
            room_school_2.setText(item[1].getUserEntity() == null ? "神秘校园" : item[1].getUserEntity().getSchool());
            if (item[1].getThumnail() == null || item[1].getThumnail().equals("http://bos.bj.baidubce.com/v1/kzliveicon")) {
                thumnail2.setScaleType(ImageView.ScaleType.FIT_XY);
                thumnail2.setImageResource(R.drawable.nolivesuoluetu);
            } else {
                thumnail2.setScaleType(ImageView.ScaleType.FIT_XY);
                com.bumptech.glide.Glide.with(host.getActivity())
                        .load(item[1].getThumnail())
                        .placeholder(R.drawable.def)
                        .error(R.drawable.loaderror).into(thumnail2);
            }
            anchor2.setText(item[1].getUserEntity() == null ? "" : item[1].getUserEntity().getShowName());
            room_now_num2.setText(item[1].getRoom_now_num() == null ? "0" : item[1].getRoom_now_num());
            room_name2.setText(item[1].getName());
            room_like_num2.setText(item[1].getRoom_like_num() == null ? "0" : item[1].getRoom_like_num());
        }
    }

    /**
     * Replaces the list with an empty LinkedList without notifying; the list given to the
     * constructor is no longer touched.
     */
    public void clear() {
        rows = new LinkedList<>();
    }

    // Each row holds two rooms; fills the last row's free slot before starting a new row
    public void addEntity(LiveRoomEntity item) {
        // Adding r1, r2 and r3 in turn gives [r1, r2] then [r3, null]: the third starts a new row
        // because the last row is full.
        if (rows.size() == 0) {
            LiveRoomEntity[] e = new LiveRoomEntity[2];
            e[0] = item;
            rows.add(e);
        } else if (rows.size() >= 1) {
            LiveRoomEntity e[] = rows.get(rows.size() - 1);
            if (e[1] == null) {
                e[1] = item;
                // Removing and re-adding the same array keeps it as the last row; its slot was
                // already filled in place.
                rows.remove(rows.size() - 1);
                rows.add(e);
            } else {
                LiveRoomEntity[] e2 = new LiveRoomEntity[2];
                e2[0] = item;
                rows.add(e2);
            }
        }
    }

    public LiveRoomEntity[] getRow(int position) {
        return rows.get(position);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both branches bind the row and only inflation depends on recycling, so every returned
        // view is fully refreshed.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_live_list_base, null);
            bindRow(convertView, position);
        } else {
            bindRow(convertView, position);
        }
        return convertView;
    }
}
