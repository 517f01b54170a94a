/*
 * Field holder for one product listing: prices, up to five image URLs, address parts, contact
 * details and review fields, all public.
 */
package com.brivoza.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or changing
 * fields changes it, and older serialized instances then fail to read back.
 */
public class Product implements Serializable {

    public int product_id;
    public String img_url_1;
    public String img_url_2;
    public String img_url_3;
    public String img_url_4;
    public String img_url_5;
    public int speed;
    public int total_speed;
    public String per_price;
    public String product_price;
    public String product_name;
    public String product_cost;
    public String periods;
    public String business_addr;
    public String city;
    public String province;
    public String district;
    public String is_hot;
    public String confused_description;
    public String product_description;
    public String open_time;
    public String bussiness_phone;
    public String create_time;
    public String authority_user;
    public String autority_time;
    public String status;
    public String author_status;
    public String create_author;


}
