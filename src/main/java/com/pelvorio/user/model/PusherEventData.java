/*
 * Holds a single generic payload; setData returns this so calls can chain.
 */
package com.pelvorio.user.model;

public class PusherEventData<T> {
    private T data;

    public PusherEventData<T> setData(T data) {
        this.data = data;
        return this;
    }

    public T getData() {
        return data;
    }
}
