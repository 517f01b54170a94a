/*
 * Maps one user both to the ActiveAndroid table user and to server JSON read by Jackson. Only
 * fields with @Column are stored, under the column names given there; AUserHelper's queries rely
 * on user_id, userName and addr. @JsonProperty maps the server's user_-prefixed keys onto shorter
 * field names.
 */
package com.brivoza.app.ModelActiveAndroid;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

@Table(name="user")
public class User extends Model {
	public String country;
	public String pno;
	public String district;
	@JsonProperty("user_province")
	public String province;
	public int lastintime;
	@JsonProperty("user_city")
	public String city;
	@JsonProperty("create_time")
	public String create_time;
	@JsonProperty("channel_id")
	public String channel_id;
	@Column(name = "role_id")
	public int role_id;
	@JsonProperty("user_mac")
	public String mac;
	public String pwd;
	public int machine_max_num;
	@Column(name = "machine_number")
	@JsonProperty("machine_number")
	public int machine_number;
	public float user_balance;
	@JsonProperty("user_email")
	public String email;
	@JsonProperty("user_pid")
	public String pid;
	@Column(name = "addr")
	@JsonProperty("user_address")
	public String address;
	@Column(name = "user_company")
	@JsonProperty("user_company")
	public String company;
	@Column(name = "userName")
	@JsonProperty("user_name")
	public String name;
	@JsonProperty("user_top_photo")
	@Column(name = "user_top_photo")
	public String top_photo;
	@JsonProperty("user_port")
	public String port;
	@Column(name = "user_phone")
	@JsonProperty("user_phone")
	public String phone;
	@Column(name = "user_identity")
	@JsonProperty("user_identity")
	public String identity;
	/**
	 * Holds the server's user_id, separate from the row id kept by Model. AUserHelper's duplicate
	 * check queries this column.
	 */
	@Column(name = "user_id")
	@JsonProperty("user_id")
	public int id;
	public int user_shop;
}
