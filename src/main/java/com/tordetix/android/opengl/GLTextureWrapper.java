package com.tordetix.android.opengl;

/**
 * A texture cut into frames: each frame's area is x, y, width, height in texture pixels.
 */
public class GLTextureWrapper {
	/**
	 * Where the six vertices of GLPaint.addRectVertex land on the screen, as (x, y) of the
	 * frame's placed rectangle: 0 left or top, 1 right or bottom.
	 */
	private static final int[] CORNERS = { 0, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 0 };
	/** The same for transforms 4 to 7, with x and y swapped as width and height are */
	private static final int[] CORNERS_SWAPPED = { 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1 };

	public GLTexture texture;

	private final int width;
	private final int height;
	private final int[] areas;

	public GLTextureWrapper(GLTexture texture, int width, int height, int[] areas) {
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.areas = areas;
	}

	public int getAreaWidth(int frame) {
		return areas[frame * 4 + 2];
	}

	public int getAreaHeight(int frame) {
		return areas[frame * 4 + 3];
	}

	/**
	 * Writes the frame's texture coordinates, as floats' bits, for the six vertices of one quad,
	 * turned or mirrored as MIDP's Sprite transform trans defines. Texture row 0 is the image's
	 * top.
	 */
	public void getAreaParam(int frame, int trans, int[] coords, int offset) {
		int[] corners = trans >= 4 ? CORNERS_SWAPPED : CORNERS;
		for (int i = 0; i < 12; i += 2) {
			// Bit 1 mirrors the frame's x, bit 0 its y; from 4 on they come from the screen's y
			// and x.
			int u = (trans & 2) != 0 ? 1 - corners[i] : corners[i];
			int v = (trans & 1) != 0 ? 1 - corners[i + 1] : corners[i + 1];
			coords[offset + i] = Float.floatToRawIntBits((areas[frame * 4] + u * getAreaWidth(frame))
					/ (float) width);
			coords[offset + i + 1] = Float.floatToRawIntBits((areas[frame * 4 + 1] + v
					* getAreaHeight(frame)) / (float) height);
		}
	}
}
