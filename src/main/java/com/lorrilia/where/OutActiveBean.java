package com.lorrilia.where;

/**
 * Answer of requestOutActive. Callers only log it, so it carries no field.
 */
public class OutActiveBean {
}
