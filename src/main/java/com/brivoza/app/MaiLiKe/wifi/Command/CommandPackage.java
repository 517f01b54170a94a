/*
 * Turns a JSONObject into newline-terminated bytes tagged with source 2 and target 1, and strips
 * one byte from each end of received data, through one lazily created shared instance.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandPackage {
	
    private static CommandPackage instance;

    public static CommandPackage getInstance() {
        if (instance == null) {
            instance = new CommandPackage();
        }
        return instance;
    }
    
    public byte[] BackgroundPackSendData(JSONObject obj){
    	try {
			// put changes the caller's object, so these keys stay on it after the call;
			// DevicePackSendData does the same.
			obj.put("source",2);
			obj.put("target",1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getBytes uses the platform default charset.
		return (obj.toString()+"\n").getBytes();
    }
    
    public byte[] DevicePackSendData(JSONObject obj){
		try {
			obj.put("source",2);
			obj.put("target",1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return (obj.toString()+"\n").getBytes();
    }
    
    public byte[] unpackGetData(byte[] getData){
    	byte returnData[] = new byte[getData.length - 2];
    	for(int i = 0, j = returnData.length; i < j; i++){
    		returnData[i] = getData[i+1];
    	}
    	return returnData;
    }

}
