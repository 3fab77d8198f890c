package com.garrario.module_base.http;

/**
 * An answer whose code is not 200; RxSubscriber turns it into this and handles it in onError.
 */
public class ApiException extends RuntimeException {
    public final int code;
    public final String message;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.message = msg;
    }
}
