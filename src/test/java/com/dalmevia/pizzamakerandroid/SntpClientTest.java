/*
 * Runs a one-shot responder thread on loopback, checks that requestTime reports its time, then
 * checks that a request with nothing listening returns false.
 */
package com.dalmevia.pizzamakerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

/** Asks a small NTP responder that the test runs on 127.0.0.1 port 123. */
public class SntpClientTest {

	@Test
	public void requestTimeAnswersTheRespondersTimeOrFalse() throws Exception {
		final long time = 1500000000000L;
		try (final DatagramSocket server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> {
				try {
					DatagramPacket request = new DatagramPacket(new byte[48], 48);
					server.receive(request);
					byte[] reply = new byte[48];
					reply[0] = 0x1c; // version 3, mode 4 (server)
					long seconds = time / 1000 + 2208988800L;
					for (int i = 0; i < 4; i++) {
						// Only the seconds of the receive (bytes 32 to 35) and transmit (bytes 40
						// to 43) timestamps are set; the fractions stay 0.
						reply[35 - i] = reply[43 - i] = (byte) (seconds >> (8 * i));
					}
					server.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
				} catch (Exception e) {
				}
			}).start();
			SntpClient client = new SntpClient();
			assertTrue(client.requestTime("127.0.0.1", 5000));
			// With both server stamps equal to time, ntpTime is time plus half the round trip,
			// well inside one second here.
			assertEquals(time, client.getNtpTime(), 1000);
		}
		// The server socket is closed by now, so the request times out or fails and returns false.
		assertFalse(new SntpClient().requestTime("127.0.0.1", 500));
	}
}
