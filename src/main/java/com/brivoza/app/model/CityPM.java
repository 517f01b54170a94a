/*
 * Plain field holder for one city's air-quality record, with every value kept as a string; Jackson
 * skips JSON properties that have no matching field instead of failing.
 */
package com.brivoza.app.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CityPM {
    public String id;
    public String aqi;
    public String city;
    public String pm25;
    public String pm10;
    public String quality;
    public String o3;
    public String so2;
    public String no2;
    public String co;
    public String add_time;
}
