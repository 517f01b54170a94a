/*
 * Plain field holder for one announcement: ids, title, content, one image URL and date.
 */
package com.brivoza.app.model;

public class Notice {
    public int announcement_id;
    public int release_id;
    public String imageurl_1;
    public String content;
    public String title;
    public String in_date;
    public int router_id;
    public int  user_id;

}
