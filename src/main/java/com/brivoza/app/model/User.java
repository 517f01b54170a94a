/*
 * Plain field holder for a user's id, contact details, nickname, photo and int user_token.
 */
package com.brivoza.app.model;

public class User {


    public User(){}

    public int id;
    public String account;
    public String email;
    public String phone;
    public String nickname;
    public String address;
    public String top_photo;
    public int user_token;

}
