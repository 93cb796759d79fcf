package com.tordetix.android.opengl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A stand-in GL10, as these machines have no renderer: it records each call made on it, and the
 * vertices and texture coordinates that each glDrawArrays reads from the buffers passed before it.
 */
public class GLRecorder implements InvocationHandler {
	public final List<String> calls = new ArrayList<String>();
	public final List<short[]> vertices = new ArrayList<short[]>();
	/** null for a run drawn without texture coordinates */
	public final List<float[]> texCoords = new ArrayList<float[]>();

	private ShortBuffer vertexPointer;
	private FloatBuffer texCoordPointer;

	public GL10 gl() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		StringBuilder call = new StringBuilder(method.getName()).append('[');
		for (int i = 0; args != null && i < args.length; i++)
			call.append(i == 0 ? "" : ", ").append(args[i] instanceof Buffer ? "buffer" : args[i]);
		calls.add(call.append(']').toString());
		if (method.getName().equals("glVertexPointer"))
			vertexPointer = (ShortBuffer) args[3];
		if (method.getName().equals("glTexCoordPointer"))
			texCoordPointer = (FloatBuffer) args[3];
		if (method.getName().equals("glDrawArrays")) {
			int count = (Integer) args[2] * 2;
			short[] v = new short[count];
			vertexPointer.duplicate().get(v);
			vertices.add(v);
			float[] t = texCoordPointer == null ? null : new float[count];
			if (t != null)
				texCoordPointer.duplicate().get(t);
			texCoords.add(t);
			texCoordPointer = null;
		}
		return null;
	}
}
