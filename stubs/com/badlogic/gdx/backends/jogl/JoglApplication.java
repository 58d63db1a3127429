// Stand-in for libGDX 0.9's desktop host: a plain AWT window of the given title and size that draws
// nothing; mouse presses, drags and releases are touches of pointer 0; the loop runs on its own thread.
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.Host;
import com.badlogic.gdx.files.FileHandle;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

public class JoglApplication implements Application {
	public ApplicationListener listener;
	private final Host host;
	private final Frame frame;
	private volatile boolean running = true;

	/**
	 * useGL20 is ignored, where libGDX asks for an OpenGL 2.0 context when it is true.
	 */
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		this.listener = listener;
		frame = new Frame(title);
		host = new Host(this, listener, width, height) {
			public void getTextInput(final TextInputListener l, final String title, final String text) {
				EventQueue.invokeLater(() -> {
					String s = (String) JOptionPane.showInputDialog(frame, title, title, JOptionPane.QUESTION_MESSAGE, null, null, text);
					post(s == null ? l::canceled : () -> l.input(s));
				});
			}

			public FileHandle getFileHandle(String path, FileType type) {
				return new FileHandle(path, type, type == FileType.Internal ? new File(path) : new File(System.getProperty("user.home"), path));
			}

			public boolean isExternalStorageAvailable() {
				return true;
			}
		};
		// A plain Canvas that draws nothing, where libGDX's JOGL host renders into a GL canvas.
		final Canvas canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(width, height));
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				host.touch(Host.DOWN, e.getX(), e.getY(), 0);
			}

			public void mouseDragged(MouseEvent e) {
				host.touch(Host.DRAG, e.getX(), e.getY(), 0);
			}

			public void mouseReleased(MouseEvent e) {
				host.touch(Host.UP, e.getX(), e.getY(), 0);
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		canvas.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				host.width = canvas.getWidth();
				host.height = canvas.getHeight();
			}
		});
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				running = false;
			}
		});
		frame.add(canvas);
		frame.pack();
		frame.setVisible(true);
		new Thread(this::loop, "render").start();
	}

	private void loop() {
		try {
			while (running) {
				long start = System.nanoTime();
				host.frame(start / 1000000);
				Thread.sleep(Math.max(1, 16 - (System.nanoTime() - start) / 1000000));
			}
			host.pause();
			host.dispose();
			System.exit(0);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
	}

	public ApplicationType getType() {
		return ApplicationType.Desktop;
	}

	public Preferences getPreferences(String name) {
		final File file = new File(System.getProperty("user.home"), ".prefs/" + name);
		final Properties props = new Properties();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				props.load(in);
			} catch (IOException e) {
				throw new RuntimeException("Error reading preferences: " + file, e);
			}
		}
		return new Preferences() {
			public void putBoolean(String key, boolean value) {
				props.setProperty(key, String.valueOf(value));
			}

			public void putInteger(String key, int value) {
				props.setProperty(key, String.valueOf(value));
			}

			public void putString(String key, String value) {
				props.setProperty(key, value);
			}

			public boolean getBoolean(String key) {
				return Boolean.parseBoolean(props.getProperty(key));
			}

			public int getInteger(String key) {
				return Integer.parseInt(props.getProperty(key, "0"));
			}

			public String getString(String key) {
				return props.getProperty(key, "");
			}

			public boolean contains(String key) {
				return props.containsKey(key);
			}

			public void remove(String key) {
				props.remove(key);
			}

			public void flush() {
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					props.store(out, null);
				} catch (IOException e) {
					throw new RuntimeException("Error writing preferences: " + file, e);
				}
			}
		};
	}
}
