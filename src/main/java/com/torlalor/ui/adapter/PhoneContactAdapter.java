/*
 * Fills a sectioned contact list. Rows sharing the first character of their sort letters form a
 * group, and only the first row of each group shows that character as a header. Each row shows the
 * contact name and an action button that depends on the record type. getPositionForSection and
 * getSectionForPosition map between rows and groups, and getView uses both to decide whether to
 * show the header. setRecords swaps in a new list and asks the list view to redraw.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.db.record.PhoneContactRecord;

import java.util.List;

public class PhoneContactAdapter extends BaseAdapter implements SectionIndexer

{

	private List<PhoneContactRecord> records = null;

	private Context context;

	public PhoneContactAdapter(Context mContext, List<PhoneContactRecord> records)

	{

		this.context = mContext;

		this.records = records;

	}

	// Returns the first letter if it is an upper-case A-Z letter, otherwise "#"
	private String getAlpha(String str)

	{

		// trim() runs before the first character is taken, so leading spaces are skipped. An empty
		// or blank string throws here.
		String first = str.trim().substring(0, 1);

		return !first.matches("[A-Z]") ? "#" : first;

	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param records
	 */

	public void setRecords(List<PhoneContactRecord> records)

	{

		this.records = records;

		// The list keeps the passed reference, so later changes to that list show only after
		// another notify.
		notifyDataSetChanged();

	}

	public int getCount()

	{

		return this.records.size();

	}

	public Object getItem(int position)

	{

		return records.get(position);

	}

	public long getItemId(int position)

	{

		return position;

	}

	/**
	 * Does a linear scan for the first row whose sort letters start with the character whose code
	 * equals section. For example, section 66 matches the first record starting with "B". Returns
	 * -1 when no row matches.
	 */
	public int getPositionForSection(int section)

	{

		for (int i = 0; i < getCount(); i++)

		{

			if (records.get(i).getSortLetters().charAt(0) == section)

			{

				return i;

			}

		}

		return -1;

	}

	public int getSectionForPosition(int position)

	{

		// The section is the char code of the first sort letter, for example 'A' gives 65. Empty
		// sort letters throw here.
		return records.get(position).getSortLetters().charAt(0);

	}

	public Object[] getSections()

	{

		return null;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final PhoneContactRecord record = records.get(position);
		ViewHolder viewHolder;
		// A fresh row inflates the layout once and caches its views in a ViewHolder tag. A
		// recycled row reuses that tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_sort_listview, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.actionButton = (Button) convertView.findViewById(R.id.action_button);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		int section = getSectionForPosition(position);

		// Only the first row of a group gets the header. This groups correctly only when the
		// records are ordered so that equal letters are adjacent.
		if (position == getPositionForSection(section))
		{
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(record.getSortLetters().substring(0, 1));

		}
		else
		{
			viewHolder.catalogView.setVisibility(View.GONE);
		}

		viewHolder.titleView.setText(record.getContactName());
		// The button is shown by default; type 0 leaves its label untouched, 1 relabels it, and 2 hides it.
		viewHolder.actionButton.setVisibility(View.VISIBLE);
		if (record.getType() != 0)
		{
			if (record.getType() == 1)
			{
				viewHolder.actionButton.setText("加好友");
			}
			else if (record.getType() == 2)
			{
				viewHolder.actionButton.setVisibility(View.GONE);
			}
		}
		return convertView;

	}
}
