/*
 * Maps one row of the NotifyRecord table through xUtils annotations: a caller-supplied id, a type
 * string, display text, a JSON body and a time.
 */
package com.torlalor.db.record;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 通知; type "-1" 群通知, "-2" 系统通知.
 */
@Table(name = "NotifyRecord")
public class NotifyRecord {
    /**
     * autoGen is false, so the caller sets id before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    /**
     * A String rather than a number, so compare with "-1".equals(type); == would test object
     * identity.
     */
    @Column(name = "type")
    private String type;
    // 消息正文
    @Column(name = "desc")
    private String desc;
    // JSON of the notice body
    @Column(name = "content")
    private String content;
    /**
     * A primitive long, so an unset timestamp reads 0, never null, unlike the boxed id.
     */
    @Column(name = "timestamp")
    private long timestamp;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
