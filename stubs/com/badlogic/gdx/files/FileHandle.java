// Stand-in for libGDX 0.9's FileHandle. Internal files are read from the working directory,
// then the class path; a host may hand out a subclass that reads them elsewhere (Android's assets).
package com.badlogic.gdx.files;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileHandle {
	protected final String path;
	protected final FileType type;
	protected final File file;

	/** path is the name the game gave; file is where it lies (relative for internal files). */
	public FileHandle(String path, FileType type, File file) {
		this.path = path;
		this.type = type;
		this.file = file;
	}

	public FileHandle child(String name) {
		return Gdx.files.getFileHandle(path.isEmpty() ? name : path + "/" + name, type);
	}

	public InputStream read() {
		try {
			if (type == FileType.External || file.exists()) return new FileInputStream(file);
			InputStream in = FileHandle.class.getResourceAsStream("/" + path);
			if (in != null) return in;
			throw new FileNotFoundException(path);
		} catch (IOException e) {
			// Throws a plain RuntimeException, where libGDX throws its GdxRuntimeException
			// subclass.
			throw new RuntimeException("Error reading file: " + path + " (" + type + ")", e);
		}
	}

	public byte[] readBytes() {
		InputStream in = read();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) out.write(buffer, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	public String readString() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	public OutputStream write(boolean append) {
		if (type == FileType.Internal) throw new RuntimeException("Cannot write to an internal file: " + path);
		try {
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			return new FileOutputStream(file, append);
		} catch (IOException e) {
			throw new RuntimeException("Error writing file: " + path, e);
		}
	}

	public String toString() {
		return path;
	}
}
