// Stand-in for libGDX 0.9's Pixmap: an image's size. A PNG file gives its size from its IHDR
// header (a missing file fails as in the engine); drawing draws nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.IOException;

public class Pixmap {
	public enum Format {
		RGBA8888
	}

	private final int width;
	private final int height;

	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
	}

	public Pixmap(FileHandle file) {
		DataInputStream in = new DataInputStream(file.read());
		try {
			byte[] head = new byte[16];
			in.readFully(head);
			// Only PNG is accepted and no pixels are read, where libGDX also decodes JPEG and BMP.
			if (head[1] != 'P' || head[2] != 'N' || head[3] != 'G' || head[12] != 'I' || head[13] != 'H')
				throw new IOException("not a PNG");
			width = in.readInt();
			height = in.readInt();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load file: " + file, e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void drawPixmap(Pixmap pixmap, int srcx, int srcy, int srcWidth, int srcHeight, int dstx, int dsty,
			int dstWidth, int dstHeight) {
	}

	public void dispose() {
	}
}
