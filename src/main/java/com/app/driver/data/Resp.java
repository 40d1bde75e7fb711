package com.app.driver.data;

/**
 * 响应实体类
 */
public class Resp<T> {

    /**
     * Accessor names differ from the field names: getStatus and setStatus use code,
     * getErrormessage uses errmessage, and getData and setData use result.
     */
    int code;
    String errmessage;
    T result;

    /**
     * Stays 0 unless set.
     */
    int totalCount;

    public int getStatus() {
        return code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setStatus(int status) {
        this.code = status;
    }

    public String getErrormessage() {
        return errmessage;
    }

    public void setErrormessage(String errormessage) {
        this.errmessage = errormessage;
    }

    public T getData() {
        return result;
    }

    public void setData(T data) {
        this.result = data;
    }

    @Override
    public String toString() {
        return "Resp{" +
                "code=" + code +
                ", errmessage='" + errmessage + '\'' +
                ", result=" + result +
                ", totalCount=" + totalCount +
                '}';
    }
}
