/*
 * Generic holder for a server response: an error code, a typed payload, and metadata such as
 * timestamp, total, service id and api id. Fields are reached only through getters and setters,
 * which fastjson uses when binding by bean property. UserPreferences.saveUser reads getData from
 * it and parses that again.
 */
package com.torlalor.result;

/**
 * json数据绑定
 */
public class RequestResult<T> {
    private String open_id;
    private String error_no;
    private T data;
    private Long timestamp;
    private Integer total;
    private Integer service_id;
    private Integer api_id;

    /**
     * The no-argument constructor lets JSON binding create the object before it sets the fields.
     */
    public RequestResult() {
    }

    /**
     * Leaves all metadata fields null.
     */
    public RequestResult(String error_no, T data) {
        this.error_no = error_no;
        this.data = data;
    }

    public Integer getApi_id() {
        return api_id;
    }

    public T getData() {
        return data;
    }

    public String getError_no() {
        return error_no;
    }

    public String getOpen_id() {
        return open_id;
    }

    public Integer getService_id() {
        return service_id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getTotal() {
        return total;
    }

    public void setApi_id(Integer api_id) {
        this.api_id = api_id;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setService_id(Integer service_id) {
        this.service_id = service_id;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
