// Stand-in for libGDX 0.9's Files: where the game's files are read and written.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	/**
	 * libGDX also has Classpath, Absolute and Local file types.
	 */
	public enum FileType {
		Internal, External
	}

	public FileHandle getFileHandle(String path, FileType type);

	public FileHandle internal(String path);

	public FileHandle external(String path);

	public boolean isExternalStorageAvailable();
}
