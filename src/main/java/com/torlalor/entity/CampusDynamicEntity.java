/*
 * Carries one dynamic record as a plain bean with two roles: the fields marked with xUtils @Column
 * map to the local table CampusDynamicEntity, while the unannotated fields hold related objects
 * and lists that live only in memory. Callers read and write through the getters and setters,
 * which store and return the given references without copying, so lists and Dates passed in stay
 * shared with the caller. Equality and hashing use only id, uid and type, so code that keys maps
 * or sets on these objects must leave those three fields unchanged while the object is stored
 * there.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CampusDynamicEntity")
public class CampusDynamicEntity implements Serializable {

    /**
     * autoGen is false, so xUtils does not assign the key; id must be set before the object is
     * saved, since the table will not supply one.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long     id;
    @Column(name = "uid")
    private Long     uid;
    @Column(name = "location")
    private String   location;
    @Column(name = "mlatitude")
    private Double   mlatitude;
    @Column(name = "mlongitude")
    private Double   mlongitude;
    @Column(name = "groupId")
    private Long     groupId;
    /**
     * myLike is a primitive, so an unset value reads as false rather than null; getMyLike and
     * isMyLike both return it.
     */
    @Column(name = "myLike")
    private boolean  myLike;
    @Column(name = "myTag")
    private String   myTag;
    @Column(name = "userName")
    private String   userName;
    /**
     * sex and show are primitives and read as 0 when never set, so a stored 0 cannot be told apart
     * from a missing value.
     */
    @Column(name = "sex")
    private int      sex;
    @Column(name = "show")
    private int      show;
    @Column(name = "majar")
    private String   majar;
    @Column(name = "school")
    private String   school;
    @Column(name = "headImg")
    private String   headImg;
    @Column(name = "atUserUids")
    private String   atUserUids;
    @Column(name = "version")
    private Long     version;
    @Column(name = "status")
    private Integer  status;    // 状态
    @Column(name = "recommendType")
    private int      recommendType;
    @Column(name = "autherLevel")
    private int      autherLevel;
    @Column(name = "content")
    private String   content;
    @Column(name = "createTime")
    private Date     createTime;    //创建时间
    @Column(name = "publicStatus")
    private Integer  publicStatus;    // 发布范围
    @Column(name = "type")
    private Integer  type;
    /**
     * The count fields from here on are wrappers and may be null, so unboxing them into int or
     * long throws NullPointerException when no value was given.
     */
    @Column(name = "forwardNum")
    private Long     forwardNum;    //转发次数
    @Column(name = "upvoteNum")
    private Integer  upvoteNum;    //点赞数
    @Column(name = "commentNum")
    private Integer  commentNum;    //评论数
    @Column(name = "tagNum")
    private Integer  tagNum;    //标签数
    @Column(name = "imgNum")
    private Integer  imgNum;    //图片数
    @Column(name = "propagationType")
    private Integer  propagationType;    //传播类型
    /**
     * originalDynamicId is an Integer while id is a Long, so matching it against getId() needs a
     * conversion; Integer.valueOf(5).equals(5L) is false.
     */
    @Column(name = "originalDynamicId")
    private Integer  originalDynamicId; // 原始动态id
    @Column(name = "chatType")
    private Integer  chatType;
    private Integer  isTop;
    private UserEntity                        userEntity;             //用户信息
    private ArticleEntity                     articleEntity;          // 文章实体信息
    /**
     * originalDynamic has the same type as this class, so one record can nest another; it is left
     * out of equals and hashCode, so comparing two records never walks this chain.
     */
    private CampusDynamicEntity               originalDynamic;
    private List<Long>                        publicUserUids;
    private List<FileRelatedEntity>           imgList;
    private List<CommentEntity>               commentEntities;
    private List<TagEntity>                   tagList;
    /**
     * atUserEntity is kept apart from the atUserUids string; neither setter updates the other, so
     * code that changes one must change the other itself.
     */
    private List<UserEntity>                  atUserEntity;


    /**
     * Two records are equal when id, uid and type each match, and two nulls count as a match;
     * content, counts and lists are ignored, so an edited copy with the same three keys still
     * equals the original. getClass is compared rather than instanceof, so a subclass instance is
     * never equal to a plain one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CampusDynamicEntity that = (CampusDynamicEntity) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        // The doubled negation yields true only when type matches: with type 2 on both sides,
        // equals gives true, the inner ! gives false, and the outer ! gives true.
        return !(type != null ? !type.equals(that.type) : that.type != null);

    }

    /**
     * Mixes the same three fields as equals so that equal objects hash alike, and a null field
     * adds 0; for id 1, uid 2 and type 3, 31*1+2 = 33, then 31*33+3 = 1026.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public ArticleEntity getArticleEntity() {
        return articleEntity;
    }

    public List<UserEntity> getAtUserEntity() {
        return atUserEntity;
    }

    public String getAtUserUids() {
        return atUserUids;
    }

    public int getAutherLevel() {
        return autherLevel;
    }

    public Integer getChatType() {
        return chatType;
    }

    public List<CommentEntity> getCommentEntities() {
        return commentEntities;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Long getForwardNum() {
        return forwardNum;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public Long getId() {
        return id;
    }

    public List<FileRelatedEntity> getImgList() {
        return imgList;
    }

    public Integer getImgNum() {
        return imgNum;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public String getLocation() {
        return location;
    }

    public String getMajar() {
        return majar;
    }

    public Double getMlatitude() {
        return mlatitude;
    }

    public Double getMlongitude() {
        return mlongitude;
    }

    /**
     * Returns the same field as isMyLike below.
     */
    public boolean getMyLike() {
        return myLike;
    }

    public String getMyTag() {
        return myTag;
    }

    public CampusDynamicEntity getOriginalDynamic() {
        return originalDynamic;
    }

    public Integer getOriginalDynamicId() {
        return originalDynamicId;
    }

    public Integer getPropagationType() {
        return propagationType;
    }

    public Integer getPublicStatus() {
        return publicStatus;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Long> getPublicUserUids() {
        return publicUserUids;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getSchool() {
        return school;
    }

    public int getSex() {
        return sex;
    }

    public int getShow() {
        return show;
    }

    public Integer getStatus() {
        return status;
    }

    public List<TagEntity> getTagList() {
        return tagList;
    }

    public Integer getTagNum() {
        return tagNum;
    }

    public Integer getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    public Integer getUpvoteNum() {
        return upvoteNum;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getUserName() {
        return userName;
    }

    public Long getVersion() {
        return version;
    }

    public boolean isMyLike() {
        return myLike;
    }

    public void setArticleEntity(ArticleEntity articleEntity) {
        this.articleEntity = articleEntity;
    }

    public void setAtUserEntity(List<UserEntity> atUserEntity) {
        this.atUserEntity = atUserEntity;
    }

    public void setAtUserUids(String atUserUids) {
        this.atUserUids = atUserUids;
    }

    public void setAutherLevel(int autherLevel) {
        this.autherLevel = autherLevel;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public void setCommentEntities(List<CommentEntity> commentEntities) {
        this.commentEntities = commentEntities;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The Date is kept by reference, so a later setTime on the caller's object also changes this
     * record's createTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setForwardNum(Long forwardNum) {
        this.forwardNum = forwardNum;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgList(List<FileRelatedEntity> imgList) {
        this.imgList = imgList;
    }

    public void setImgNum(Integer imgNum) {
        this.imgNum = imgNum;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMajar(String majar) {
        this.majar = majar;
    }

    public void setMlatitude(Double mlatitude) {
        this.mlatitude = mlatitude;
    }

    public void setMlongitude(Double mlongitude) {
        this.mlongitude = mlongitude;
    }

    public void setMyLike(boolean myLike) {
        this.myLike = myLike;
    }

    public void setMyTag(String myTag) {
        this.myTag = myTag;
    }

    /**
     * Does not touch originalDynamicId; keep the two in step by hand.
     */
    public void setOriginalDynamic(CampusDynamicEntity originalDynamic) {
        this.originalDynamic = originalDynamic;
    }

    public void setOriginalDynamicId(Integer originalDynamicId) {
        this.originalDynamicId = originalDynamicId;
    }

    public void setPropagationType(Integer propagationType) {
        this.propagationType = propagationType;
    }

    public void setPublicStatus(Integer publicStatus) {
        this.publicStatus = publicStatus;
    }

    public void setPublicUserUids(List<Long> publicUserUids) {
        this.publicUserUids = publicUserUids;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTagList(List<TagEntity> tagList) {
        this.tagList = tagList;
    }

    public void setTagNum(Integer tagNum) {
        this.tagNum = tagNum;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * uid, id and type feed equals and hashCode, so change them only while the object is not held
     * in a hash-based set or map.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUpvoteNum(Integer upvoteNum) {
        this.upvoteNum = upvoteNum;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
