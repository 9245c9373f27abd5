package com.torlalor.ui.adapter;

import com.torlalor.db.record.ChatPersonRecord;

import java.util.Comparator;

/**
 * Applied first in sortItems, so compareByLastDate only orders records that both later comparators treat
 * as equal.
 */
class ChatPersonSecondaryComparator implements Comparator<ChatPersonRecord>{
    final ChatPersonAdapter adapter;

    ChatPersonSecondaryComparator(ChatPersonAdapter chatPersonAdapter) {
        adapter = chatPersonAdapter;
    }

    public int compareRecords(ChatPersonRecord f1 , ChatPersonRecord f2){
        return f1.compareByLastDate(f2);
    }
    @Override
    public int compare(ChatPersonRecord lhs, ChatPersonRecord rhs) {
        return compareRecords(lhs,rhs);
    }
}
