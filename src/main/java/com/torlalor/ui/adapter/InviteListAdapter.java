/*
 * Shows friends or groups for invitation, grouped under letter headers. setFriends or setGroups
 * sorts records into 27 buckets by their integer key. It then fills items with each non-empty
 * bucket's header String followed by its records, and stores each header's index in
 * letterPositions. getView inflates the header or record layout to match the item. listType
 * decides whether records are cast to GroupRecord (1) or FriendsRecord (any other value).
 * InviteClickListener reads the package-level fields to send invites.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.util.CircleBorderTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteListAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LETTER = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Owner id passed with each invite; only the three-argument constructor sets it.
     */
    Long ownerId;
    /**
     * 1 means items are GroupRecord. Only the two-argument constructor sets it; the others leave
     * 0, which means FriendsRecord.
     */
    int listType;
    private boolean isGroup;
    /**
     * Bucket labels in display order. A record's key indexes this array, so it must be 0 to 26.
     */
    private String[] letters = {"A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y",
            "Z", "#"};
    public ArrayList<Object> items = null;
    public Map<String, Integer> letterPositions = new HashMap<>();
    private LayoutInflater inflater;
    Context context;
    MainController host;
    private TorlalorActivity activity;

    /**
     * The context must be a TorlalorActivity, since each constructor casts it to reach the
     * controller.
     */
    public InviteListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = (TorlalorActivity) context;
        this.host = activity.getController();
    }

    public InviteListAdapter(Context context, int type) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listType = type;
        this.activity = (TorlalorActivity) context;
        this.host = activity.getController();
    }

    public InviteListAdapter(Context context, boolean isGroup, Long ownerId) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = (TorlalorActivity) context;
        this.host = activity.getController();
        this.isGroup = isGroup;
        this.ownerId = ownerId;
    }

    public List getRecords() {
        return records;
    }

    private List records;
    /**
     * Size of the last non-null input list. This count includes records skipped for a null key.
     */
    private int total;

    // Removes an item; its letter header goes too when no other item stays under it
    public void removeAt(int i) {
        // An item and its header are removed by taking index i-1 twice, because the list shifts
        // after the first removal. For example, ["A", f1, "B", f2] with removeAt(3) leaves ["A",
        // f1]. letterPositions and the list view are not updated here; rebuildLetterIndex and
        // notifyDataSetChanged have to follow for them to match. i must be at least 1, which holds
        // for records since each one follows a header.
        if (i == items.size() - 1) {
            if (getItemViewType(i - 1) == 1) {
                items.remove(i - 1);
                items.remove(i - 1);
            } else {
                items.remove(i);
            }
        } else {
            // In the middle of the list, an item is alone in its section only when headers sit on
            // both sides; otherwise just the item goes.
            if (getItemViewType(i + 1) == 1 && getItemViewType(i - 1) == 1) {
                items.remove(i - 1);
                items.remove(i - 1);
            } else {
                items.remove(i);
            }
        }
    }

    public void addItem(Object character) {
        items.add(character);
    }

    public void addLetterHeader(String letter) {
        items.add(letter);
        // The map key is the header's first character, and the value is the index of the header
        // just appended.
        letterPositions.put(letter.substring(0, 1), items.size() - 1);
    }

    public void setFriends(List<FriendsRecord> records) {
        // Items and the index are reset even for null input. That leaves an empty list, while
        // records and total keep their old values.
        items = new ArrayList<>();
        letterPositions.clear();
        if (records != null) {
            this.records = records;
            this.total = records.size();
            HashMap<String, ArrayList<FriendsRecord>> map = new HashMap<>();
            for (int i = 0; i < letters.length; i++) {
                map.put(letters[i], new ArrayList<FriendsRecord>());
            }
            for (FriendsRecord record : records) {
                // Records with a null key are left out of the list.
                if (record.getKey() != null)
                    map.get(letters[record.getKey()]).add((FriendsRecord) record);
            }
            int total = records.size();

            // Walking the letters in order gives sections A to Z, then "#", each keeping input
            // order. For example, r1 key 2, r2 key 0 and r3 key 2 give "A", r2, "C", r1, r3.
            for (int i = 0; i < letters.length; i++) {
                ArrayList<FriendsRecord> list = map.get(letters[i]);
                if (list.size() > 0) {
                    addLetterHeader(letters[i]);
                    for (FriendsRecord character : list) {
                        addItem(character);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getTotal() {
        return total;
    }

    public void setGroups(List<GroupRecord> records) {
        letterPositions.clear();
        items = new ArrayList<>();
        if (records != null) {
            this.records = records;
            this.total = records.size();
            HashMap<String, ArrayList<GroupRecord>> map = new HashMap<>();
            for (int i = 0; i < letters.length; i++) {
                map.put(letters[i], new ArrayList<GroupRecord>());
            }
            for (GroupRecord record : records) {
                if (record.getKey() != null)
                    map.get(letters[record.getKey()]).add((GroupRecord) record);
            }
            int total = records.size();
            for (int i = 0; i < letters.length; i++) {
                ArrayList<GroupRecord> list = map.get(letters[i]);
                if (list.size() > 0) {
                    addLetterHeader(letters[i]);
                    for (GroupRecord character : list) {
                        addItem(character);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rescans items so that letterPositions points at the current header indices, for example
     * after removeAt.
     */
    public void rebuildLetterIndex() {
        letterPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            if (getItemViewType(i) == TYPE_LETTER)
                letterPositions.put((String) items.get(i), i);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? TYPE_LETTER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // A view whose button an invite disabled is not reused, as it cannot be set back.
                if (convertView == null || !convertView.findViewById(R.id.btn_invite_friend).isEnabled()) {
                    convertView = inflater.inflate(R.layout.item_torlalor_invite_friend, null);
                }
                TextView userName = (TextView) convertView.findViewById(R.id.relation_user_name);
                Button buttonInvite = (Button) convertView.findViewById(R.id.btn_invite_friend);


                ImageView headImg = (ImageView) convertView.findViewById(R.id.friend_img);
                String headImgUrl = null;
                // A new listener captures this position on each bind, so a reused view invites the
                // record it now shows.
                buttonInvite.setOnClickListener(new InviteClickListener(this, buttonInvite, position));
                if (listType == 1) {
                    GroupRecord groupRecord = (GroupRecord) items.get(position);
                    userName.setText(groupRecord.getName());
                    headImgUrl = groupRecord.getAvatarImgUrl();

                } else {
                    FriendsRecord friendsRecord = (FriendsRecord) items.get(position);
                    userName.setText(friendsRecord.getShowName());
                    headImgUrl = friendsRecord.getHeadImgUrl();
                    // Any view that reaches this point has an enabled button, so only a selected
                    // friend needs the disabled style set.
                    if (friendsRecord.isSelected()) {
                        buttonInvite.setBackgroundResource(R.drawable.corners_stroke_bg);
                        buttonInvite.setTextColor(context.getResources().getColor(R.color.text_black));
                        buttonInvite.setEnabled(false);
                    }
                }

                // Glide crops the avatar and draws it as a circle with a 1-unit border, using
                // default_touxiang both as placeholder and on error.
                com.bumptech.glide.Glide.with(context).load(headImgUrl).centerCrop().
                        transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee"))}).placeholder(R.drawable.default_touxiang).error(R.drawable.default_touxiang).into(headImg);

                break;
            case TYPE_LETTER:
                // getViewTypeCount returns 2, so the list hands back only header views here, and
                // they can be reused as they are.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_torlalor_character, null);
                }
                TextView character = (TextView) convertView.findViewById(R.id.relation_character);
                character.setText((String) items.get(position));

                break;
            default:
                break;
        }
        return convertView;
    }
}
