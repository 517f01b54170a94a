/*
 * Command with byte COMMAND_WRITE ('W'); callers assign its extras before sending.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandWriteBean extends CommandBase {

	public CommandWriteBean(){
		command = CommandManager.COMMAND_WRITE;
	} ;

}
