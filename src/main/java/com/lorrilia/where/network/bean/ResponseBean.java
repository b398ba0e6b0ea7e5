/*
 * Generic reply wrapper: a typed data payload plus string code and message.
 */
package com.lorrilia.where.network.bean;

public class ResponseBean<T> {
    public T data;
    public String code;
    public String message;
}
