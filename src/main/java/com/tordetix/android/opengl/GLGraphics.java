package com.tordetix.android.opengl;

/**
 * The draw state shared by all paints: the screen, and what was last applied to the GL context,
 * so that GLPaint.draw changes only what differs.
 */
public class GLGraphics {
	/** Viewport and matrix are set from the paint's own scale, clip and translation */
	public static boolean newClipMode;

	public static int screenWidth;
	public static int screenHeight;

	public static float paintScale;
	public static GLRectangle paintClip;
	public static float paintTransX;
	public static float paintTransY;

	/** Bound texture; null while GL_TEXTURE_2D is disabled, as it starts */
	public static GLTexture paintTexture;

	/** Current color, ARGB; GL starts with opaque white */
	public static int paintColor = 0xFFFFFFFF;
}
