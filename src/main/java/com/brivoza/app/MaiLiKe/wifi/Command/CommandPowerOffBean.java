/*
 * Command with byte COMMAND_POWER_OFF ('C', 0x43) and eight zero extras, giving checksum 0x40 +
 * 0x43 = 0x83.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandPowerOffBean extends CommandBase{

	public CommandPowerOffBean(){
		command = CommandManager.COMMAND_POWER_OFF;
		commandExtra = new byte[] {(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00};
	}
	
}
