package com.brivoza.app.Events;

/**
 * Readings are Strings, so parse them before any numeric comparison. status is an int.
 */
public class EventSensorData {
    public String air_temp; //温度
    public String air_humi; //湿度
    public String air_pm10; //PM10
    public String air_pm25; //PM2.5
    public String air_co2; //CO2 二氧化碳
    public String air_tvoc; // TVOC
    public String air_hcho;//甲醛
    public int status;

}
