// Stand-in for libGDX 0.9's AssetManager: needs no Gdx when made; load queues the asset's name.
package com.badlogic.gdx.assets;

import java.util.ArrayList;

public class AssetManager {
	private final ArrayList<String> queued = new ArrayList<String>();

	/**
	 * Only records the name; unlike libGDX, nothing here ever loads or returns the asset.
	 */
	public <T> void load(String fileName, Class<T> type) {
		queued.add(fileName);
	}
}
