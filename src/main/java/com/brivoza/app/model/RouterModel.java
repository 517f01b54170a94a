/*
 * Field holder for a router model: a name, an id, a timestamp and many int fields, one per feature
 * flag or sensor value.
 */
package com.brivoza.app.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RouterModel {
    public RouterModel(){}

    public int brainpower;
    public String id;
    public int jh_machine;
    public int anion;
    public int sleep;
    public int warm;
    public String name;
    public String add_time;
    public String accessories;
    /**
     * static is a Java keyword, so the field is named staticX and Jackson maps it to the JSON key
     * "static"; Gson, which CustomUtil uses for routers, does not read this annotation and uses
     * the name staticX instead.
     */
    @JsonProperty("static")
    public int staticX;

    public int mightiness;
    public int oxygen;
    public int timing;
    public int not_f;
    public int manual;
    public int low_f;
    public int xf_machine;
    public int middle_f;
    public int restrain;
    public int pf_machine;
    public int bypass;
    public int tall_f;
    public int capacity_f;
    public int air_pm25;
    public int air_temp;
    public int air_hcho;
    public int air_co2;
    public int air_humi;
    public int air_tvoc;
}
