package com.dtyunxi.rest;

/**
 * Stand-in for the vendor framework's REST response envelope: it carries the data that a call returns.
 */
public class RestResponse<T> {
    private final T data;

    public RestResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
