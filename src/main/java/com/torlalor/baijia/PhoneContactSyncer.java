/*
 * Keeps phone contacts in step with the server through MainController, using request code 106 with
 * sub-type 1 in requestContacts, 0 in uploadContacts and 2 in deleteRemovedContacts. Fetched
 * records are written into PhoneContactsDB, and a what 0 message then goes to
 * PhoneContactsHandler.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.db.PhoneContactsDB;
import com.torlalor.db.record.PhoneContactRecord;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.PhoneContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactSyncer {
    private static PhoneContactSyncer instance = null;
    /**
     * Bound to the Looper of the thread that constructs the syncer.
     */
    private Handler handler = new PhoneContactsHandler(this);
    private Integer requestType = 106;
    MainController activity = null;
    PhoneContactAdapter listener;
    ListView listView = null;

    public PhoneContactSyncer(MainController activity) {
        this.activity = activity;
    }

    public void requestContacts() {
        //请求请求好友信息！！！！
        activity.sendRequest(requestType, 1, System.currentTimeMillis(), activity
                .getCurrentUserId() + "");
    }

    public void handleContactsResult(RequestResult result) {
        // The reply is read as a raw list first; each element's toString is then parsed again as
        // one PhoneContactRecord.
        List phoneContactRecords = JSON.parseObject(result.getData().toString(), ArrayList.class);

        for (int i = 0; i < phoneContactRecords.size(); i++) {
            PhoneContactRecord record = JSON.parseObject(phoneContactRecords.get(i).toString(),
                    PhoneContactRecord.class);
            PhoneContactsDB.getInstance().updateEntityRelation(record);
        }

        Message message = new Message();
        message.what = 0;
        // Sent only after every record is stored, so the handler sees the updated database.
        handler.sendMessage(message);
    }

    //上传通讯
    public void uploadContacts(List<PhoneContactRecord> contacts) {
        String names = JSON.toJSONString(contacts);
        activity.sendRequest(requestType, 0, System.currentTimeMillis(), names);
    }

    public void deleteRemovedContacts() {
        List<String> contactsIds = PhoneContactsDB.getInstance().findContactIdyByDeleted(1);
        // A null or empty result sends nothing and deletes nothing.
        if (contactsIds != null && contactsIds.size() != 0) {

            String names = JSON.toJSONString(contactsIds);
            //删除手机通讯录好友
            activity.sendRequest(requestType, 2, System.currentTimeMillis(), names);

            // Local rows are removed as soon as sendRequest returns, without waiting for a reply.
            for (int i = 0; i < contactsIds.size(); i++) {
                PhoneContactsDB.getInstance().deleteContactId(contactsIds.get(i));
            }
        }
    }

}
