/*
 * Pools direct GL buffers in two static lists, one per element type, under the class lock. An
 * alloc call takes out the first released buffer, in release order, whose capacity is at least
 * count, so it may be larger than asked; with none fitting it makes one of exactly count.
 */
package com.tordetix.android.opengl;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out GL buffers, reusing released ones where one has room enough.
 */
public class GLBufferManager {
	private static final List<GLFloatBuffer> floatBuffers = new ArrayList<GLFloatBuffer>();
	private static final List<GLShortBuffer> shortBuffers = new ArrayList<GLShortBuffer>();

	public static synchronized GLFloatBuffer allocFloatBuffer(int count) {
		for (int i = 0; i < floatBuffers.size(); i++) {
			if (floatBuffers.get(i).capacity() >= count)
				return floatBuffers.remove(i);
		}
		return new GLFloatBuffer(count);
	}

	public static synchronized GLShortBuffer allocShortBuffer(int count) {
		for (int i = 0; i < shortBuffers.size(); i++) {
			if (shortBuffers.get(i).capacity() >= count)
				return shortBuffers.remove(i);
		}
		return new GLShortBuffer(count);
	}

	/**
	 * Goes back into the pool as it is, with its contents and position unchanged.
	 */
	public static synchronized void release(GLFloatBuffer buffer) {
		floatBuffers.add(buffer);
	}

	public static synchronized void release(GLShortBuffer buffer) {
		shortBuffers.add(buffer);
	}
}
