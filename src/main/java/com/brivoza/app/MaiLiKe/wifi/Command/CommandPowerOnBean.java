/*
 * Command with byte COMMAND_POWER_ON ('O', 0x4F) and eight zero extras, giving checksum 0x40 +
 * 0x4F = 0x8F.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandPowerOnBean extends CommandBase{

	public CommandPowerOnBean(){
		command = CommandManager.COMMAND_POWER_ON;
		commandExtra = new byte[] {(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00};

	}
	
}
