/*
 * Maps one task to the TaskRecord table through xUtils annotations, keyed by a caller-supplied
 * Integer id. The order in which fields are declared matters to the update path named above.
 */
package com.torlalor.db.record;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Stored StTaskEntity. version must stay the last field: TaskDB.updateAEntity leaves the last one out.
 */
@Table(name = "TaskRecord")
public class TaskRecord {
    @Column(name = "id", isId = true, autoGen = false)
    private Integer id;
    @Column(name = "name")
    private String name;
    @Column(name = "description")
    private String description;
    @Column(name = "resourceUrl")
    private String resourceUrl;
    /**
     * state is text while type is a number, so the two are compared differently: state with
     * equals, type as an Integer.
     */
    @Column(name = "state")
    private String state;
    @Column(name = "type")
    private Integer type;
    /**
     * Must remain the last declared field. A column added below it would become the last one, and
     * that column would then be dropped from updates instead of version.
     */
    @Column(name = "version")
    private Long version;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
