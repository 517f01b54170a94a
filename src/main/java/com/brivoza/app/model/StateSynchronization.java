/*
 * Field holder for a device state snapshot. Mode, timer and enable flags are ints, and the air
 * readings use the same long and float types as SensorData; power_status is an int here but a
 * String there.
 */
package com.brivoza.app.model;

public class StateSynchronization {

    public int start_enable;

    public int sys_mode;
    public int air_exhaust;
    public int inhi_bacter;
    public int stop_time;

    public long air_pm25;
    public int clean_speed;
    public int stop_enable;
    public int air_fresh;
    public int start_time;

    public float air_tvoc;
    public int nega_ion;
    public int apply_heat;
    public long air_pm10;

    public long air_temp;
    public long air_humi;
    public float air_hcho;
    public long air_co2;
    public int power_status;

}
