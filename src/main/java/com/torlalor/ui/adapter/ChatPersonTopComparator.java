/*
 * Orders chat records by their own compareTo, and sortItems applies it last, so it sets the main
 * order of the list.
 */
package com.torlalor.ui.adapter;

import com.torlalor.db.record.ChatPersonRecord;

import java.util.Comparator;

class ChatPersonTopComparator implements Comparator<ChatPersonRecord>{
    final ChatPersonAdapter adapter;

    ChatPersonTopComparator(ChatPersonAdapter chatPersonAdapter) {
        adapter = chatPersonAdapter;
    }

    public int compareRecords(ChatPersonRecord f1 , ChatPersonRecord f2){
        return f1.compareTo(f2);
    }
    @Override
    public int compare(ChatPersonRecord lhs, ChatPersonRecord rhs) {
        return compareRecords(lhs,rhs);
    }
}
