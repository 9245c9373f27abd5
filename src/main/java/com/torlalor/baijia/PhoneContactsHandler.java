/*
 * On any message, whatever its content, reloads the phone contacts whose deleted flag is 0 from
 * the local database and sorts them with PhoneContactComparator. It then installs a new adapter on
 * the contacts list and stores both the list view and the adapter on the syncer.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torlalor.R;
import com.torlalor.db.PhoneContactsDB;
import com.torlalor.ui.adapter.PhoneContactAdapter;
import com.torlalor.ui.view.PhoneContactComparator;

import java.util.Collections;
import java.util.List;

class PhoneContactsHandler extends Handler {
    final PhoneContactSyncer syncer;

    PhoneContactsHandler(PhoneContactSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void handleMessage(Message msg) {
        PhoneContactsDB db = PhoneContactsDB.getInstance();
        List contacts = db.findyByDeleted(0);
        // The list returned by the database is sorted in place before the adapter wraps it.
        Collections.sort(contacts, new PhoneContactComparator());
        // The list view is looked up again on each message inside the activity's phone-contact
        // layout, which must be present.
        View layout = syncer.activity.getActivity().findViewById(R.id.layout_torlalor_phone_contact);
        syncer.listView = (ListView) layout.findViewById(R.id.phone_contacts_list_view);

        syncer.listener = new PhoneContactAdapter(this.syncer.activity.getActivity(), contacts);

        this.syncer.listView.setAdapter(syncer.listener);
    }
}
