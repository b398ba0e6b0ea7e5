/*
 * Recursive location node: areas and locationList hold further LocationInfo, forming a tree with
 * text coordinates.
 */
package com.lorrilia.where.network.bean;

import java.util.List;

public class LocationInfo {

    public String id;
    public String name;
    public String latitude;
    public String longitude;
    public List<LocationInfo> areas;
    public List<LocationInfo> locationList;


}
