/*
 * Syncs the device's raw contacts into PhoneContactsDB. Each non-deleted raw contact's version is
 * compared with the stored record: unchanged contacts are skipped, while new or changed ones get
 * their name and phone from the Contacts and Phone providers and are then inserted or updated. The
 * returned list holds only those new or changed records. Afterwards, stored contacts that no
 * longer appear on the device are removed through deleteStaleContacts. Querying these providers
 * needs the READ_CONTACTS permission.
 */
package com.torlalor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.torlalor.db.PhoneContactsDB;
import com.torlalor.db.record.PhoneContactRecord;
import com.torlalor.ui.view.SideLetterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人导入到数据库
 */
public class ContactsUtil {

    private static final String TAG = "ContactsUtil";
    /**
     * 获取联系人
     *
     * @param context
     */
    public static List<PhoneContactRecord> loadContacts(Context context) {
        String name;
        ContentResolver resolver = context.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);
        List<PhoneContactRecord> phoneContactRecordList = new ArrayList<>();
        List<String> contactIds = new ArrayList<>();
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                PhoneContactRecord phoneContactRecord = new PhoneContactRecord();
                int versionIndex = 0;
                // deleted starts at 1, so a row is processed only once its flag has actually been
                // read as 0.
                int deleted = 1;
                if (phoneCursor.getCount() > 0) {
                    //得到手机号码联系人版本号
                    versionIndex = phoneCursor.getColumnIndex("version");
                    //得到手机号码联系人删除标识 1 删除 0 有效
                    deleted = phoneCursor.getInt(phoneCursor.getColumnIndex("deleted"));
                    //存入record
                    phoneContactRecord.setVersion(phoneCursor.getInt(versionIndex));
                    phoneContactRecord.setDeleted(deleted);
                }
                if (deleted == 0) {
                    //得到手机号码联系人id
                    String contactId = phoneCursor.getString(phoneCursor.getColumnIndex("contact_id"));
                    // Every live id is collected, including unchanged ones skipped below, so
                    // deleteStaleContacts will not remove them.
                    contactIds.add(contactId);
                    phoneContactRecord.setContactId(contactId);
                    //判断本地通讯录版本与数据库是否一致
                    PhoneContactRecord phoneContactRecord2 = PhoneContactsDB.getInstance().findyByContactId(phoneContactRecord.getContactId());
                    //本地版本号与在数据库中的版本号一致，跳过
                    if (phoneContactRecord2 != null && phoneContactRecord2.getVersion().equals(phoneContactRecord.getVersion())) {
                        continue;
                    }
                    //按id查询联系人
                    Cursor contactCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts._ID + "=" + phoneContactRecord.getContactId(), null, null);
                    if (contactCursor.getCount() > 0) {
                        // If several rows match, the name from the last one is kept.
                        while (contactCursor.moveToNext()) {
                            Integer idIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                            //得到联系人姓名
                            name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            phoneContactRecord.setContactName(name);
                        }
                    }
                    contactCursor.close();
                    // 获取联系人电话号码
                    Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + phoneContactRecord.getContactId(), null, null);
                    int phoneNumber = 0;
                    if (phone.getCount() > 0) {
                        phoneNumber = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    }
                    // Only the last number survives when a contact has several; with no rows the
                    // loop never runs, so the column index of 0 is never used.
                    while (phone.moveToNext()) {
                        phoneContactRecord.setContactPhone(phone.getString(phoneNumber));
                    }
                    phone.close();
                    phoneContactRecordList.add(phoneContactRecord);
                    // New records get uppercase sort letters derived from the contact name and
                    // type 0 before insertion; existing ones are updated with the freshly read
                    // fields.
                    if (phoneContactRecord2 == null) {
                        //首字母
                        phoneContactRecord.setSortLetters(SideLetterUtil.getSortLetters(phoneContactRecord.getContactName()).toUpperCase());
                        //联系人类型
                        phoneContactRecord.setType(0);
                        PhoneContactsDB.getInstance().insertEntity(phoneContactRecord);
                    } else {
                        PhoneContactsDB.getInstance().updateEntity(phoneContactRecord);
                    }
                }
            }
            phoneCursor.close();
            // Skipped when the device has no live contacts, so an empty phonebook never clears the
            // stored contacts.
            if(contactIds.size() != 0){
                deleteStaleContacts(contactIds);
            }
        }
        return phoneContactRecordList;
    }

    //去除数据库中删除过的联系人
    private static void deleteStaleContacts(List<String> contactIds){
        // Loads the ids of stored contacts whose deleted flag is 0.
        List<String> contactIdsFormDB = PhoneContactsDB.getInstance().findContactIdyByDeleted(0);
        if(contactIdsFormDB == null || contactIdsFormDB.size() == 0){
            return;
        }
        //过滤有效通讯录,把差中有数据清除删除标记
        contactIdsFormDB.removeAll(contactIds);
        if(contactIdsFormDB.size() == 0){
            return;
        }
        for(int j = 0;j < contactIdsFormDB.size();j++){
            PhoneContactsDB.getInstance().deleteContactId(contactIdsFormDB.get(j));
        }
    }
}
