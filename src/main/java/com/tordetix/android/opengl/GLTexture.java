/*
 * Holds a GL texture name and binds it to GL_TEXTURE_2D on the given context.
 */
package com.tordetix.android.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture name.
 */
public class GLTexture {
	public final int name;

	public GLTexture(int name) {
		this.name = name;
	}

	public void bind(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, name);
	}
}
