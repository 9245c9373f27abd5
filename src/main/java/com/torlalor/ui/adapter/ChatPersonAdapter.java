/*
 * Shows chat conversation records in a list whose first element is held in place: sortItems,
 * insertAfterTopItems, removeRecord and moveToTop all work from index 1 on. sortItems runs three
 * stable sorts, so the last one, by ChatPersonTopComparator, sets the main order, and the unread
 * and last-date comparisons break ties. insertAfterTopItems places a record after the leading top
 * records, moveToTop does the same for a non-top record, and bindView and getItemViewType give top
 * rows their own look and type. The mutating methods are synchronized on the adapter, and each one
 * refreshes the list when it changes it.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.R;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.CircleBorderTransform;
import com.torlalor.util.TimeUtils;

import java.util.Collections;
import java.util.List;

public class ChatPersonAdapter extends ListDataAdapter<ChatPersonRecord>{

    private Context context;
    public ChatPersonAdapter( Context context,List<ChatPersonRecord> items, int resId){
        super(context,items,resId);
        this.context = context;
    }
    /**
     * Sorting the subList view writes the new order back into the list and leaves index 0 in
     * place; the list needs at least one item, because subList(1, size) throws on an empty list.
     */
    public synchronized void sortItems(){
        Collections.sort(getItems().subList(1,getItems().size()),new ChatPersonSecondaryComparator(this));
        Collections.sort(getItems().subList(1,getItems().size()),new ChatPersonPrimaryComparator(this));
        Collections.sort(getItems().subList(1,getItems().size()),new ChatPersonTopComparator(this));
        this.notifyDataSetChanged();
    }
    /**
     * 更新或插入记录
     */
    public synchronized void updateOrAdd(ChatPersonRecord relation) {
        // The id search starts at index 0; a match has its fields overwritten in place, and
        // reaching the last index without a match appends the record. On an empty list the loop
        // never runs and nothing is added.
        int len = getItems().size();
        for (int i = 0; i < len; i++) {
            if(getItems().get(i).getId() == relation.getId()){
                TimeUtils.copyFields(relation  , getItems().get(i) );
                this.notifyDataSetChanged();
                break;
            }
            // This test comes after the id check, so the last element is still matched before the
            // append is considered.
            if(i == len-1){
                getItems().add( relation );
                this.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void bindView(ViewHolder vh, final ChatPersonRecord person, final int position) {

        if(person!=null){
            LinearLayout item_person_list = (LinearLayout)vh.findView(R.id.item_person_list);
            // Records with top 1 get their own background selector.
            if(person.getTop() ==  1){
                item_person_list.setBackgroundResource(R.drawable.selector_top_btn);
            }else{
                item_person_list.setBackgroundResource(R.drawable.selector_logout_btn);
            }
            ImageView personImage = (ImageView)vh.findView(R.id.person_image);
            TextView person_name = (TextView)vh.findView(R.id.person_name);
            person_name.setText( person.getName() );
            TextView person_words = (TextView)vh.findView(R.id.person_words);
            person_words.setText( person.getLastWords() );
            TextView last_time = (TextView)vh.findView(R.id.last_time);
            last_time.setText(  TimeUtils.formatRelativeDate( person.getLastDate() , false) );
            TextView chat_status = (TextView)vh.findView(R.id.chat_status);
            int number = person.getNotRead();
            // An unread count of zero hides the badge; any other number is shown as text.
            if(number==0){
                chat_status.setVisibility(View.GONE);
            }else{
                chat_status.setVisibility(View.VISIBLE);
                chat_status.setText("" + number);
            }
            // Uids 0 to 6 map to fixed icons; any other uid loads the record's head image, with
            // the group placeholder when groupId is set. A null uid leaves the image view
            // unchanged.
            if(person.getUid() != null){
                switch (person.getUid()) {
                    case "0":
                        Glide.with(context).load(R.drawable.news_group).dontAnimate().transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).into(personImage);
                        break;
                    case "1":
                        Glide.with(context).load(R.drawable.news_like).dontAnimate().transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).into(personImage);
                        break;
                    case "2":
                        Glide.with(context).load(R.drawable.news_ant).transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).placeholder(R.drawable.default_touxiang).into(personImage);
                        break;
                    case "3":
                        Glide.with(context).load(R.drawable.news_comment).dontAnimate().transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).into(personImage);
                        break;
                    case "4":
                        Glide.with(context).load(R.drawable.official_notice).dontAnimate().transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).into(personImage);
                        break;
                    case "5":
                        Glide.with(context).load(R.drawable.default_touxiang).dontAnimate().transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).into(personImage);
                        break;
                    case "6":
                        Glide.with(context).load(R.drawable.group_notice).dontAnimate().transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).into(personImage);
                        break;
                    default:
                        if(person.getGroupId() != null){
                            Glide.with(context).load(person.getHeadImage()).transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).placeholder(R.drawable.chat_003).error(R.drawable.chat_003 ).into(personImage);
                        }else{
                            Glide.with(context).load(person.getHeadImage()).transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee" ) )).placeholder(R.drawable.default_touxiang).error(R.drawable.default_touxiang ).into(personImage);
                        }
                        break;
                }
            }
        }
    }
    public synchronized void insertAfterTopItems(ChatPersonRecord person){
        int len = getItems().size();
        // Inserts before the first record from index 1 with top 0, so [first, top, top, plain]
        // puts the record at index 3; with no such record, or with one item or fewer, it is
        // appended.
        if(len>1){
            for (int i = 1; i < len; i++) {
                if(getItems().get(i).getTop() == 0){
                    getItems().add(i, person );
                    this.notifyDataSetChanged();
                    break;
                }
                if(i == len-1){
                    getItems().add( person );
                    this.notifyDataSetChanged();
                }
            }
        }else{
            getItems().add( person );
            this.notifyDataSetChanged();
        }
    }
    public synchronized void removeRecord(ChatPersonRecord person) {
        // If no id matches from index 1 on, pos stays at -1 and no row is removed.
        int pos = -1;
        int len = getItems().size();
        // Index 0 is not searched, so the first element is never removed here.
        for (int i = 1; i < len; i++) {
            if(getItems().get(i).getId() == person.getId() ){
                pos = i;
                break;
            }
        }
        if(pos >= 1){
            getItems().remove(pos);
            this.notifyDataSetChanged();
        }
    }

    public synchronized void moveToTop(ChatPersonRecord record){
        int len = getItems().size();
        // pos1 starts at 1, where top records go; a non-top record goes to the first index from 1
        // whose record has top 0, and stays at 1 if there is none.
        int pos1=1;
        if(record.getTop() == 0){
            for (int i = 1; i < len; i++) {
                if(getItems().get(i).getTop() == 0){
                    pos1=i;
                    break;
                }
            }
        }

        // Inserting before removing keeps the indexes right: remove(Object) on the part after pos1
        // drops the first equal old entry, so [first, T, A, B, R] with R non-top becomes [first,
        // T, R, A, B, R] and then [first, T, R, A, B]. A record not yet in the list is only
        // inserted.
        getItems().add(pos1,record);

        getItems().subList(pos1+1,getItems().size()).remove(record);
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * 返回具体对象的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Uid 0 gives type 0; any other record gives type 2 when top is 0 and type 1 otherwise,
        // which matches the three types declared above.
        return "0".equals( getItem(position).getUid() ) ? 0 : getItem(position).getTop() == 0 ? 2 : 1;
    }
}
