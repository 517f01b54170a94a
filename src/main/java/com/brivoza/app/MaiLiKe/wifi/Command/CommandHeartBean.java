/*
 * Command with byte COMMAND_HEART ('Q') and eight zero extra bytes.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandHeartBean extends CommandBase {

	public CommandHeartBean(){
		command = CommandManager.COMMAND_HEART;
		commandExtra = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
	} ;

	
}
