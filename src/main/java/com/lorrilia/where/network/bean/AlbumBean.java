/*
 * Paged album reply: a boolean flag beside a pager holding count, currPage, pageCount, pageSize
 * and a PageInfo list. The nested DataBean describes one entry with creator, codes, title, a long
 * createDt and its own PageInfo image list.
 */
package com.lorrilia.where.network.bean;

import java.util.List;

public class AlbumBean {

    public PagerBean pager;
    public boolean flag;


    public static class PagerBean {

        public int count;
        public int currPage;
        public int pageCount;
        public int pageSize;
        public List<PageInfo> data;

        public static class DataBean {

            public long createDt;
            public int id;
            public String memberCode;
            public String memberName;
            public String photoCode;
            public String title;
            public List<PageInfo> memberPhotoImages;
        }
    }
}
