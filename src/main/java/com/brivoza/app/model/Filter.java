/*
 * Plain field holder for one filter record, all fields public.
 */
package com.brivoza.app.model;

public class Filter {
    public int id;
    public int is_end;
    public int uptime;
    public String name;
    public String number;
    public String add_time;

}
