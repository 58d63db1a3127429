/*
 * Sends one 48-byte SNTP client packet and reads the 48-byte reply, converting between NTP
 * timestamps (seconds since 1900 plus a 32-bit fraction, big-endian) and Java milliseconds since
 * 1970. requestTime does the exchange and stores the corrected time, which getNtpTime returns; the
 * three static helpers read and write the timestamp bytes.
 */
package com.dalmevia.pizzamakerandroid;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server for the time (SNTP over UDP port 123) and keeps the answer, corrected by
 * the round trip.
 */
public class SntpClient {

	private static final int NTP_PORT = 123;
	// Seconds from 1900 (NTP's epoch) to 1970.
	private static final long OFFSET_1900_TO_1970 = 2208988800L;

	private long ntpTime;

	/**
	 * Returns false when the server cannot be reached in time or its answer is not a server reply.
	 */
	public boolean requestTime(String host, int timeout) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			// receive gives up after this many milliseconds by throwing, and the catch below turns
			// that into false.
			socket.setSoTimeout(timeout);
			byte[] buffer = new byte[48];
			// Leap indicator 0, version 3, mode 3 (client).
			buffer[0] = 0x1b;
			long requestTime = System.currentTimeMillis();
			writeTime(buffer, 40, requestTime);
			socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));

			DatagramPacket response = new DatagramPacket(new byte[48], 48);
			socket.receive(response);
			long responseTime = System.currentTimeMillis();
			byte[] data = response.getData();
			// The low three bits of the first byte are the mode, and 4 means a server reply.
			if (response.getLength() < 48 || (data[0] & 7) != 4) {
				return false;
			}
			long receiveTime = readTime(data, 32);
			long transmitTime = readTime(data, 40);
			// The clock offset is the mean of the two one-way differences.
			long clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
			// Example: sent at 1000, received by the server at 1500, answered at 1510, back at
			// 1020; the offset is (500 + 490) / 2 = 495, so ntpTime is 1515.
			ntpTime = responseTime + clockOffset;
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	/**
	 * The server's time, in ms since 1970, when the last successful request was answered.
	 */
	public long getNtpTime() {
		return ntpTime;
	}

	private static long readTime(byte[] buffer, int offset) {
		long seconds = readUnsigned32(buffer, offset);
		long fraction = readUnsigned32(buffer, offset + 4);
		// Example: seconds 2208988801 and fraction 0x80000000 give 1 * 1000 + 500 = 1500 ms.
		return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
	}

	private static long readUnsigned32(byte[] buffer, int offset) {
		long value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (buffer[offset + i] & 0xff);
		}
		return value;
	}

	private static void writeTime(byte[] buffer, int offset, long time) {
		long seconds = time / 1000 + OFFSET_1900_TO_1970;
		// Example: a remainder of 250 ms becomes 250 * 2^32 / 1000 = 0x40000000.
		long fraction = (time % 1000) * 0x100000000L / 1000;
		for (int i = 0; i < 4; i++) {
			buffer[offset + 3 - i] = (byte) (seconds >> (8 * i));
			buffer[offset + 7 - i] = (byte) (fraction >> (8 * i));
		}
	}
}
