/*
 * Flattens contact or group records into one alphabetized list for a ListView. setFriends or
 * setGroups sorts records by their numeric key into the letters A to Z and '#', then emits each
 * non-empty bucket as a String header followed by its records. getItemViewType tells headers from
 * records by whether the entry is a String, and getView inflates a letter row or a contact row to
 * match. sectionPositions maps each header letter to its list position; removeItem shifts
 * positions without touching it, so rebuildSectionIndex has to run afterwards.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

public class IndexedContactAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Sets the bucket order and the header text. A record's key selects an entry by index, so 0 is
	 * "A" and 26 is "#", and a key outside 0 to 26 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] indexLetters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final static int TYPE_ITEM = 0;
	private final static int TYPE_SECTION = 1;
	private final static int TYPE_EXTRA = 2;
	/**
	 * Mixed list in which String entries are section headers and every other entry is a record; it
	 * stays null until setFriends or setGroups runs, and getCount dereferences it, so one of those
	 * must run before the list asks for rows.
	 */
	public ArrayList<Object> items = null;
	/**
	 * Maps the first character of each header to that header's index in items; addSection fills it
	 * and rebuildSectionIndex rebuilds it.
	 */
	public Map<String, Integer> sectionPositions = new HashMap<String, Integer>();
	/**
	 * Size of the list last passed in, including records with a null key that get no row, so it
	 * can exceed the number of record rows.
	 */
	private int totalCount;
	Context context;
	/**
	 * Decides what getView casts record rows to; only the mode constructor sets it, and the other
	 * constructors leave it at 0.
	 */
	private int mode;
	/**
	 * When true, contact rows show a checkbox bound to the record's selected flag; only the
	 * boolean constructor sets it.
	 */
	private boolean selectable;

	private TorlalorActivity activity;

	private MainController controller;

	/**
	 * The list last passed to setFriends or setGroups, kept as given; a null argument leaves the
	 * previous list here.
	 */
	private List data;

	public List getData() {
		return data;
	}

	// Removes the entry; when it is the only one under its section header, the header goes too
	public void removeItem(int position) {
		// Later positions shift down by one or two, but neither sectionPositions nor the view is
		// updated here; rebuildSectionIndex and notifyDataSetChanged do that.
		if (position == items.size() - 1) {
			if (getItemViewType(position - 1) == TYPE_SECTION) {
				// Removing twice at position - 1 deletes the header and then the record that slid
				// into its slot; for example, ["A", r1] with position 1 leaves an empty list.
				items.remove(position - 1);
				items.remove(position - 1);
			} else {
				items.remove(position);
			}
		} else {
			// A record in the middle is the only one in its section exactly when both of its
			// neighbours are headers.
			if (getItemViewType(position + 1) == TYPE_SECTION && getItemViewType(position - 1) == TYPE_SECTION) {
				items.remove(position - 1);
				items.remove(position - 1);
			} else {
				items.remove(position);
			}
		}
	}

	public void addItem(Object item) {
		items.add(item);
	}

	public void addSection(String section) {

		items.add(section);
		// Keys by first character, so headers are expected to be single letters, as setFriends
		// produces; a later header with the same letter overwrites the stored position.
		sectionPositions.put(section.substring(0, 1), items.size() - 1);

	}

	public IndexedContactAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		// The context must be a TorlalorActivity, or this cast throws ClassCastException.
		activity = (TorlalorActivity) context;
		controller = activity.getController();
	}

	public IndexedContactAdapter(Context context, int mode) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mode = mode;
		activity = (TorlalorActivity) context;
		controller = activity.getController();
	}

	public IndexedContactAdapter(Context context, boolean selectable) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		activity = (TorlalorActivity) context;
		controller = activity.getController();
		this.selectable = selectable;
	}

	/**
	 * Rebuilds items and sectionPositions from scratch. For example, records r1, r2, r3 with keys
	 * 0, 2, 0 give ["A", r1, r3, "C", r2] and sectionPositions {A=0, C=3}, so records keep their
	 * input order within a bucket. A null list leaves the adapter empty.
	 */
	public void setFriends(List<FriendsRecord> friends) {
		items = new ArrayList<Object>();
		sectionPositions.clear();
		if (friends != null) {
			data = friends;
			totalCount = friends.size();
			HashMap<String, List<FriendsRecord>> tempData = new HashMap<String, List<FriendsRecord>>();
			for (int i = 0; i < indexLetters.length; i++) {
				tempData.put(indexLetters[i], new ArrayList<FriendsRecord>());
			}
			// the record's key is its index into indexLetters
			for (FriendsRecord item : friends) {
				// Records with a null key get no row but still count in totalCount.
				if (item.getKey() != null) {
					tempData.get(indexLetters[item.getKey()]).add(item);
				}
			}
			int count = friends.size();
			for (int i = 0; i < indexLetters.length; i++) {
				List<FriendsRecord> value = tempData.get(indexLetters[i]);
				if (value.size() > 0) {
					addSection(indexLetters[i]);
					for (Object item : value) {
						addItem(item);
					}
				}
			}
		}
		// Runs even for a null list, so the view shows the emptied adapter.
		notifyDataSetChanged();
	}

	public int getTotalCount() {
		return this.totalCount;
	}
	
	/**
	 * Uses the same bucketing as setFriends, for group records; getView renders them as groups
	 * only when mode is 1.
	 */
	public void setGroups(List<GroupRecord> friends) {
		sectionPositions.clear();
		items = new ArrayList<Object>();
		if (friends != null) {
			data = friends;
			totalCount = friends.size();
			HashMap<String, List<GroupRecord>> tempData = new HashMap<String, List<GroupRecord>>();
			for (int i = 0; i < indexLetters.length; i++) {
				tempData.put(indexLetters[i], new ArrayList<GroupRecord>());
			}
			for (GroupRecord item : friends) {
				if (item.getKey() != null) {
					tempData.get(indexLetters[item.getKey()]).add(item);
				}
			}
			int count = friends.size();
			for (int i = 0; i < indexLetters.length; i++) {
				List<GroupRecord> value = tempData.get(indexLetters[i]);
				if (value.size() > 0) {
					addSection(indexLetters[i]);
					for (Object item : value) {
						addItem(item);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Walks items and records each header at its current index, for use after removeItem or direct
	 * edits of items; unlike addSection, it keys by the whole header string.
	 */
	public void rebuildSectionIndex() {
		sectionPositions.clear();
		for (int i = 0; i < items.size(); i++) {
			int itemViewType = getItemViewType(i);
			if (itemViewType == TYPE_SECTION) {
				sectionPositions.put((String) items.get(i), i);
			}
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
		// Ids are positions, so they change whenever entries are added or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return (items.get(position) instanceof String) ? TYPE_SECTION : TYPE_ITEM;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case TYPE_ITEM:
			// Because getViewTypeCount reports two types, ListView hands back only views of the
			// same type, so a recycled view here is a contact row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_torlalor_friend, null);
			}
			TextView relationUserName = (TextView) convertView.findViewById(R.id.relation_user_name);
			final ImageView relationUserImage = (ImageView) convertView.findViewById(R.id.friend_img);
			ImageView twoWatchImage = (ImageView) convertView.findViewById(R.id.two_watch);
			String headImage = "";
			// mode 1 shows groups instead of friends
			if (mode == 1) {
				GroupRecord item = (GroupRecord) items.get(position);
				relationUserName.setText(item.getName());
				twoWatchImage.setVisibility(View.GONE);
				headImage = item.getAvatarImgUrl();
			} else {
				final FriendsRecord item = (FriendsRecord) items.get(position);
				relationUserName.setText(item.getShowName());
				if (item.getRelationType() == 1) {
					twoWatchImage.setVisibility(View.VISIBLE);
				} else {
					twoWatchImage.setVisibility(View.GONE);
				}
				headImage = item.getHeadImgUrl();
				CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.select_user_check);
				// The new listener is attached before setChecked, so the state change is written
				// to this row's record and not to the record the recycled checkbox was bound to
				// before.
				link: {
					checkbox.setOnCheckedChangeListener(new FriendCheckListener(this, item));
					if(selectable){
						checkbox.setVisibility(View.VISIBLE);
						if(item.isSelected()){
							checkbox.setChecked(true);
						}else{
							checkbox.setChecked(false);
						}
					}else{
						checkbox.setVisibility(View.GONE);
					}
					
				}
				;
			}
			// Loads the avatar with a centre crop and a circular border; chat_003 shows while
			// loading and when the load fails.
			com.bumptech.glide.Glide.with(context).load(headImage).centerCrop()
					.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] {
							new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee")) })
					.placeholder(R.drawable.chat_003).error(R.drawable.chat_003).into(relationUserImage);
			break;
		case TYPE_SECTION:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_torlalor_character, null);
			}
			TextView sectionDesc = (TextView) convertView.findViewById(R.id.relation_character);
			String item = (String) items.get(position);
			sectionDesc.setText(item);
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, which is two.
		return 2;
	}
}
