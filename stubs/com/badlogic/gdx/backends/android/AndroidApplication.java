// Stand-in for libGDX 0.9's Android host: an Activity whose game view runs the loop on the main
// thread through a Handler (so Robolectric's clock drives it) and draws nothing.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.Host;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidApplication extends Activity implements Application {
	public ApplicationListener listener;
	private Host host;
	/**
	 * Frames run on the main looper here, unlike libGDX's Android backend, which renders on its
	 * GLSurfaceView's GL thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable loop = new Runnable() {
		public void run() {
			host.frame(SystemClock.uptimeMillis());
			handler.postDelayed(this, 16);
		}
	};

	/**
	 * useGL2 is ignored and the view has no GL surface, where libGDX picks an OpenGL ES 2.0
	 * context when it is true.
	 */
	public View initializeForView(ApplicationListener listener, boolean useGL2) {
		this.listener = listener;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		host = new Host(this, listener, dm.widthPixels, dm.heightPixels) {
			public void getTextInput(final TextInputListener l, final String title, final String text) {
				runOnUiThread(() -> {
					final EditText edit = new EditText(AndroidApplication.this);
					edit.setText(text);
					new AlertDialog.Builder(AndroidApplication.this).setTitle(title).setView(edit)
							.setPositiveButton("OK", (d, w) -> {
								String s = edit.getText().toString();
								post(() -> l.input(s));
							})
							.setNegativeButton("Cancel", (d, w) -> post(l::canceled))
							.setOnCancelListener(d -> post(l::canceled)).show();
				});
			}

			public FileHandle getFileHandle(final String path, FileType type) {
				if (type == FileType.External) return new FileHandle(path, type, new File(Environment.getExternalStorageDirectory(), path));
				return new FileHandle(path, type, new File(path)) {
					public InputStream read() {
						try {
							return getAssets().open(path);
						} catch (IOException e) {
							throw new RuntimeException("Error reading file: " + path + " (Internal)", e);
						}
					}
				};
			}

			public boolean isExternalStorageAvailable() {
				return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
			}
		};
		return new View(this) {
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				if (w > 0 && h > 0) {
					host.width = w;
					host.height = h;
				}
			}

			public boolean onTouchEvent(MotionEvent e) {
				int a = e.getActionMasked();
				for (int i = 0; i < e.getPointerCount(); i++) {
					int kind = a == MotionEvent.ACTION_MOVE ? Host.DRAG : a == MotionEvent.ACTION_CANCEL ? Host.UP : i != e.getActionIndex() ? -1
							: a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_POINTER_DOWN ? Host.DOWN
							: a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_POINTER_UP ? Host.UP : -1;
					if (kind >= 0) host.touch(kind, (int) e.getX(i), (int) e.getY(i), e.getPointerId(i));
				}
				return true;
			}
		};
	}

	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	public Preferences getPreferences(String name) {
		final SharedPreferences sp = getSharedPreferences(name, MODE_PRIVATE);
		final SharedPreferences.Editor ed = sp.edit();
		return new Preferences() {
			public void putBoolean(String key, boolean value) {
				ed.putBoolean(key, value);
			}

			public void putInteger(String key, int value) {
				ed.putInt(key, value);
			}

			public void putString(String key, String value) {
				ed.putString(key, value);
			}

			public boolean getBoolean(String key) {
				return sp.getBoolean(key, false);
			}

			public int getInteger(String key) {
				return sp.getInt(key, 0);
			}

			public String getString(String key) {
				return sp.getString(key, "");
			}

			public boolean contains(String key) {
				return sp.contains(key);
			}

			public void remove(String key) {
				ed.remove(key);
			}

			public void flush() {
				ed.commit();
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (host == null) return;
		host.resume();
		handler.removeCallbacks(loop);
		handler.post(loop);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(loop);
		if (host != null) host.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(loop);
		if (host != null) host.dispose();
		super.onDestroy();
	}
}
