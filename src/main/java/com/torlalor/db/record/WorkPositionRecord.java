/*
 * Holds one job posting as a row of the WorkPositionRecord table through xUtils annotations, and
 * is Serializable. Every field except companyEntity and type is mapped to a column, so those two
 * exist only on the in-memory object. Company data is stored as companyId, companyName and a
 * companyJson string, while companyEntity holds a typed company object that this class neither
 * builds from companyJson nor writes back into it. No equals or hashCode is defined, so two
 * instances match only when they are the same object.
 */
package com.torlalor.db.record;

import com.torlalor.entity.CompanyEntity;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 工作表
 */
@Table(name = "WorkPositionRecord")
public class WorkPositionRecord implements Serializable {
    //主键
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    //公司logo
    @Column(name = "logoUrl")
    private String logoUrl;
    //岗位名称
    @Column(name = "name")
    private String name;
    //工作地点
    @Column(name = "area")
    private String area;
    //部门
    @Column(name = "department")
    private String department;
    //工资
    @Column(name = "wage")
    private String wage;
    //福利
    @Column(name = "welfare")
    private String welfare;
    //是否代投
    @Column(name = "isDelivery")
    private Integer isDelivery;
    //是否官方投递
    @Column(name = "isOfficial")
    private Integer isOfficial;
    //联系人
    @Column(name = "contacts")
    private String contacts;
    //联系人邮箱
    @Column(name = "contactsMail")
    private String contactsMail;
    //手机
    @Column(name = "mobilePhone")
    private String mobilePhone;
    //固话
    @Column(name = "landlineTelephone")
    private String landlineTelephone;
    //创建时间
    @Column(name = "createTime")
    private Date createTime;
    //更新时间
    @Column(name = "updateTime")
    private Date updateTime;
    //版本
    @Column(name = "version")
    private Long version;
    //状态: 0下线, 1上线
    @Column(name = "state")
    private Integer state;
    //岗位描述
    @Column(name = "jobDescription")
    private String jobDescription;
    //岗位推荐值
    @Column(name = "recommendedValue")
    private Integer recommendedValue;
    //公司id
    @Column(name = "companyId")
    private Long companyId;

    /**
     * Stored as plain text; nothing here parses it or checks that it agrees with companyId or
     * companyName.
     */
    @Column(name = "companyJson")
    private String companyJson;
    //公司名称
    @Column(name = "companyName")
    private String companyName;

    /**
     * Not a column, so storing the record drops it and a record read from the table has it null
     * until a caller sets it.
     */
    private CompanyEntity companyEntity;
    /**
     * Each new instance starts with type 1; with no column behind it, a changed value is not kept
     * when the record is stored.
     */
    private int type = 1;

    public String getArea() {
        return area;
    }

    public CompanyEntity getCompanyEntity() {
        return companyEntity;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyJson() {
        return companyJson;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactsMail() {
        return contactsMail;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * The key has autoGen false, so its value comes from what is set on the object rather than
     * from the database.
     */
    public Long getId() {
        return id;
    }

    /**
     * isDelivery and isOfficial are boxed Integer flags, null when never set.
     */
    public Integer getIsDelivery() {
        return isDelivery;
    }

    public Integer getIsOfficial() {
        return isOfficial;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getLandlineTelephone() {
        return landlineTelephone;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * name is the position title column, separate from companyName.
     */
    public String getName() {
        return name;
    }

    public Integer getRecommendedValue() {
        return recommendedValue;
    }

    /**
     * Boxed Integer, so besides the commented 0 and 1 it may be null when never set.
     */
    public Integer getState() {
        return state;
    }

    /**
     * Returns the in-memory type, 1 unless setType changed it on this instance.
     */
    public int getType() {
        return type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * version is kept as a plain Long column; this class never compares or increments it.
     */
    public Long getVersion() {
        return version;
    }

    public String getWage() {
        return wage;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCompanyEntity(CompanyEntity companyEntity) {
        this.companyEntity = companyEntity;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyJson(String companyJson) {
        this.companyJson = companyJson;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactsMail(String contactsMail) {
        this.contactsMail = contactsMail;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDelivery(Integer isDelivery) {
        this.isDelivery = isDelivery;
    }

    public void setIsOfficial(Integer isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public void setLandlineTelephone(String landlineTelephone) {
        this.landlineTelephone = landlineTelephone;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendedValue(Integer recommendedValue) {
        this.recommendedValue = recommendedValue;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }
}
