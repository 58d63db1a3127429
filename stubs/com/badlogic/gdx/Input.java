// Stand-in for libGDX 0.9's Input: touch state, the input processor and text input.
package com.badlogic.gdx;

public interface Input {
	public interface TextInputListener {
		public void input(String text);

		public void canceled();
	}

	/**
	 * libGDX's Input also reports touch coordinates, keys and sensors.
	 */
	public boolean justTouched();

	public boolean isTouched(int pointer);

	public void setInputProcessor(InputProcessor processor);

	public void getTextInput(TextInputListener listener, String title, String text);
}
