/*
 * Maps one score entry to the StUserScoreRecord table through xUtils annotations, keyed by an
 * Integer id the caller supplies.
 */
package com.torlalor.db.record;

import java.util.Date;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 积分记录
 */
@Table(name = "StUserScoreRecord")
public class StUserScoreRecord {
    /**
     * autoGen is false, so id must be set before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Integer id;
    @Column(name = "remark")
    private String remark;
    /**
     * Integer, so a missing score is null; summing scores with += unboxes each value and throws on
     * the first null.
     */
    @Column(name = "score")
    private Integer score;
    @Column(name = "xdate")
    private Date xdate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Date getXdate() {
        return xdate;
    }

    public void setXdate(Date xdate) {
        this.xdate = xdate;
    }
}
