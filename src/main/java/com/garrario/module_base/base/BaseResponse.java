package com.garrario.module_base.base;

/**
 * Envelope of every API answer: code 200 means success, 401 means the session is gone.
 * RxSubscriber unwraps it.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;
    private String extra;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
