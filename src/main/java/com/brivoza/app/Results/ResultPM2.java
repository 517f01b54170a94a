/*
 * Standalone reply shape with resultcode, error and a list of CityPM2 entries; it does not extend
 * ResultBase.
 */
package com.brivoza.app.Results;

import com.brivoza.app.model.CityPM2;

import java.util.List;

/**
 * 看空气质量的对应的结果
 * API KEY：YOUR_API_KEY
 */
public class ResultPM2 {

    public String resultcode;
    public String error;//返回错误代码
    public List<CityPM2> result;
}
