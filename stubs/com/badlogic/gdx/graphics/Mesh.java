// Stand-in for libGDX 0.9's Mesh: keeps its vertices and indices; render draws nothing.
package com.badlogic.gdx.graphics;

public class Mesh {
	private float[] vertices = new float[0];
	private short[] indices = new short[0];
	private boolean autoBind = true;

	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
	}

	public void setVertices(float[] vertices) {
		this.vertices = vertices.clone();
	}

	public void setIndices(short[] indices) {
		this.indices = indices.clone();
	}

	public void setAutoBind(boolean autoBind) {
		this.autoBind = autoBind;
	}

	/**
	 * Draws nothing, where libGDX sends the mesh to OpenGL.
	 */
	public void render(int primitiveType) {
	}
}
