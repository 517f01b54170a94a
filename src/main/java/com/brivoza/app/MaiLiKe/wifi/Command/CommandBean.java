package com.brivoza.app.MaiLiKe.wifi.Command;

import java.util.Arrays;

/**
 * One binary command frame of 10 bytes: the command byte at 0, 8 extra bytes at 1..8 and the
 * checksum at 9 (CommandManager.packCommandBean lays it out). setCommandData also splits a frame
 * back into these parts, so CommandBase.setData can read the extras of a received frame.
 */
public class CommandBean {

    private byte command;
    private byte[] commandExtra;
    private byte crc;
    private byte[] commandData;
    private int length;

    public byte getCommand() {
        return command;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    /**
     * Null until extras are set or a frame is given to setCommandData.
     */
    public byte[] getCommandExtra() {
        return commandExtra;
    }

    public void setCommandExtra(byte[] commandExtra) {
        this.commandExtra = commandExtra;
    }

    public byte getCrc() {
        return crc;
    }

    public void setCrc(byte crc) {
        this.crc = crc;
    }

    public byte[] getCommandData() {
        return commandData;
    }

    /**
     * Keeps the frame and its length and takes the command, extras and checksum out of it. The
     * frame must hold the full 10 bytes.
     */
    public void setCommandData(byte[] commandData) {
        this.commandData = commandData;
        this.length = commandData.length;
        this.command = commandData[0];
        this.commandExtra = Arrays.copyOfRange(commandData, 1, 9);
        this.crc = commandData[9];
    }

    /**
     * Length of the frame last given to setCommandData, 0 before that.
     */
    public int getLength() {
        return length;
    }
}
