/*
 * Carries one sensor report: the routing strings token, target, source, type and count, air
 * readings stored as longs or floats, power and device status strings, and a timestamp. The fields
 * are public and can also be reached through getter and setter pairs that read and write them
 * directly, so both routes see the same values. The no-argument constructor leaves every field at
 * its default (0, 0f or null), for callers that fill fields after creating the object.
 */
package com.brivoza.app.model;

public class SensorData {

    public SensorData(){

    }

    /**
     * Copies all fifteen arguments into the fields of the same name. The argument order differs
     * from the field declaration order, and air_tvoc and air_hcho are floats placed between the
     * long readings.
     */
    public SensorData(String token,String target,String source,String type ,String count,long air_temp , long air_humi, long air_pm25, long air_pm10,float air_tvoc,
                      float air_hcho, long air_co2, String power_status, String status,long time_stamp){

        this.token=token;
        this.target=target;
        this.source=source;
        this.type=type;
        this.count=count;

        this.air_temp=air_temp;
        this.air_humi=air_humi;
        this.air_pm25=air_pm25;
        this.air_pm10=air_pm10;
        this.air_tvoc=air_tvoc;
        this.air_hcho=air_hcho;
        this.air_co2=air_co2;

        this.power_status=power_status;
        this.status=status;
        this.time_stamp=time_stamp;
    }

    public long time_stamp;
    public long air_temp;
    public long air_humi;
    public long air_pm25;
    public long air_pm10;
    public float air_tvoc;
    public float air_hcho;
    public long  air_co2;
    public String power_status;
    public String status;
    public String count;
    public String type;
    public String source;
    public String target;
    public String token;

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPower_status() {
        return power_status;
    }

    public void setPower_status(String power_status) {
        this.power_status = power_status;
    }

    public long getAir_co2() {
        return air_co2;
    }

    public void setAir_co2(long air_co2) {
        this.air_co2 = air_co2;
    }

    public float getAir_hcho() {
        return air_hcho;
    }

    /**
     * One of two setAir_hcho overloads. An int or long argument selects this one, because long is
     * the more specific widening target, and a float argument selects the float version below. The
     * long is widened to float, so values above 16,777,216 can lose precision; for example,
     * 16,777,217 is stored as 16,777,216.
     */
    public void setAir_hcho(long air_hcho) {
        this.air_hcho = air_hcho;
    }

    public float getAir_tvoc() {
        return air_tvoc;
    }

    /**
     * Same long-to-float overload rule and precision limit as setAir_hcho(long).
     */
    public void setAir_tvoc(long air_tvoc) {
        this.air_tvoc = air_tvoc;
    }

    public long getAir_pm10() {
        return air_pm10;
    }

    public void setAir_pm10(long air_pm10) {
        this.air_pm10 = air_pm10;
    }

    public long getAir_pm25() {
        return air_pm25;
    }

    public void setAir_pm25(long air_pm25) {
        this.air_pm25 = air_pm25;
    }

    public long getAir_humi() {
        return air_humi;
    }

    public void setAir_humi(long air_humi) {
        this.air_humi = air_humi;
    }

    public long getAir_temp() {
        return air_temp;
    }

    public void setAir_temp(long air_temp) {
        this.air_temp = air_temp;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Chosen for float arguments; stores the value unchanged.
     */
    public void setAir_tvoc(float air_tvoc) {
        this.air_tvoc = air_tvoc;
    }

    /**
     * Float overload, chosen for float arguments and stored unchanged.
     */
    public void setAir_hcho(float air_hcho) {
        this.air_hcho = air_hcho;
    }
}
