/*
 * Marker interface declaring no methods, so implementing it requires nothing.
 */
package com.lorrilia.where.interfaces;

public interface OnItemsClickListener {
}
