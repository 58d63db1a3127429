/*
 * Builds a PNG in memory: it deflates the pixel rows, each with a filter byte in front, then
 * writes the signature and the IHDR, IDAT and IEND chunks, each with its length and CRC.
 */
package com.dalmevia.pizzamakerandroid.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Encodes RGBA8888 pixels, rows top to bottom, as a PNG (colour type 6, 8 bits a channel).
 */
public class RGBA8888ToPngEncoder 
{
	/**
	 * rgba must hold at least width * height * 4 bytes, or the row write throws; a 2x1 image gives
	 * 9 raw bytes, one filter byte plus 8 pixel bytes.
	 */
	public static byte[] toPNG(byte[] rgba, int width, int height) throws IOException
	{
		// Each row gets filter type 0 (none); the rows are zlib-compressed into one IDAT chunk.
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(idat);
		for (int y = 0; y < height; y++)
		{
			deflater.write(0);
			deflater.write(rgba, y * width * 4, width * 4);
		}
		// close finishes the zlib stream; without it idat would hold a truncated stream.
		deflater.close();

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		// The last three IHDR bytes (compression, filter and interlace) stay 0, as allocate leaves
		// them.
		writeChunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 6).array());
		writeChunk(out, "IDAT", idat.toByteArray());
		writeChunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException
	{
		byte[] typeBytes = type.getBytes("US-ASCII");
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		out.writeInt(data.length);
		out.write(typeBytes);
		out.write(data);
		// The CRC covers the type and data but not the length; the cast writes its low 32 bits.
		out.writeInt((int) crc.getValue());
	}
}
