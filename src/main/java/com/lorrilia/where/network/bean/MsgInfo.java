/*
 * Static find taking a class, a where clause and an argument; every call returns null.
 */
package com.lorrilia.where.network.bean;

import java.util.List;

public class MsgInfo{
    public static List<MsgInfo> find(Class<MsgInfo> type, String whereClause, String whereArg) {return null;}
}
