/*
 * Plain field holder for one monitoring station's air reading, with every value stored as a
 * string.
 */
package com.brivoza.app.model;

public class CityPM2 {
    public String position_name;
    public String aqi;
    public String area;
    public String primary_pollutant;
    public String quality;
    public String station_code;
    public String pm2_5;
    public String pm2_5_24h;
    public String time_point;
}
