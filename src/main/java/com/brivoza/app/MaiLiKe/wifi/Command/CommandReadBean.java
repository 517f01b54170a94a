/*
 * Command with byte COMMAND_READ ('R') and eight zero extra bytes.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandReadBean extends CommandBase {
	
	public CommandReadBean(){
		command = CommandManager.COMMAND_READ;
		commandExtra = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
	} ;
	
}
