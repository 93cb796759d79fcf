/*
 * Wraps a direct short buffer in native byte order, the form GL pointer calls read; put fills from
 * the position and reset rewinds it to 0.
 */
package com.tordetix.android.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * A direct, native-order short buffer for GL.
 */
public class GLShortBuffer {
	private final ShortBuffer buffer;

	public GLShortBuffer(int capacity) {
		buffer = ByteBuffer.allocateDirect(capacity * 2).order(ByteOrder.nativeOrder())
				.asShortBuffer();
	}

	public int capacity() {
		return buffer.capacity();
	}

	public void put(short[] array, int offset, int count) {
		buffer.put(array, offset, count);
	}

	public void reset() {
		buffer.position(0);
	}

	public ShortBuffer getBuffer() {
		return buffer;
	}
}
