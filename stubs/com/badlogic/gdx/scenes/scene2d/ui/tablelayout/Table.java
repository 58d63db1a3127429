// Stand-in for libGDX 0.9's tablelayout Table: rows of cells. pack() sizes the table to its
// content and places the children: rows top to bottom, cells left to right.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Table extends Group {
	private final List<List<Cell>> rows = new ArrayList<List<Cell>>();
	private final TableLayout tableLayout = new TableLayout();
	// The padding row() gives the cells of its row.
	private Cell rowDefaults = new Cell(null);
	private float pad, space;
	private boolean laidOut;

	public Cell row() {
		if (rows.isEmpty() || !rows.get(rows.size() - 1).isEmpty()) rows.add(new ArrayList<Cell>());
		laidOut = false;
		return rowDefaults = new Cell(null);
	}

	public Cell add(Actor actor) {
		if (rows.isEmpty()) rows.add(new ArrayList<Cell>());
		Cell cell = new Cell(actor).padTop(rowDefaults.top).padBottom(rowDefaults.bottom);
		rows.get(rows.size() - 1).add(cell);
		addActor(actor);
		laidOut = false;
		return cell;
	}

	public void clear() {
		super.clear();
		rows.clear();
		rowDefaults = new Cell(null);
		laidOut = false;
	}

	// Takes "pad:N" (around the content) and "space:N" (between cells and rows); the rest is
	// ignored.
	public void parse(String text) {
		for (String s : text.split("\\s+")) {
			if (s.startsWith("pad:")) pad = Float.parseFloat(s.substring(4));
			if (s.startsWith("space:")) space = Float.parseFloat(s.substring(6));
		}
		laidOut = false;
	}

	// The table is as big as its content, so there is nothing to align in it.
	public void align(int align) {
	}

	public TableLayout getTableLayout() {
		return tableLayout;
	}

	// Packs the table if a change since the last pack needs it.
	public void layout() {
		if (!laidOut) pack();
	}

	public void pack() {
		laidOut = true;
		float w = 0, h = -space;
		for (List<Cell> row : rows) {
			if (row.isEmpty()) continue;
			float rowWidth = -space;
			for (Cell c : row) rowWidth += c.actor.width + space;
			w = Math.max(w, rowWidth);
			h += rowHeight(row) + space;
		}
		width = w + 2 * pad;
		height = Math.max(h, 0) + 2 * pad;
		float top = height - pad;
		for (List<Cell> row : rows) {
			if (row.isEmpty()) continue;
			float x = pad;
			for (Cell c : row) {
				c.actor.x = x;
				c.actor.y = top - c.top - c.actor.height;
				x += c.actor.width + space;
			}
			top -= rowHeight(row) + space;
		}
	}

	private float rowHeight(List<Cell> row) {
		float h = 0;
		for (Cell c : row) h = Math.max(h, c.top + c.actor.height + c.bottom);
		return h;
	}
}
