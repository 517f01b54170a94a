/*
 * Field holder that pairs a nested Filter record (access_id) with ids and run times.
 */
package com.brivoza.app.model;

public class FilterFather {


    public Filter access_id;
    public int strainer_id;
    public int model_id;
    public int accmodel_id;
    public int run_time;
    public int end_time;
    public String add_time;

}
