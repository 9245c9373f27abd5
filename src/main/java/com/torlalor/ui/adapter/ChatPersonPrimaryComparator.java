package com.torlalor.ui.adapter;

import com.torlalor.db.record.ChatPersonRecord;

import java.util.Comparator;

/**
 * Middle key in sortItems. compareByUnread ties keep the order left by the secondary sort.
 */
class ChatPersonPrimaryComparator implements Comparator<ChatPersonRecord>{
    final ChatPersonAdapter adapter;

    ChatPersonPrimaryComparator(ChatPersonAdapter chatPersonAdapter) {
        adapter = chatPersonAdapter;
    }

    public int compareRecords(ChatPersonRecord f1 , ChatPersonRecord f2){
        return f1.compareByUnread(f2);
    }
    @Override
    public int compare(ChatPersonRecord lhs, ChatPersonRecord rhs) {
        return compareRecords(lhs,rhs);
    }
}
