/*
 * Checks GLPaint against a GL10 that records its calls: how draws batch into runs by texture and
 * colour, where rotated and transformed quads land, which colours merged paints keep, which
 * buffers destroy releases, and when draw sets the viewport, matrix, texture and colour.
 */
package com.tordetix.android.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class GLPaintTest {
	private static final int WHITE = 0xFFFFFFFF, RED = 0xFFFF0000, GREEN = 0xFF00FF00;
	/**
	 * Three x, y vertices; y is negative because vertices are stored with screen y negated.
	 */
	private static final short[] TRIANGLE = { 0, 0, 10, 0, 0, -10 };

	/** 64x64 textures whose frame 0 is 32 wide and 16 high at the top-left */
	private final GLTextureWrapper sheet = new GLTextureWrapper(new GLTexture(1), 64, 64, new int[] { 0, 0, 32, 16 });
	/**
	 * The same frame as sheet but on texture 2, so its quads start a new run.
	 */
	private final GLTextureWrapper other = new GLTextureWrapper(new GLTexture(2), 64, 64, new int[] { 0, 0, 32, 16 });
	private final GLRecorder gl = new GLRecorder();

	/**
	 * GLGraphics is static, so GL's starting state is restored here: no texture and opaque white.
	 * A paintScale of 0 matches no paint, so the first draw always sets the matrix.
	 */
	@Before
	public void resetSharedState() {
		GLGraphics.newClipMode = true;
		GLGraphics.screenWidth = 480;
		GLGraphics.screenHeight = 800;
		GLGraphics.paintScale = 0;
		GLGraphics.paintClip = null;
		GLGraphics.paintTexture = null;
		GLGraphics.paintColor = WHITE;
	}

	/** The calls past the matrix, without the pointers */
	private List<String> stateAndDraws() {
		// Skips the four matrix calls of the first draw.
		List<String> calls = new ArrayList<String>();
		for (String call : gl.calls.subList(4, gl.calls.size()))
			if (!call.contains("Pointer"))
				calls.add(call);
		return calls;
	}

	/**
	 * Five white quads of one texture make a single run of 30 vertices. Red, the other texture,
	 * the untextured triangle and the line strip (mode 3, not 4) each start a new run.
	 */
	@Test
	public void batchesRunsByTextureAndColourAndGrowsTheArrays() {
		GLPaint paint = new GLPaint(0, 0, 1, null, 1);
		for (int i = 0; i < 5; i++)
			paint.addDraw(sheet, 0, 0, i * 32, 0, WHITE);
		assertFalse(paint.isEmpty());
		paint.addDraw(sheet, 0, 0, 0, 16, RED);
		paint.addDraw(other, 0, 0, 0, 32, RED);
		paint.addDraw(TRIANGLE, 0, 6, RED);
		paint.drawLines(new short[] { 0, 0, 5, -5, 10, 0 }, 0, 6, RED);
		paint.draw(gl.gl());

		List<String> draws = new ArrayList<String>();
		for (String call : gl.calls)
			if (call.startsWith("glDrawArrays"))
				draws.add(call);
		assertEquals(Arrays.asList("glDrawArrays[4, 0, 30]", "glDrawArrays[4, 0, 6]", "glDrawArrays[4, 0, 6]",
				"glDrawArrays[4, 0, 3]", "glDrawArrays[3, 0, 3]"), draws);
		// the fifth quad, past the first capacity of one, spans x 128 to 160
		assertEquals(128, gl.vertices.get(0)[48]);
		// A quad is six vertices of two shorts, so quad 4 starts at 48 and its sixth vertex, the
		// right-top one, has its x at 58.
		assertEquals(160, gl.vertices.get(0)[58]);
		assertArrayEquals(TRIANGLE, gl.vertices.get(3));
		paint.clear();
		assertTrue(paint.isEmpty());
		// six triangles at once outgrow a one-quad paint
		GLPaint triangles = new GLPaint(0, 0, 1, null, 1);
		triangles.addDraw(new short[36], 0, 36, RED);
		// 36 shorts are 18 vertices, six triangles of three.
		assertEquals(6, triangles.partCount);
	}

	/**
	 * Frame 0, 32 by 16, is placed at 100, 50. At 90 degrees the bottom-left corner, 16 below the
	 * top-left, moves to 16 left of it, at 84, 50.
	 */
	@Test
	public void rotatedCornersAtZeroAndNinetyDegrees() {
		GLPaint paint = new GLPaint(0, 0, 1, null, 1);
		paint.addDrawRotate(sheet, 0, 0, 0, 0, 100, 50, WHITE);
		paint.addDrawRotate(sheet, 0, 0, 0, 90, 100, 50, WHITE);
		paint.draw(gl.gl());
		// a, b, c, b, c, d with y negated; at 90 degrees the frame turns about its top-left
		assertArrayEquals(new short[] { 100, -66, 132, -66, 100, -50, 132, -66, 100, -50, 132, -50,
				84, -50, 84, -82, 100, -50, 84, -82, 100, -50, 100, -82 }, gl.vertices.get(0));
	}

	/**
	 * 0.5 is 32 / 64 and 0.25 is 16 / 64. Trans 2 mirrors x; trans 5 draws the frame 16 wide and
	 * 32 high.
	 */
	@Test
	public void framesLandUprightMirroredAndTurned() {
		// texture coordinates at the screen's top-left, top-right and bottom-left corners
		assertEquals("0.0,0.0 0.5,0.0 0.0,0.25", corners(0, 32, 16));
		assertEquals("0.5,0.0 0.0,0.0 0.5,0.25", corners(2, 32, 16));
		assertEquals("0.0,0.25 0.0,0.0 0.5,0.25", corners(5, 16, 32));
	}

	/**
	 * Draws frame 0 at the origin and, for each asked screen corner, appends the texture
	 * coordinate of the vertex found there.
	 */
	private String corners(int trans, int width, int height) {
		GLRecorder gl = new GLRecorder();
		GLPaint paint = new GLPaint(0, 0, 1, null);
		paint.addDraw(sheet, 0, trans, 0, 0, WHITE);
		paint.draw(gl.gl());
		short[] v = gl.vertices.get(0);
		float[] t = gl.texCoords.get(0);
		StringBuilder s = new StringBuilder();
		for (int[] corner : new int[][] { { 0, 0 }, { width, 0 }, { 0, height } }) {
			for (int i = 0; i < 12; i += 2) {
				if (v[i] == corner[0] && v[i + 1] == -corner[1]) {
					s.append(s.length() == 0 ? "" : " ").append(t[i]).append(',').append(t[i + 1]);
					break;
				}
			}
		}
		return s.toString();
	}

	/**
	 * A merged paint's runs keep their colours unless addDraw is given one, which replaces them.
	 * destroy pools only the paint's own buffers.
	 */
	@Test
	public void mergedRunsKeepOrTakeColoursAndDestroyReleasesOnlyOwnBuffers() {
		GLPaint merged = new GLPaint(0, 0, 1, null);
		merged.addDraw(sheet, 0, 0, 0, 0, RED);
		merged.drawLines(TRIANGLE, 0, 6, GREEN);
		GLPaint keeping = new GLPaint(0, 0, 1, null);
		keeping.addDraw(merged);
		assertArrayEquals(new int[] { RED, GREEN }, Arrays.copyOf(keeping.atomicColors, 2));

		GLPaint taking = new GLPaint(0, 0, 1, null);
		taking.addDraw(sheet, 0, 0, 0, 0, WHITE);
		taking.addDraw(merged, 0xFF0000FF);
		assertArrayEquals(new int[] { WHITE, 0xFF0000FF, 0xFF0000FF }, Arrays.copyOf(taking.atomicColors, 3));

		// empty the pools: a new buffer of one comes back once no released one is left
		while (GLBufferManager.allocShortBuffer(1).capacity() > 1);
		while (GLBufferManager.allocFloatBuffer(1).capacity() > 1);
		GLShortBuffer ownVertices = taking.atomics.get(0).vertexPointer;
		GLFloatBuffer ownCoords = taking.atomics.get(0).texturePointer;
		taking.destroy();
		assertTrue(taking.isEmpty());
		// With the pools drained, getting these exact objects back shows that destroy released
		// them.
		assertSame(ownVertices, GLBufferManager.allocShortBuffer(12));
		assertSame(ownCoords, GLBufferManager.allocFloatBuffer(12));
		// A capacity of one shows that no other short buffer was released, so merged kept its own.
		assertEquals(1, GLBufferManager.allocShortBuffer(1).capacity());
		assertEquals(2, merged.atomics.size());
	}

	/**
	 * Scale 2 maps the clip to viewport 20, 0, 400, 600, with y counted from the bottom: 800 −
	 * (100 + 300) × 2 = 0. The repeated draw adds nothing. In old clip mode, no clip gives only
	 * identity and translation, and a clip is taken unscaled: 800 − 400 = 400.
	 */
	@Test
	public void drawSetsViewportAndMatrixOnlyWhenScaleClipOrTranslationChange() {
		GLPaint paint = new GLPaint(5, 6, 2, new GLRectangle(10, 100, 200, 300));
		paint.draw(gl.gl());
		paint.draw(gl.gl());
		paint.setClip(null);
		paint.draw(gl.gl());
		GLGraphics.newClipMode = false;
		paint.draw(gl.gl());
		paint.setClip(new GLRectangle(10, 100, 200, 300));
		paint.draw(gl.gl());
		assertEquals(Arrays.asList(
				"glLoadIdentity[]", "glViewport[20, 0, 400, 600]", "glScalef[0.01, 0.006666667, 1.0]", "glTranslatef[-107.5, 247.0, 0.0]",
				"glLoadIdentity[]", "glViewport[0, 0, 480, 800]", "glScalef[0.008333334, 0.005, 1.0]", "glTranslatef[-117.5, 197.0, 0.0]",
				"glLoadIdentity[]", "glTranslatef[-117.5, 197.0, 0.0]",
				"glLoadIdentity[]", "glViewport[10, 400, 200, 300]", "glScalef[0.02, 0.013333334, 1.0]", "glTranslatef[-52.5, 122.0, 0.0]"),
				gl.calls);
	}

	/**
	 * Expects GL_TEXTURE_2D (3553) enabled and texture 1 bound once, and the colour set only when
	 * red first differs from white. For the untextured triangle, texturing is turned off while red
	 * stays.
	 */
	@Test
	public void drawBindsTexturesAndSetsColoursOnlyWhenTheyChange() {
		GLPaint paint = new GLPaint(0, 0, 1, null);
		paint.addDraw(sheet, 0, 0, 0, 0, WHITE);
		paint.addDraw(sheet, 0, 0, 0, 16, RED);
		paint.addDraw(TRIANGLE, 0, 6, RED);
		paint.draw(gl.gl());
		assertEquals(Arrays.asList("glEnable[3553]", "glBindTexture[3553, 1]", "glDrawArrays[4, 0, 6]",
				"glColor4f[1.0, 0.0, 0.0, 1.0]", "glDrawArrays[4, 0, 6]", "glDisable[3553]", "glDrawArrays[4, 0, 3]"),
				stateAndDraws());
	}
}
