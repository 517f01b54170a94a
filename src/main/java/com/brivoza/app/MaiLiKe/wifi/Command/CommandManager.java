/*
 * Holds the single-character command bytes and lays a CommandBean's fields out into its ten-byte
 * data array.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

public class CommandManager {
	public static final byte COMMAND_WRITE = 'W';
	public static final byte COMMAND_READ = 'R';
	public static final byte COMMAND_SE_WEN_QIE_HUAN = 'T';
	public static final byte COMMAND_SYS = 'S';
	public static final byte COMMAND_POWER_ON = 'O';
	public static final byte COMMAND_POWER_OFF = 'C';
	public static final byte COMMAND_HEART = 'Q';
	
	/**
	 * Puts the command at index 0, the first eight extras at 1 to 8 and the checksum at 9. Null
	 * extras become eight zeros, fewer than eight throw ArrayIndexOutOfBoundsException, and any
	 * past eight are dropped.
	 */
	public static final void packCommandBean(CommandBean commandBean){
		byte[] commandBeanExtra = commandBean.getCommandExtra();
		if(commandBeanExtra == null){
			commandBeanExtra = new byte[] {(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00};
		}
		byte commandData[] = new byte[10];
		commandData[0] = commandBean.getCommand();
		commandData[9] = commandBean.getCrc();
		for(int i = 0, j = 8; i < j; i++){
			commandData[i+1] = commandBeanExtra[i];
		}
		commandBean.setCommandData(commandData);
	}
}
