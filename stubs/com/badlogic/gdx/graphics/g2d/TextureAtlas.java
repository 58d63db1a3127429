// Stand-in for libGDX 0.9's TextureAtlas: reads a text atlas (a blank line, then per page its
// image name, format/filter/repeat lines and its regions: name, then indented rotate, xy, size,
// orig, offset and index lines) and loads each page image as a Texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public String name;
		/** -1 when packed without an index. */
		public int index = -1;

		public AtlasRegion(Texture texture, String name) {
			super(texture, 0, 0, 0, 0);
			this.name = name;
		}
	}

	private final ArrayList<Texture> pages = new ArrayList<Texture>();
	private final ArrayList<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile, FileHandle imagesDir) {
		Texture page = null;
		AtlasRegion region = null;
		int[] xywh = new int[4];
		for (String line : packFile.readString().split("\r?\n")) {
			String text = line.trim();
			if (text.isEmpty()) {
				page = null;
			} else if (page == null) {
				page = new Texture(imagesDir.child(text));
				pages.add(page);
			} else if (!Character.isWhitespace(line.charAt(0))) {
				// Page lines such as format: and filter: hold a colon and are skipped, so no page
				// filter is set, unlike libGDX.
				if (text.indexOf(':') < 0) regions.add(region = new AtlasRegion(page, text));
			} else {
				String key = text.substring(0, text.indexOf(':'));
				String[] values = text.substring(text.indexOf(':') + 1).split(",");
				if (key.equals("index")) region.index = Integer.parseInt(values[0].trim());
				// Only index, xy and size are read, so rotate, orig and offset are dropped, where
				// libGDX keeps them on the region.
				if (!key.equals("xy") && !key.equals("size")) continue;
				int at = key.equals("xy") ? 0 : 2;
				xywh[at] = Integer.parseInt(values[0].trim());
				xywh[at + 1] = Integer.parseInt(values[1].trim());
				region.setRegion(page, xywh[0], xywh[1], xywh[2], xywh[3]);
			}
		}
	}

	/** The first region of that name, or null. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}

	/** The region of that name and index, or null. */
	public AtlasRegion findRegion(String name, int index) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name) && region.index == index) return region;
		return null;
	}

	public void dispose() {
		for (Texture page : pages)
			page.dispose();
	}
}
