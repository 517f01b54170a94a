/*
 * Builds each fixed-size command, frames it with '@' and '#', writes it to the TCP socket service
 * and records it in shared static state. Every command method ends in commandDataSendStart, which
 * is synchronized on the class, so one send and its bookkeeping finish before the next one starts.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.brivoza.app.utils.MyLog;

import java.util.Arrays;

public class CommandSendBean {
	public static int Seconds = 1;
		public static boolean commandSendSuccess = true;
	public static int commandSendCount = 0;
	public static boolean Err_check = false;
	public static boolean CountSecondCheck = false;
	public static byte[] commandData = null;

	/**
	 * Keeps the sent bytes, clears commandSendSuccess and resets commandSendCount to 0.
	 */
	public static void commandPreSendFlag( byte[] bT){
		commandData = bT;
		commandSendSuccess = false;
		commandSendCount = 0;
	}
	
	public static void commandPowerOn(){
		MyLog.LogCommandSendBean("commandPowerOn function start.");
		CommandPowerOnBean cmdPowON = new CommandPowerOnBean();
		commandDataSendStart(cmdPowON.getSendData());
	}
	
	public static void commandPowerOff(){
		MyLog.LogCommandSendBean("commandPowerOn function start.");
		CommandPowerOffBean cmdPowOFF = new CommandPowerOffBean();
		commandDataSendStart(cmdPowOFF.getSendData());
	}
	
	public static void commandRead(){
		MyLog.LogCommandSendBean("commandRead function start.");
		CommandReadBean cmdRead = new CommandReadBean();
		commandDataSendStart(cmdRead.getSendData());
	}

	public static void commandWrite(byte[] cmdWriteExtra){
		MyLog.LogCommandSendBean("commandWrite function start.");
		CommandWriteBean cmdWrite = new CommandWriteBean();
		// The caller's array becomes the extras; if it is null, no checksum is set and eight zero
		// bytes are packed.
		cmdWrite.commandExtra = cmdWriteExtra;
		commandDataSendStart(cmdWrite.getSendData());
	}

	public static void commandSys(byte[] cmdSysExtra){
		MyLog.LogCommandSendBean("commandSys function start.");
		CommandSysBean cmdSys = new CommandSysBean();
		cmdSys.commandExtra = cmdSysExtra;
		commandDataSendStart(cmdSys.getSendData());
	}
	
	public static void commandHeart(){
		CommandHeartBean cmdHeart = new CommandHeartBean();
		commandDataSendStart(cmdHeart.getSendData());
	}
	
	synchronized static public void commandDataSendStart(byte[] bT){
		// bT[0] is the command byte, so heartbeat sends are not logged.
		if(bT[0]!=CommandManager.COMMAND_HEART)MyLog.LogCommandSendBean("commandDataSendStart---"+(char)bT[0]+":"+Arrays.toString(bT));
		try {
			TcpSocketService.getInstance().write(CommandExchangePackManager.getInstance().packSendData(bT));
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Runs even when the write threw NullPointerException, so the command is recorded either
		// way.
		commandPreSendFlag(bT);
	}
	
}
