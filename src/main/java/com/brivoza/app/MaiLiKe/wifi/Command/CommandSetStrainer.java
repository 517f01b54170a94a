/*
 * Command with byte 0x43 and eight zero extra bytes.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandSetStrainer extends CommandBase {

	public CommandSetStrainer(){
		command = 0x43;
		commandExtra = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
	} ;

	
}
