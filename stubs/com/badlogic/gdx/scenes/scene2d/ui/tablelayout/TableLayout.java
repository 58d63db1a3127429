// Stand-in for libGDX 0.9's TableLayout: debug() would draw the cell lines; it draws nothing.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

public class TableLayout {
	public void debug() {
	}
}
