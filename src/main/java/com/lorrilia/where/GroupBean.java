package com.lorrilia.where;

import com.lorrilia.where.network.bean.PageInfo;

import java.util.List;

/**
 * Page of groups I have joined (requestJoinGroupList).
 */
public class GroupBean {
    public List<PageInfo> data;
}
