/*
 * Base for the Robolectric game tests: start builds the activity and keeps its MyGame, frames
 * advances the main looper clock, and the touch helpers turn stage coordinates into MotionEvents
 * sent to the game's view. The reflection helpers reach private screen fields, actor actions and
 * stages, so the tests depend on those field names, and each failed lookup becomes an
 * AssertionError.
 */
package com.dalmevia.pizzamakerandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalmevia.pizzamakerandroid.core.MyGame;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game in its activity, runs frames and touches the screen where a control is. */
public abstract class GameTest {
	protected ActivityController<PizzaMakerAndroid_AndroidActivity> controller;
	protected PizzaMakerAndroid_AndroidActivity activity;
	protected MyGame game;

	protected void start() {
		// setup takes the activity through create, start and resume, so the game listener exists
		// by the next line.
		controller = Robolectric.buildActivity(PizzaMakerAndroid_AndroidActivity.class).setup();
		activity = controller.get();
		game = (MyGame) activity.listener;
		// Twenty frames, 340 ms, let the first screen come up.
		frames(20);
	}

	protected void frames(int count) {
		// Each frame counts as 17 ms, about 60 per second; idleFor runs whatever the looper has
		// due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * count));
	}

	protected Screen screen() {
		return game.gameManager.getCurrentScreen();
	}

	/** The screen's field of that name (stages, popups, state). */
	protected Object field(Object owner, String name) {
		try {
			// Only fields declared on the object's own class are found, not inherited ones.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** How many actions the actor is running. */
	protected int actions(Actor actor) {
		try {
			Field f = Actor.class.getDeclaredField("actions");
			f.setAccessible(true);
			return ((List<?>) f.get(actor)).size();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The actor of that name on one of the current screen's stages. */
	protected Actor actor(String name) {
		// Stages are searched in getDeclaredFields order and the first match wins; null stages are
		// skipped.
		for (Field f : screen().getClass().getDeclaredFields()) {
			if (Stage.class.isAssignableFrom(f.getType())) {
				Stage stage = (Stage) field(screen(), f.getName());
				Actor actor = stage == null ? null : stage.findActor(name);
				if (actor != null) return actor;
			}
		}
		throw new AssertionError("no actor " + name);
	}

	/** Taps the middle of the actor of that name, then lets its press animation finish. */
	protected void tap(String name) {
		Actor actor = actor(name);
		float x = actor.width / 2, y = actor.height / 2;
		// The loop adds the actor's own position and every ancestor's, giving the middle in stage
		// coordinates.
		for (Actor a = actor; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		tap(x, y);
	}

	protected void tap(float stageX, float stageY) {
		touch(MotionEvent.ACTION_DOWN, stageX, stageY);
		frames(2);
		touch(MotionEvent.ACTION_UP, stageX, stageY);
		// Thirty frames, 510 ms, let the press animation and any screen change finish.
		frames(30);
	}

	/** Drags from one stage point to another in a few moves, a frame between each. */
	protected void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		frames(1);
		for (int i = 1; i <= 5; i++) {
			// Example: from x 200 to 289 the moves land at 217.8, 235.6, 253.4, 271.2 and 289.
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		frames(2);
	}

	/** Sends a touch at a point of the 320x480 stage, mapped through the screen's letterbox. */
	protected void touch(int action, float stageX, float stageY) {
		Rectangle viewport = (Rectangle) field(screen(), "glViewport");
		// This is the inverse of ViewportStage's mapping with the stage fixed at 320x480; example:
		// viewport (0, 40, 480, 720) on an 800-pixel screen sends stage (160, 240) to pixel (240,
		// 400).
		float x = viewport.x + stageX * viewport.width / 320f;
		float y = Gdx.graphics.getHeight() - (viewport.y + stageY * viewport.height / 480f);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		gameView().dispatchTouchEvent(event);
		// recycle returns the event to the pool once it has been dispatched.
		event.recycle();
	}

	protected View gameView() {
		// The game view is the first child of the first child of the content view.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return layout.getChildAt(0);
	}
}
