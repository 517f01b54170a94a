/*
 * Field holder for one router: a nested RouterModel plus identifiers, credentials, network
 * addresses and online state. CustomUtil writes it whole to cache files as Gson JSON.
 */
package com.brivoza.app.model;

public class Router {

    public Router(){}

    public RouterModel router_model;
    public int model_id;
    public String add_time;
    public String barcode;
    public String attribute;
    public int id;
    public String telecontrol_code;
    public String date_production;
    public String model;
    public String pwd;
    public String client_id;
    public String uuid;
    public String token;
    public String ip_addres;
    public String mac_addres;
    public int run_hour;
    public String wifi;
    public int is_online;
    public String home_name;

}
