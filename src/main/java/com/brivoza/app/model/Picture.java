/*
 * Holds an image URL and an id; isdelete starts true on every new instance.
 */
package com.brivoza.app.model;

public class Picture {

    public  boolean isdelete=true;
    public String imgurl;
    public int id;
}
