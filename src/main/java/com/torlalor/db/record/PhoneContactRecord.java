/*
 * Maps one phone-book entry to the PhoneContactRecord table through xUtils annotations. The
 * database generates the row id, while contactId keeps the phone's own contact key as text. type,
 * version and deleted are boxed Integers, so each can read null as well as the listed values.
 */
package com.torlalor.db.record;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 手机通讯录联系人; type 0 未注册, 1 可加好友, 2 已是好友; deleted 1 删除 0 有效.
 */
@Table(name = "PhoneContactRecord")
public class PhoneContactRecord {
    /**
     * autoGen is true, so id is null on a new record until the row is saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private Long id;
    @Column(name = "contactId")
    private String contactId;
    @Column(name = "contactName")
    private String contactName;
    @Column(name = "contactPhone")
    private String contactPhone;
    // 首字母
    @Column(name = "sortLetters")
    private String sortLetters;
    @Column(name = "type")
    private Integer type;
    @Column(name = "version")
    private Integer version;
    /**
     * A flag column only: a contact marked 1 still has its row in the table. A query for current
     * contacts has to filter on deleted = 0, and rows where deleted is null match neither 0 nor 1.
     */
    @Column(name = "deleted")
    private Integer deleted;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }
}
