package com.lorrilia.where;

import com.lorrilia.where.network.bean.PageInfo;

import java.util.List;

/**
 * My groups (requestJoinGroupList): the rows are in data.
 */
public class GroupBean {
    public List<PageInfo> data;
}
