/*
 * Command with byte COMMAND_SYS ('S'); callers assign its extras before sending.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandSysBean extends CommandBase {

	public CommandSysBean(){
		command = CommandManager.COMMAND_SYS;
	} ;

}
