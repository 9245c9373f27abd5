package com.torlalor.ui.view;

import com.torlalor.db.record.PhoneContactRecord;

import java.util.Comparator;

/**
 * Orders contacts by their SideBar letter, with "#" after Z.
 */
public class PhoneContactComparator implements Comparator<PhoneContactRecord> {

    @Override
    public int compare(PhoneContactRecord a, PhoneContactRecord b) {
        return key(a).compareTo(key(b));
    }

    private static String key(PhoneContactRecord record) {
        String letters = record.getSortLetters();
        if (letters == null || letters.startsWith("#")) {
            return "[";  // sorts after "Z"
        }
        return letters;
    }
}
