/*
 * Frames outgoing command bytes and strips the frame from incoming ones, through one lazily
 * created shared instance.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandExchangePackManager {
	
    private static CommandExchangePackManager instance;

    public static CommandExchangePackManager getInstance() {
        if (instance == null) {
            instance = new CommandExchangePackManager();
        }
        return instance;
    }
    
    // Frames the data between a leading '@' and a trailing '#'
    public byte[] packSendData(byte[] sendData){
    	// A 10-byte command from CommandManager becomes 12 bytes here.
    	byte returnData[] = new byte[sendData.length + 2];
    	returnData[0] = 0x40;
    	for(int i = 0, j = sendData.length; i < j; i++){
    		returnData[i+1] = sendData[i];
    	}
    	returnData[returnData.length-1] = 0x23;
    	return returnData;
    }
    
    /**
     * Drops the first and last byte whatever they hold; input shorter than two bytes throws
     * NegativeArraySizeException.
     */
    public byte[] unpackGetData(byte[] getData){
    	byte returnData[] = new byte[getData.length - 2];
    	for(int i = 0, j = returnData.length; i < j; i++){
    		returnData[i] = getData[i+1];
    	}
    	
    	return returnData;
    }

}
