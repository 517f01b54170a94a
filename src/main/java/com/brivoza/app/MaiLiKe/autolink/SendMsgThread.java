/*
 * A single consumer thread forwards queued byte frames to a SearchSSID. putMsg enqueues a frame
 * and wakes the thread; run drains the queue under the same monitor, then waits. Stopping needs
 * setSend(false) and then interrupt.
 */
package com.brivoza.app.MaiLiKe.autolink;

import java.util.LinkedList;
import java.util.Queue;

public class SendMsgThread extends Thread {

	private Queue<byte[]> sendMsgQuene;
	private boolean send;

	private SearchSSID ss;

	public SendMsgThread(SearchSSID ss) {
		sendMsgQuene = new LinkedList<byte[]>();
		send = true;
		this.ss = ss;
	}

	public synchronized void putMsg(byte[] bs) {
		if (sendMsgQuene.size() == 0) {
			// Calling notify before offer still works, because the waiting thread cannot resume
			// until putMsg releases the monitor.
			notify();
		}
		sendMsgQuene.offer(bs);
	}

	@Override
	public void run() {
		// The monitor is held except during wait(), so putMsg blocks while frames are being sent.
		// Frames queued before the thread starts are sent on its first pass.
		synchronized (this) {
			while (send) {
				while (sendMsgQuene.size() > 0) {
					byte[] bs = sendMsgQuene.poll();
					if (ss != null) {
						ss.sendMsg(bs);
					}
				}
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setSend(boolean send) {
		this.send = send;
	}

}
