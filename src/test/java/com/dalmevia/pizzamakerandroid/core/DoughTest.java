package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

/**
 * Works on Dough's mesh directly, with the dough centred at (160, 196.8). Each vertex takes five
 * floats with x and y first, and vertices 1 to 360 form the rim.
 */
public class DoughTest {
	private final Dough dough = new Dough(65, 160, 196.8f);

	private float distance(int vertex) {
		float[] a = dough.meshArray;
		// This is the vertex's distance from the dough's centre at (160, 196.8).
		return (float) Math.hypot(a[vertex * 5] - 160, a[vertex * 5 + 1] - 196.8);
	}

	@Test
	public void hitBoundIsTheMeshBoxWithItsTopAsY() {
		dough.drag(225, 196.8f, 20, 0, 80, 1, 130);
		Rectangle bound = dough.getMeshHitBound();
		// 95 is 160 - 65, the unmoved left rim, and 261.8 is 196.8 + 65, the top; a width of 150
		// puts the right edge at 245.
		assertEquals(95, bound.x, 0.01);
		assertEquals(261.8, bound.y, 0.01);
		assertEquals(150, bound.width, 0.01);
		assertEquals(130, bound.height, 0.01);
	}

	@Test
	public void isInsidePolygonFollowsTheRim() {
		assertTrue(dough.isInsidePolygon(160, 196.8f));
		assertTrue(dough.isInsidePolygon(200, 238));
		assertFalse(dough.isInsidePolygon(100, 255));
		assertFalse(dough.isInsidePolygon(240, 196.8f));
		dough.drag(225, 196.8f, 20, 0, 80, 1, 130);
		assertTrue(dough.isInsidePolygon(240, 196.8f));
	}

	@Test
	public void dragMovesNearVerticesLessWithDistanceAndNeverPastTheLimit() {
		dough.drag(225, 196.8f, 10, 0, 80, 0.2f, 130);
		assertEquals(67, distance(1), 0.01);
		assertTrue(distance(20) > 65 && distance(20) < 67);
		// Vertex 180, on the side away from the drag, stays 65 from the centre.
		assertEquals(65, distance(180), 0.01);
		dough.drag(227, 196.8f, 100, 0, 80, 1, 130);
		assertEquals(67, distance(1), 0.01);
		for (int v = 1; v <= 360; v++) assertTrue(distance(v) <= 130);
	}
}
