/*
 * Describes one user as a row of the SimpleUserRecord table via xUtils annotations, mixing stored
 * profile columns with unmapped fields such as the signature, background image, article and image
 * lists, like counts and a selection flag that live only in memory. Identity rests on uid alone:
 * equals and hashCode ignore every other field, so two records with the same uid match in sets and
 * maps even when their names, relation or profile differ.
 */
package com.torlalor.db.record;

import com.torlalor.entity.ArticleEntity;
import com.torlalor.entity.FileRelatedEntity;

import java.util.Date;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户基本数据记录
 */
@Table(name = "SimpleUserRecord")
public class SimpleUserRecord {
    /**
     * autoGen is false, so the primary key comes from the value set on the object rather than
     * being generated; it is separate from uid, which is what equality uses.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;

    /**
     * 用户ID
     */
    @Column(name = "uid")
    private Long uid;
    /**
     * 用户昵称
     */
    @Column(name = "nickName")
    private String nickName;

    /**
     * 用户账号
     */
    @Column(name = "uname")
    private String uname;
    /**
     * 用户头像URL
     */
    @Column(name = "headImgUrl")
    private String headImgUrl;
    /**
     * 关系类型:1好友，2系统通知，3邀请信息，4未认证，5黑名单，6非好友
     */
    @Column(name = "relationType")
    private Integer relationType;
    /**
     * showName, displayName and realName are three distinct stored name columns beside nickName
     * and uname; nothing in this class chooses between them.
     */
    @Column(name = "showName")
    private String showName;
    @Column(name = "displayName")
    private String displayName;
    @Column(name = "realName")
    private String realName;

    private String headImgId;
    /**
     * 添加时间
     */
    @Column(name = "createTime")
    private Date createTime;

    private String signture;
    private String bgimgUrl;
    private List<FileRelatedEntity> campusDynamicImgs;
    private List<ArticleEntity> articleEntityList;

    /**
     * In-memory flag with no column; it starts false on each new instance.
     */
    private boolean selected;
    @Column(name = "major")
    private String major;
    @Column(name = "school")
    private String school;
    @Column(name = "sex")
    private String sex;
    @Column(name = "birthday")
    private Date birthday;
    @Column(name = "authState")
    private Integer authState;
    /**
     * Unmapped Integers, so they stay null until set.
     */
    private Integer likedNum;//点赞量
    private Integer isMyliked;//是否点过赞
    public SimpleUserRecord() {
    }

    /**
     * Compares uid only; two records whose uid is null count as equal, and a subclass never
     * matches because getClass is checked.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimpleUserRecord user = (SimpleUserRecord) o;

        return uid != null ? uid.equals(user.uid) : user.uid == null;

    }

    public List<ArticleEntity> getArticleEntityList() {
        return articleEntityList;
    }

    public Integer getAuthState() {
        return authState;
    }

    public String getBgimgUrl() {
        return bgimgUrl;
    }

    public Date getBirthday() {
        return birthday;
    }

    public List<FileRelatedEntity> getCampusDynamicImgs() {
        return campusDynamicImgs;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsMyliked() {
        return isMyliked;
    }

    public Integer getLikedNum() {
        return likedNum;
    }

    public String getMajor() {
        return major;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public String getSchool() {
        return school;
    }

    public String getSex() {
        return sex;
    }

    public String getShowName() {
        return showName;
    }

    public String getSignture() {
        return signture;
    }

    public Long getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    /**
     * Consistent with equals by hashing uid alone, 0 when null; uid 5L hashes to 5, because Long
     * XORs its high 32 bits into the low ones and they are zero here.
     */
    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setArticleEntityList(List<ArticleEntity> articleEntityList) {
        this.articleEntityList = articleEntityList;
    }

    public void setAuthState(Integer authState) {
        this.authState = authState;
    }

    public void setBgimgUrl(String bgimgUrl) {
        this.bgimgUrl = bgimgUrl;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setCampusDynamicImgs(List<FileRelatedEntity> campusDynamicImgs) {
        this.campusDynamicImgs = campusDynamicImgs;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHeadImgId(String headImgId) {
        this.headImgId = headImgId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsMyliked(Integer isMyliked) {
        this.isMyliked = isMyliked;
    }

    public void setLikedNum(Integer likedNum) {
        this.likedNum = likedNum;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSignture(String signture) {
        this.signture = signture;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
