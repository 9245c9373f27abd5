/*
 * Maps one row of the FriendsRecord table through xUtils annotations, with each @Column field
 * bound to the column of the same name. The Long and Integer fields are boxed, so a column with no
 * value reads back as null rather than zero. isSelected is the only field without @Column.
 */
package com.torlalor.db.record;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 好友/关注/粉丝记录. relationType: 1 互相关注, 3 关注, 4 粉丝; key is the index letter (0..25 = A..Z, 26 = #).
 */
@Table(name = "FriendsRecord")
public class FriendsRecord {
    /**
     * autoGen is true, so a new record leaves id null and the database assigns it when the row is
     * first saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private Long id;
    // 用户ID
    @Column(name = "uid")
    private Long uid;
    @Column(name = "showName")
    private String showName;
    // 备注名
    @Column(name = "remarkName")
    private String remarkName;
    @Column(name = "realName")
    private String realName;
    @Column(name = "uname")
    private String uname;
    @Column(name = "displayName")
    private String displayName;
    @Column(name = "headImgUrl")
    private String headImgUrl;
    @Column(name = "relationType")
    private Integer relationType;
    @Column(name = "authState")
    private Integer authState;
    @Column(name = "key")
    private Integer key;
    // list selection, not stored
    private boolean isSelected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * May return null for a row saved without a relation. A test such as getRelationType() == 1
     * unboxes the value and throws NullPointerException on null, while
     * Integer.valueOf(1).equals(getRelationType()) returns false.
     */
    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public Integer getAuthState() {
        return authState;
    }

    public void setAuthState(Integer authState) {
        this.authState = authState;
    }

    /**
     * Covers index letters A..Z as 0..25 and # as 26, so an array indexed by key needs 27 slots.
     * For example, a key of 2 is the letter C. A null key unboxes to a NullPointerException when
     * used as an index.
     */
    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
