// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), written from the app's calls; no place is ever found.
package com.baidu.mapapi.search.poi;

/** A search for places named keyword in a city; pageNum is the page of results wanted. */
public class PoiCitySearchOption {

    String city;
    String keyword;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
