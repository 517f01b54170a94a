/*
 * Base for the fixed-size device commands: a subclass sets the command byte and extras,
 * getSendData sums the checksum and packs them through CommandManager, and setData stores received
 * bytes and reads the extras back.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

abstract public class CommandBase {
	protected CommandBean bean = new CommandBean();
	protected byte CRC;
	protected byte command = (byte) 0xFF;
	protected byte[] commandExtra = null;
	protected byte[] commandData = null;
	
	public byte getCommand() {
		return command;
	}
	public byte[] getSendData(){
		bean.setCommand(command);
		if(commandExtra != null){
			bean.setCommandExtra(commandExtra);
			
			// Checksum: 0x40 plus the command byte plus every extra byte
			CRC = (byte) 0x40;
			// With command 'Q' (0x51) and all-zero extras the sum is 0x40 + 0x51 = 0x91; sums past
			// 0xFF wrap because CRC is a byte.
			CRC += command;
			for(int i = 0; i < commandExtra.length; i++){
				CRC += commandExtra[i];
			}
			bean.setCrc(CRC);
		}
		CommandManager.packCommandBean(bean);
		commandData = bean.getCommandData();
		return commandData;
	}
	
	public void setData(byte[] data){
		this.commandData = data;
		bean.setCommandData(commandData);
		try {
			this.commandExtra = bean.getCommandExtra();
		} catch (Exception e) {
			// On failure commandExtra keeps whatever value it held before this call.
			e.printStackTrace();
		}
	}
	
	public int getCommandDataByteLength(){
		return bean.getLength();
	}
	public int getCommandExtraByteLength(){
		return bean.getLength() - 3;
	}
}
