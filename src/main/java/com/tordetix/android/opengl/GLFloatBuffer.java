package com.tordetix.android.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * A direct, native-order float buffer for GL, filled with floats' bits.
 */
public class GLFloatBuffer {
	private final IntBuffer bits;
	private final FloatBuffer buffer;

	public GLFloatBuffer(int capacity) {
		ByteBuffer bytes = ByteBuffer.allocateDirect(capacity * 4).order(ByteOrder.nativeOrder());
		bits = bytes.asIntBuffer();
		buffer = bytes.asFloatBuffer();
	}

	public int capacity() {
		return buffer.capacity();
	}

	/** Copies the bits unchanged. */
	public void put(int[] array, int offset, int count) {
		bits.put(array, offset, count);
	}

	public void reset() {
		bits.position(0);
	}

	public FloatBuffer getBuffer() {
		return buffer;
	}
}
