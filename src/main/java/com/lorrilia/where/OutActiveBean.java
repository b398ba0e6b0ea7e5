package com.lorrilia.where;

/**
 * Answer of leaving an activity (requestOutActive); the screen only logs it, so no field is read.
 */
public class OutActiveBean {
}
