/*
 * Batches 2D sprite, polygon and line drawing into OpenGL ES 1.x draw calls. Textured quads and
 * raw triangles build up in the vertex and textureCoords arrays until the texture or color
 * changes. endDraw then copies the pending triangles into buffers from GLBufferManager and appends
 * them as one AtomicPaint, with its color at the same index in atomicColors. draw(gl) flushes the
 * pending batch, sets viewport and transform from translation, scale and clip, and replays each
 * batch in order. It skips texture and color changes already in effect per static GLGraphics
 * fields that all paints share.
 */
package com.tordetix.android.opengl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLPaint {
	/**
	 * One flushed batch: short x,y vertices, optional float texture coordinates and the texture to
	 * bind, drawn with a single glDrawArrays call; its color sits in the owning paint's
	 * atomicColors at the same index.
	 */
	protected static class AtomicPaint {
		/** Number of vertices to draw */
		public int vertexCount;

		/** Vertex buffer */
		public GLShortBuffer vertexPointer;

		/** Texture coord buffer */
		public GLFloatBuffer texturePointer;

		/** Texture to use */
		public GLTexture texture;

		/** Is lines to draw */
		public boolean isLines;

		/**
		 * The paint whose wrap calls allocated these buffers; destroy releases them only when it
		 * matches, so batches shared into another paint through addDraw(GLPaint) are freed once,
		 * by their creator.
		 */
		public GLPaint owner;
	}

	/** Parts to draw */
	protected List<AtomicPaint> atomics = new ArrayList<AtomicPaint>();
	/**
	 * Holds the color of atomics.get(i) at index i; kept at least as long as atomics and doubled
	 * when an append overflows it.
	 */
	protected int[] atomicColors = new int[10];

	/** Current texture */
	protected GLTexture currentTexture;

	/** Current Color */
	protected int colorTrans = 0xFFFFFFFF;

	/** Coords buffer */
	protected int[] textureCoords;
	/**
	 * Pending vertex x,y pairs, same length as textureCoords; triangle n starts at index n * 6 in
	 * both.
	 */
	protected short[] vertex;
	/**
	 * Pending triangle count, not quad count: each sprite quad adds 2, so the next free slot is
	 * partCount * 6.
	 */
	protected int partCount;

	/** Translation */
	protected float transX;
	protected float transY;

	/** Sub Translation */
	protected float transX2;
	/**
	 * Added to transX and transY when draw builds the transform.
	 */
	protected float transY2;

	/** Scale */
	protected float scale;

	/** Clip */
	protected GLRectangle clip;

	/** Owner */
	protected GLGraphics owner;

	/**
	 * Defaults to room for 10 quads, 120 slots per array.
	 */
	public GLPaint(float transX, float transY, float scale, GLRectangle clip) {
		this(transX, transY, scale, clip, 10);
	}

	public GLPaint(float transX, float transY, float scale, GLRectangle clip,
			int initCapacity) {
		// 6 values per triangle times 2 triangles per quad, so initCapacity counts quads.
		this.textureCoords = new int[initCapacity * 6 * 2];
		this.vertex = new short[initCapacity * 6 * 2];
		this.partCount = 0;
		this.transX = transX;
		this.transY = transY;
		this.scale = scale;
		this.clip = clip;
	}

	public void setTranslateX(float value) {
		this.transX = value;
	}

	public void setTranslateY(float value) {
		this.transY = value;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setClip(GLRectangle clip) {
		this.clip = clip;
	}

	public void setTranslateX2(float value) {
		this.transX2 = value;
	}

	public void setTranslateY2(float value) {
		this.transY2 = value;
	}

	public float getTranslateX() {
		return this.transX;
	}

	public float getTranslateY() {
		return this.transY;
	}

	public float getScale() {
		return this.scale;
	}

	public GLRectangle getClip() {
		return this.clip;
	}

	public GLGraphics getOwner() {
		return this.owner;
	}

	public void setOwner(GLGraphics owner) {
		this.owner = owner;
	}

	/**
	 * Releases and drops every flushed batch and discards pending triangles; the pending arrays
	 * keep their grown size for reuse.
	 */
	public void clear() {
		destroy();
		currentTexture = null;
		colorTrans = 0xFFFFFFFF;
		partCount = 0;
	}

	public boolean isEmpty() {
		// Counts both flushed batches and triangles still waiting for endDraw.
		return atomics.size() == 0 && partCount == 0;
	}

	public void addDraw(GLTextureWrapper texture, int frame, int trans,
			int destX, int destY, int colorTrans) {
		// -1 for width and height makes the other overload use the size of the frame's texture
		// area.
		addDraw(texture, frame, trans, destX, destY, -1, -1, colorTrans);
	}

	/**
	 * Queues one textured quad. A texture or color different from the pending batch flushes it
	 * first, so each batch has exactly one texture and one color.
	 */
	public void addDraw(GLTextureWrapper texture, int frame, int trans,
			int destX, int destY, int destWidth, int destHeight, int colorTrans) {
		// Color change ?
		if (texture.texture != currentTexture
				|| colorTrans != this.colorTrans) {
			// End last session
			endDraw();

			// endDraw leaves texture null and color white, so the first textured call after a
			// flush always takes this branch.
			currentTexture = texture.texture;
			this.colorTrans = colorTrans;
		}

		// Size up ?
		if (partCount * 2 * 3 + 12 > textureCoords.length) {
			// Grows by half, rounded down to whole quads: 120 slots (10 quads) becomes 180, or to
			// what the new quad needs when that is more. vertex gets the same length, so both arrays
			// stay indexed alike.
			int newLen = Math.max((textureCoords.length / 12 * 3 / 2) * 12,
					partCount * 2 * 3 + 12);
			int[] newArr = new int[newLen];
			System.arraycopy(textureCoords, 0, newArr, 0, textureCoords.length);
			textureCoords = newArr;

			short[] newArr2 = new short[newLen];
			System.arraycopy(vertex, 0, newArr2, 0, vertex.length);
			vertex = newArr2;
		}

		// Add direct to texture coord
		texture.getAreaParam(frame, trans, textureCoords, partCount * 2 * 3);

		// An explicit size stretches the quad over the frame; -1 keeps the frame's own size.
		int srcWidth = destWidth == -1 ? texture.getAreaWidth(frame)
				: destWidth;
		int srcHeight = destHeight == -1 ? texture.getAreaHeight(frame)
				: destHeight;

		// Transform codes of 4 or more are treated as swapping the quad's width and height.
		addRectVertex(srcWidth, srcHeight, destX, destY, trans >= 4);

		// One quad is two triangles.
		this.partCount += 2;
	}

	/**
	 * Queues one textured quad rotated by angle degrees around the point (originX, originY) inside
	 * the frame and placed at (destX, destY); the frame is sampled with transform 0.
	 */
	public void addDrawRotate(GLTextureWrapper texture, int frame,
			int originX, int originY, int angle, int destX, int destY,
			int colorTrans) {
		// Color change ?
		if (texture.texture != currentTexture
				|| colorTrans != this.colorTrans) {
			// End last session
			endDraw();

			currentTexture = texture.texture;
			this.colorTrans = colorTrans;
		}

		// Size up ?
		if (partCount * 2 * 3 + 12 > textureCoords.length) {
			int newLen = Math.max((textureCoords.length / 12 * 3 / 2) * 12,
					partCount * 2 * 3 + 12);
			int[] newArr = new int[newLen];
			System.arraycopy(textureCoords, 0, newArr, 0, textureCoords.length);
			textureCoords = newArr;

			short[] newArr2 = new short[newLen];
			System.arraycopy(vertex, 0, newArr2, 0, vertex.length);
			vertex = newArr2;
		}

		// Add direct to texture coord
		texture.getAreaParam(frame, 0, textureCoords, partCount * 2 * 3);

		// Get params
		int width = texture.getAreaWidth(frame);
		int height = texture.getAreaHeight(frame);

		// Calculate the four corners rotated around the origin point
		double radian = angle / 180.0 * Math.PI;
		// Each corner is its offset (px, py) from the pivot rotated as x' = px*cos - py*sin, y' =
		// py*cos + px*sin, plus the pivot; A is frame corner (0,height), B (width,height), C
		// (0,0), D (width,0).
		double cos = Math.cos(radian);
		double sin = Math.sin(radian);
		// Example at angle 0 with a 32x16 frame at (100,50): A=(100,66), B=(132,66), C=(100,50),
		// D=(132,50), the plain rectangle whatever the origin.
		double ax = destX + originX + -originX * cos - (height - originY) * sin;
		double ay = destY + originY + (height - originY) * cos + -originX * sin;
		double bx = destX + originX + (width - originX) * cos - (height - originY) * sin;
		double by = destY + originY + (height - originY) * cos + (width - originX) * sin;
		double cx = destX + originX + -originX * cos - -originY * sin;
		double cy = destY + originY + -originY * cos + -originX * sin;
		double dx = destX + originX + (width - originX) * cos - -originY * sin;
		double dy = destY + originY + -originY * cos + (width - originX) * sin;

		// Triangles A,B,C and B,C,D share the B-C diagonal; y is negated as in addRectVertex, and
		// the short cast truncates toward zero.
		vertex[partCount * 6 + 0] = (short) ax;
		vertex[partCount * 6 + 1] = (short) -ay;
		vertex[partCount * 6 + 2] = (short) bx;
		vertex[partCount * 6 + 3] = (short) -by;
		vertex[partCount * 6 + 4] = (short) cx;
		vertex[partCount * 6 + 5] = (short) -cy;
		vertex[partCount * 6 + 6] = (short) bx;
		vertex[partCount * 6 + 7] = (short) -by;
		vertex[partCount * 6 + 8] = (short) cx;
		vertex[partCount * 6 + 9] = (short) -cy;
		vertex[partCount * 6 + 10] = (short) dx;
		vertex[partCount * 6 + 11] = (short) -dy;
		this.partCount += 2;
	}

	/**
	 * Queues untextured triangles from count shorts of x,y pairs starting at fromIndex; they are
	 * copied as given, without the y negation the sprite paths apply.
	 */
	public void addDraw(short[] vertex, int fromIndex, int count, int colorTrans) {
		// Color change ?
		if (currentTexture != null || colorTrans != this.colorTrans) {
			// End last session
			endDraw();

			// Any texture, even one set earlier, ends the batch because these triangles have no
			// texture coordinates.
			currentTexture = null;
			this.colorTrans = colorTrans;
		}

		// Size up ?
		if (partCount * 2 * 3 + count > textureCoords.length) {
			// textureCoords grows too although untextured batches never read it, keeping both
			// arrays the same length for the shared index.
			int newLen = Math.max((textureCoords.length / 12 * 3 / 2) * 12,
					partCount * 2 * 3 + count);
			int[] newArr = new int[newLen];
			System.arraycopy(textureCoords, 0, newArr, 0, textureCoords.length);
			textureCoords = newArr;

			short[] newArr2 = new short[newLen];
			System.arraycopy(this.vertex, 0, newArr2, 0, this.vertex.length);
			this.vertex = newArr2;
		}

		System.arraycopy(vertex, fromIndex, this.vertex, partCount * 2 * 3,
				count);

		// Only whole triangles count: count / 6. A remainder is copied but not counted, so the
		// next write overwrites it.
		this.partCount += count / 6;
	}

	/**
	 * Flushes pending triangles first so drawing order is kept, then stores verts as one
	 * GL_LINE_STRIP batch; vertexCount halves count since each vertex is an x,y pair.
	 */
	public void drawLines(short[] verts, int fromIndex, int count,
			int colorTrans) {
		// End last session
		endDraw();

		AtomicPaint newAtom = new AtomicPaint();
		newAtom.owner = this;
		newAtom.texture = null;
		newAtom.vertexCount = count / 2;
		newAtom.vertexPointer = wrap(verts, fromIndex, count);
		newAtom.isLines = true;

		addAtom(newAtom, colorTrans);
	}

	/**
	 * Appends a batch and its color at the same index; doubling is always enough because one batch
	 * is added at a time.
	 */
	protected void addAtom(AtomicPaint newAtom, int color) {
		this.atomics.add(newAtom);

		if (atomics.size() > atomicColors.length) {
			int[] newArr = new int[atomicColors.length * 2];
			System.arraycopy(atomicColors, 0, newArr, 0, atomicColors.length);
			atomicColors = newArr;
		}

		atomicColors[atomics.size() - 1] = color;
	}

	/**
	 * Turns pending triangles into an AtomicPaint with newly allocated buffers, then resets
	 * texture and color to their starting values; does nothing when nothing is pending.
	 */
	protected void endDraw() {
		if (partCount > 0) {
			AtomicPaint newAtom = new AtomicPaint();
			newAtom.owner = this;
			newAtom.texture = currentTexture;

			// Three vertices per triangle: 4 pending triangles give 12 vertices from 24 shorts.
			newAtom.vertexCount = partCount * 3;

			if (currentTexture != null) {
				// Untextured batches get no texture buffer; draw reads texturePointer only when a
				// texture is bound.
				newAtom.texturePointer = wrap(textureCoords, 0, partCount * 6);
			}

			newAtom.vertexPointer = wrap(vertex, 0, partCount * 6);

			newAtom.isLines = false;

			addAtom(newAtom, colorTrans);

			currentTexture = null;
			this.colorTrans = 0xFFFFFFFF;
			partCount = 0;
		}
	}

	/**
	 * Appends the other paint's batches by reference with their own colors, after flushing both.
	 * They stay owned by paint, so this paint's destroy does not release them.
	 */
	public void addDraw(GLPaint paint) {
		endDraw();
		paint.endDraw();
		// Grows to the combined count in one step when doubling is not enough, e.g. 10 slots with
		// 8 + 15 batches becomes 23.
		if (this.atomics.size() + paint.atomics.size() > atomicColors.length) {
			int[] newArr = new int[Math.max(atomicColors.length * 2,
					this.atomics.size() + paint.atomics.size())];
			System.arraycopy(atomicColors, 0, newArr, 0, atomicColors.length);
			this.atomicColors = newArr;
		}

		// Starts at the old size, so it must run before addAll changes it.
		System.arraycopy(paint.atomicColors, 0, this.atomicColors,
				this.atomics.size(), paint.atomics.size());
		this.atomics.addAll(paint.atomics);
	}

	/**
	 * Same merge, but every merged batch is drawn in color.
	 */
	public void addDraw(GLPaint paint, int color) {
		endDraw();
		paint.endDraw();
		if (this.atomics.size() + paint.atomics.size() > atomicColors.length) {
			int[] newArr = new int[Math.max(atomicColors.length * 2,
					this.atomics.size() + paint.atomics.size())];
			System.arraycopy(atomicColors, 0, newArr, 0, atomicColors.length);
			this.atomicColors = newArr;
		}

		Arrays.fill(this.atomicColors, this.atomics.size(), this.atomics.size()
				+ paint.atomics.size(), color);
		this.atomics.addAll(paint.atomics);
	}

	/**
	 * Appends a batch made elsewhere; its owner stays as it was, so destroy here leaves its
	 * buffers alone.
	 */
	public void addDraw(AtomicPaint paint, int color) {
		endDraw();
		if (this.atomics.size() + 1 > atomicColors.length) {
			int[] newArr = new int[atomicColors.length * 2];
			System.arraycopy(atomicColors, 0, newArr, 0, atomicColors.length);
			this.atomicColors = newArr;
		}

		this.atomicColors[this.atomics.size()] = color;
		this.atomics.add(paint);
	}

	/**
	 * Writes one axis-aligned quad as two triangles at the next free slot; destY is negated so
	 * screen y, growing down, becomes GL y, growing up. Example: 32x16 at (10,20) covers x 10..42,
	 * y -36..-20; with trans set it covers x 10..26, y -52..-20.
	 */
	protected void addRectVertex(int srcWidth, int srcHeight, int destX,
			int destY, boolean trans) {
		destY = -destY;
		if (!trans) {
			// Upper-left
			this.vertex[partCount * 6 + 0] = (short) destX;
			this.vertex[partCount * 6 + 1] = (short) (destY - srcHeight);

			// Upper-right
			this.vertex[partCount * 6 + 2] = (short) (destX + srcWidth);
			this.vertex[partCount * 6 + 3] = (short) (destY - srcHeight);

			// Bottom-left
			this.vertex[partCount * 6 + 4] = (short) destX;
			this.vertex[partCount * 6 + 5] = (short) destY;

			// Upper-right
			this.vertex[partCount * 6 + 6] = (short) (destX + srcWidth);
			this.vertex[partCount * 6 + 7] = (short) (destY - srcHeight);

			// Bottom-left
			this.vertex[partCount * 6 + 8] = (short) destX;
			this.vertex[partCount * 6 + 9] = (short) destY;

			// Bottom-right
			this.vertex[partCount * 6 + 10] = (short) (destX + srcWidth);
			this.vertex[partCount * 6 + 11] = (short) destY;
		} else {
			// Rotated: width and height swap
			this.vertex[partCount * 6 + 0] = (short) destX;
			this.vertex[partCount * 6 + 1] = (short) (destY);

			this.vertex[partCount * 6 + 2] = (short) (destX);
			this.vertex[partCount * 6 + 3] = (short) (destY - srcWidth);

			this.vertex[partCount * 6 + 4] = (short) (destX + srcHeight);
			this.vertex[partCount * 6 + 5] = (short) (destY);

			this.vertex[partCount * 6 + 6] = (short) (destX);
			this.vertex[partCount * 6 + 7] = (short) (destY - srcWidth);

			this.vertex[partCount * 6 + 8] = (short) (destX + srcHeight);
			this.vertex[partCount * 6 + 9] = (short) (destY);

			this.vertex[partCount * 6 + 10] = (short) (destX + srcHeight);
			this.vertex[partCount * 6 + 11] = (short) (destY - srcWidth);
		}
	}

	/**
	 * Copies count values into a buffer from GLBufferManager and calls reset on it before it is
	 * stored in a batch.
	 */
	private static GLFloatBuffer wrap(int[] array, int offset, int count) {
		GLFloatBuffer ret = GLBufferManager.allocFloatBuffer(count);

		ret.put(array, offset, count);
		ret.reset();

		return ret;
	}

	private static GLShortBuffer wrap(short[] array, int offset, int count) {
		GLShortBuffer ret = GLBufferManager.allocShortBuffer(count);

		ret.put(array, offset, count);
		ret.reset();

		return ret;
	}

	/**
	 * Flushes pending triangles, sets this paint's transform, then issues one glDrawArrays per
	 * batch in the order they were added.
	 */
	public void draw(GL10 gl) {
		// Draw last session
		endDraw();

		// Change matrix
		if (GLGraphics.newClipMode) {
			// Transform state is cached in static GLGraphics fields shared by all paints, so
			// consecutive paints with equal scale, clip and translation skip the viewport and
			// matrix calls.
			float tx = transX + transX2;
			float ty = transY + transY2;

			if (scale != GLGraphics.paintScale
					|| clip != GLGraphics.paintClip
					|| tx != GLGraphics.paintTransX
					|| ty != GLGraphics.paintTransY) {
				gl.glLoadIdentity();

				if (clip == null) {
					// Example 800x480, scale 1, tx = ty = 0: scale (1/400, 1/240), translate
					// (-400, +240), so screen (0,0) maps to (-1, 1), the top left, and (800,480),
					// stored as (800,-480), maps to (1,-1).
					gl.glViewport(0, 0, GLGraphics.screenWidth,
							GLGraphics.screenHeight);
					gl.glScalef(2f * scale / GLGraphics.screenWidth, 2f
							* scale / GLGraphics.screenHeight, 1);
					float dx = GLGraphics.screenWidth / (2f * scale) - tx
							/ scale;
					float dy = GLGraphics.screenHeight / (2f * scale) - ty
							/ scale;
					gl.glTranslatef(-dx, +dy, 0);
				} else {
					// The viewport is the clip rectangle in scaled screen pixels, flipped since GL
					// viewport y starts at the bottom; glScalef then fits clip.width by
					// clip.height units into it, so scale acts through the viewport and the
					// translation.
					gl.glViewport((int)(clip.x * scale), (int)(GLGraphics.screenHeight - clip.y
							* scale - clip.height * scale), (int) (clip.width * scale),
							(int) (clip.height * scale));
					gl.glScalef(2f / clip.width, 2f / clip.height, 1);
					float dx = clip.x + clip.width / 2f - tx / scale;
					float dy = clip.y + clip.height / 2f - ty / scale;
					gl.glTranslatef(-dx, +dy, 0);
				}

				GLGraphics.paintScale = scale;
				GLGraphics.paintClip = clip;
				GLGraphics.paintTransX = tx;
				GLGraphics.paintTransY = ty;
			}
		} else {
			// Without newClipMode the identity is always reloaded; viewport and scale are set only
			// when scale or clip differ from the cached values, and this branch never updates the
			// cache.
			gl.glLoadIdentity();

			if (scale == GLGraphics.paintScale && clip == GLGraphics.paintClip) {
				if (clip == null) {
					float dx = GLGraphics.screenWidth / 2f - transX - transX2;
					float dy = GLGraphics.screenHeight / 2f - transY - transY2;
					gl.glTranslatef(-dx / scale, +dy / scale, 0);
				} else {
					float dx = clip.x + clip.width / 2f - transX - transX2;
					float dy = clip.y + clip.height / 2f - transY - transY2;
					gl.glTranslatef(-dx / scale, +dy / scale, 0);
				}
			} else {
				if (clip == null) {
					gl.glViewport(0, 0, GLGraphics.screenWidth,
							GLGraphics.screenHeight);
					gl.glScalef(2f * scale / GLGraphics.screenWidth, 2f
							* scale / GLGraphics.screenHeight, 1);
					float dx = GLGraphics.screenWidth / 2f - transX - transX2;
					float dy = GLGraphics.screenHeight / 2f - transY - transY2;
					gl.glTranslatef(-dx / scale, +dy / scale, 0);
				} else {
					gl.glViewport((int)(clip.x), (int)(GLGraphics.screenHeight - clip.y
							- clip.height), (int) (clip.width), (int) (clip.height));
					gl.glScalef(2f * scale / clip.width, 2f * scale
							/ clip.height, 1);
					float dx = clip.x + clip.width / 2f - transX - transX2;
					float dy = clip.y + clip.height / 2f - transY - transY2;
					gl.glTranslatef(-dx / scale, +dy / scale, 0);
				}
			}
		}

		// Draw
		int count = atomics.size();
		for (int i = 0; i < count; i++) {
			AtomicPaint ap = atomics.get(i);

			// Texture and color are compared with the last values set by any paint, so repeated
			// state changes are skipped; a null texture disables texturing.
			if (ap.texture != GLGraphics.paintTexture) {
				GLGraphics.paintTexture = ap.texture;
				if (GLGraphics.paintTexture != null) {
					gl.glEnable(GL10.GL_TEXTURE_2D);
					GLGraphics.paintTexture.bind(gl);
				} else
					gl.glDisable(GL10.GL_TEXTURE_2D);
			}

			if (atomicColors[i] != GLGraphics.paintColor) {
				GLGraphics.paintColor = atomicColors[i];

				setColorTrans(gl, GLGraphics.paintColor);
			}

			// Line and untextured batches leave texturing disabled, so only textured batches set a
			// coordinate pointer.
			if (GLGraphics.paintTexture != null) {
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,
						ap.texturePointer.getBuffer());
			}
			gl.glVertexPointer(2, GL10.GL_SHORT, 0, ap.vertexPointer.getBuffer());

			if (ap.isLines)
				gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, ap.vertexCount);
			else
				gl.glDrawArrays(GL10.GL_TRIANGLES, 0, ap.vertexCount);
		}
	}

	private void setColorTrans(GL10 gl, int color) {
		// Color is ARGB; the 0xFF mask strips the sign bits >> brings into alpha. Example
		// 0x80FF0000 gives alpha 128/255 ≈ 0.50, red 1, green and blue 0.
		int alpha = color >> 24 & 0xFF;
		int red = color >> 16 & 0xFF;
		int green = color >> 8 & 0xFF;
		int blue = color & 0xFF;

		gl.glColor4f(red / 255f, green / 255f, blue / 255f, alpha / 255f);
	}

	/**
	 * Releases buffers of batches this paint created and empties the list; pending triangles stay,
	 * which clear also resets.
	 */
	public void destroy() {
		// Only release buffers created by this paint
		int size = atomics.size();
		for (int i = 0; i < size; i++) {
			AtomicPaint ap = atomics.get(i);
			if (ap.owner == this) {
				if (ap.texturePointer != null)
					GLBufferManager.release(ap.texturePointer);
				GLBufferManager.release(ap.vertexPointer);
			}
		}
		atomics.clear();
	}
}
