// Stand-in for libGDX 0.9's Scaling: how an image fits its bounds (none: kept as it is).
package com.badlogic.gdx.utils;

public enum Scaling {
	none
}
