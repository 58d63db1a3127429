// Stand-in part shared by the two libGDX 0.9 hosts (AndroidApplication, JoglApplication): the frame
// (create, resize, queued touches and posted runnables, render), Graphics, Input, Audio and Files.
// A host subclasses it for text input and where files lie, and calls frame() about 60 times a second.
package com.badlogic.gdx.backends;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

import java.util.ArrayList;

public abstract class Host implements Graphics, Input, Audio, Files {
	public static final int DOWN = 0, DRAG = 1, UP = 2;
	public volatile int width, height;
	private final ApplicationListener listener;
	private final GL10 gl = new GL10() {};
	private final ArrayList<Runnable> queue = new ArrayList<Runnable>();
	private final boolean[] down = new boolean[20];
	private InputProcessor processor;
	private boolean created, justTouched;
	private int sizedWidth = -1, sizedHeight = -1;
	private long last = -1;
	private float delta;

	/** Makes this host's parts the Gdx handles. */
	public Host(Application app, ApplicationListener listener, int width, int height) {
		this.listener = listener;
		this.width = width;
		this.height = height;
		Gdx.app = app;
		Gdx.graphics = this;
		Gdx.input = this;
		Gdx.audio = this;
		Gdx.files = this;
		Gdx.gl = gl;
		Gdx.gl10 = gl;
	}

	/** One frame at the host's clock (ms): create the first time, resize on a new size, hand over the queue, render. */
	public void frame(long now) {
		delta = last < 0 ? 0 : (now - last) / 1000f;
		last = now;
		if (!created) {
			created = true;
			listener.create();
		}
		int w = width, h = height;
		if (w != sizedWidth || h != sizedHeight) {
			sizedWidth = w;
			sizedHeight = h;
			listener.resize(w, h);
		}
		justTouched = false;
		Runnable[] runs;
		synchronized (queue) {
			runs = queue.toArray(new Runnable[0]);
			queue.clear();
		}
		for (Runnable r : runs) r.run();
		listener.render();
	}

	public void pause() {
		if (created) listener.pause();
	}

	public void resume() {
		last = -1;
		if (created) listener.resume();
	}

	public void dispose() {
		if (created) listener.dispose();
	}

	/** Runs r on the render thread at the start of the next frame. */
	public void post(Runnable r) {
		synchronized (queue) {
			queue.add(r);
		}
	}

	/** Queues a touch (DOWN, DRAG or UP) in view pixels, y down, for the next frame. */
	public void touch(final int kind, final int x, final int y, final int pointer) {
		if (pointer >= 0 && pointer < down.length) post(() -> {
			if (kind != DRAG) down[pointer] = kind == DOWN;
			if (kind == DOWN) justTouched = true;
			if (processor == null) return;
			if (kind == DOWN) processor.touchDown(x, y, pointer, 0);
			else if (kind == UP) processor.touchUp(x, y, pointer, 0);
			else processor.touchDragged(x, y, pointer);
		});
	}

	public int getWidth() {
		return sizedWidth < 0 ? width : sizedWidth;
	}

	public int getHeight() {
		return sizedHeight < 0 ? height : sizedHeight;
	}

	public float getDeltaTime() {
		return delta;
	}

	public GL10 getGL10() {
		return gl;
	}

	public boolean justTouched() {
		return justTouched;
	}

	public boolean isTouched(int pointer) {
		return pointer >= 0 && pointer < down.length && down[pointer];
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public Sound newSound(FileHandle file) {
		// Opens no file, so a missing sound or music file gives no error here, unlike libGDX,
		// which loads the file and throws when it can't.
		return new Sound();
	}

	public Music newMusic(FileHandle file) {
		return new Music();
	}

	public FileHandle internal(String path) {
		return getFileHandle(path, FileType.Internal);
	}

	public FileHandle external(String path) {
		return getFileHandle(path, FileType.External);
	}
}
