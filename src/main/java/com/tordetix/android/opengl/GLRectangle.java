package com.tordetix.android.opengl;

/**
 * A clip rectangle, in screen pixels from the top-left.
 */
public class GLRectangle {
	public float x;
	public float y;
	public float width;
	public float height;

	public GLRectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
