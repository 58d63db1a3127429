/*
 * Builds a textured disc as a triangle-fan mesh, deforms it under drag gestures, and answers
 * bounding-box and point-inside queries. The constructor fills meshArray with 361 vertices of five
 * floats each (x, y, z=0, u, v), the centre first and then rim points one degree apart. It fills
 * indiceArray with 360 fan triangles and uploads both arrays to mesh. drag moves positions inside
 * meshArray and re-uploads them, and getMeshHitBound and isInsidePolygon read that same array, so
 * their answers follow every drag. setMesh replaces both arrays, which must keep the five-float
 * layout and centre-first order.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Rectangle;

public class Dough {
	/**
	 * Rim vertex count; the mesh holds one more vertex for the centre, and there is one triangle
	 * per rim vertex.
	 */
	private final int NUMBEROFVERTICLES = 360;
	public float meshCenterX = 0.0f;
	public float meshCenterY = 0.0f;
	private float textureCenterX = 0.5f;
	private float textureCenterY = 0.5f;
	public float radius;
	public float offset_x;
	public float offset_y;
	/**
	 * Scratch values written on each drag step; they carry nothing between calls.
	 */
	private float dx;
	private float dy;
	private float l;
	private float r;
	public Mesh mesh;
	public float[] meshArray;
	public short[] indiceArray;


	
	public Dough(float radius, float offset_x, float offset_y){
		this.radius = radius;
		this.offset_x = offset_x;
		this.offset_y = offset_y;
		// Both centre fields start at zero, so the centre ends up equal to the offset.
		meshCenterX += offset_x;
		meshCenterY += offset_y;
		
		float[] vertexArrayX = new float[NUMBEROFVERTICLES+1];
		float[] vertexArrayY = new float[NUMBEROFVERTICLES+1];
		float[] textureArrayX = new float[NUMBEROFVERTICLES+1];
		float[] textureArrayY = new float[NUMBEROFVERTICLES+1];

		vertexArrayX[0] = meshCenterX;
		vertexArrayY[0] = meshCenterY;
		textureArrayX[0] = textureCenterX;
		textureArrayY[0] = textureCenterY;
		
		for(int i = 0; i < NUMBEROFVERTICLES; i++){
		    float angle = (float) ((Math.PI * 2 * i) / NUMBEROFVERTICLES);
		    float x = (float) (radius * Math.cos(angle));
		    float y = (float) (radius * Math.sin(angle));
		    
		    // Texture coordinates depend only on the angle, so the texture's inscribed circle is
		    // mapped onto the disc whatever the radius; dragging later moves positions but never
		    // these coordinates.
		    float tx = (float)(Math.cos(angle) / 2 + 0.5);
		    float ty = (float)(Math.sin(angle) / 2 + 0.5);

		    
		    vertexArrayX[i + 1] = x + offset_x;
		    vertexArrayY[i + 1] = y + offset_y;
		    
		    textureArrayX[i + 1] = tx;
		    textureArrayY[i + 1] = ty;
		}
		
		//------------------generate the mesh triangles depending on parameteres----------------------//
		if (this.mesh == null) {
			this.mesh = new Mesh(true, NUMBEROFVERTICLES+1, NUMBEROFVERTICLES*3, new VertexAttribute(
	                Usage.Position, 3, "a_position"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
			
			this.meshArray = new float[5*(NUMBEROFVERTICLES+1)];
		    int arrayPointer = 0;
		    
			for (int i = 0; i < NUMBEROFVERTICLES + 1; i++) {
				this.meshArray[arrayPointer++] = vertexArrayX[i];				
				this.meshArray[arrayPointer++] = vertexArrayY[i];
				this.meshArray[arrayPointer++] = 0;
				this.meshArray[arrayPointer++] = textureArrayX[i];
				this.meshArray[arrayPointer++] = textureArrayY[i];
			}

			this.indiceArray = new short[3*NUMBEROFVERTICLES];
			arrayPointer = 0;
			
			// Each triangle joins the centre to two neighbouring rim vertices, giving 359
			// triangles for rims 1..360.
			for (int i = 2; i <= (NUMBEROFVERTICLES); i++) {
				this.indiceArray [arrayPointer++] = 0;
				this.indiceArray [arrayPointer++] = (short)(i - 1);								
				this.indiceArray [arrayPointer++] = (short)(i);
			}
			// The closing triangle joins rim vertex 360 back to rim vertex 1, bringing the count
			// to 360 and filling all 1080 indices.
			this.indiceArray [arrayPointer++] = 0;
			this.indiceArray [arrayPointer++] = NUMBEROFVERTICLES;
			this.indiceArray [arrayPointer++] = 1;
			
			this.mesh.setVertices(this.meshArray);
			this.mesh.setIndices(this.indiceArray);
		}

	}
	
	/**
	 * The rectangle's x is the left edge and its y is the largest y (the top), not the bottom; for
	 * radius 100 at offset (200, 300) it gives x≈100, y≈400, width≈200, height≈200.
	 */
	public Rectangle getMeshHitBound(){
		float minX = this.meshArray[0];
		float maxX = this.meshArray[0];
		float minY = this.meshArray[1];
		float maxY = this.meshArray[1];
		
		for (int i = 0; i < this.meshArray.length; i++) {
			switch (i%5) {
			case 0:
				if (minX > this.meshArray[i] ) {
					minX = this.meshArray[i];
				}
				if (maxX < this.meshArray[i] ) {
					maxX = this.meshArray[i];
				}
				break;
			case 1:
				if (minY > this.meshArray[i]) {
					minY = this.meshArray[i];
				}
				if (maxY < this.meshArray[i]) {
					maxY = this.meshArray[i];
				}
				break;
			}
		}
		Rectangle meshBound = new Rectangle();
		meshBound.x = minX;
		meshBound.y = maxY;
		meshBound.width = maxX - minX;
		meshBound.height = maxY - minY;
		return meshBound;
	}
	
	/**
	 * Each vertex, the centre included, within radius of (oldX, oldY) moves by (dx, dy) scaled by
	 * (1 - distance/radius) * power. A vertex 10 away with radius 50 and power 1 moves 0.8 of the
	 * drag. A move is dropped whole if it would put the vertex farther than radiusRestriction from
	 * the mesh centre.
	 */
	public void drag(float oldX, float oldY, float dx, float dy, float radius, float power, float radiusRestriction){
		for (int i = 0; i < this.meshArray.length; i++) {
			switch (i%5) {
			case 0:
				// The dx and dy parameters shadow these fields; the fields hold the offset from
				// the touch point, and the parameters hold the drag step.
				this.dx = oldX - this.meshArray[i];
				this.dy = oldY - this.meshArray[i+1];
					
				l = (float) Math.sqrt(this.dx*this.dx + this.dy*this.dy);
				if (l<radius){
					r = 1-l/radius;
					r*=power;
					float newx = this.meshArray[i] + r*dx;
					float newy = this.meshArray[i+1] + r*dy;
					
					float newdistance = (float) Math.sqrt((newx - this.meshCenterX)*(newx - this.meshCenterX) + 
														  (newy - this.meshCenterY)*(newy - this.meshCenterY) );
					if (newdistance > radiusRestriction) {
						// Inact
					}
					else{
						this.meshArray[i] = newx;
						this.meshArray[i+1] = newy;
					}
				}
				
				break;
		
			}		
		}

		mesh.setVertices(meshArray);
	}
	 
	/**
	 * Tests the point against each fan triangle in turn: centre, rim vertex at i-5, rim vertex at
	 * i, for rim pairs 1-2 up to 359-360. It uses the current, possibly dragged, positions.
	 */
	public boolean isInsidePolygon(float ox, float oy){
		boolean tester;
		for (int i = 10; i < this.meshArray.length; i++) {
			switch (i%5) {
			case 0:
				tester = pointInTriangle(ox, oy, this.meshArray[0], this.meshArray[1], this.meshArray[i-5],this.meshArray[i+1-5],this.meshArray[i],this.meshArray[i+1]);
				if ( tester == true) return true;
			default:
				break;
			}
		}
		// The closing triangle joins the last rim vertex to the first.
		int last = this.meshArray.length - 5;
		if (pointInTriangle(ox, oy, this.meshArray[0], this.meshArray[1], this.meshArray[last], this.meshArray[last+1], this.meshArray[5], this.meshArray[6])) return true;
		return false;
	}
	
	public void setMesh(float[] data, short[] index){
		this.meshArray = data;
		this.indiceArray = index;
		mesh.setVertices(meshArray);
		mesh.setIndices(indiceArray);
	}
	
	/**
	 * Twice the signed area of the triangle; its sign tells which side of the line p2-p3 the point
	 * p1 lies on.
	 */
	private float sign (float p1_x, float p1_y, float p2_x, float p2_y, float p3_x, float p3_y)
	{
	    return (p1_x - p3_x) * (p2_y - p3_y) - (p2_x - p3_x) * (p1_y - p3_y);
	}

	private boolean pointInTriangle (float x, float y, float p1_x, float p1_y, float p2_x, float p2_y, float p3_x, float p3_y)
	{
	    boolean b1, b2, b3;

	    // A point is inside when all three edge tests agree, which holds for either winding order.
	    b1 = sign(x, y, p1_x, p1_y, p2_x, p2_y)<0.0f;
	    b2 = sign(x, y, p2_x, p2_y, p3_x, p3_y)<0.0f;
	    b3 = sign(x, y, p3_x, p3_y, p1_x, p1_y)<0.0f;

	    return ((b1 == b2) && (b2 == b3));
	}
}
