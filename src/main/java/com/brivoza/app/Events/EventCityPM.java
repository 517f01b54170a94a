/*
 * Pairs a CityPM data object with a plain string code field.
 */
package com.brivoza.app.Events;

import com.brivoza.app.model.CityPM;

public class EventCityPM {
    public CityPM data;
    public String code;
}
