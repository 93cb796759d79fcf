package com.tordetix.android.opengl;

import java.util.Arrays;

/**
 * Plays the game's part: batches a few frames of one texture, a rotated one, triangles and a line
 * strip, draws them into the stand-in GL10 and prints the calls.
 */
public class GLPaintExample {
	public static void main(String[] args) {
		GLGraphics.newClipMode = true;
		GLGraphics.screenWidth = 480;
		GLGraphics.screenHeight = 800;
		// a 64x64 texture with two frames: 32x16 at the top-left, 16x16 below it
		GLTextureWrapper sheet = new GLTextureWrapper(new GLTexture(1), 64, 64,
				new int[] { 0, 0, 32, 16, 0, 16, 16, 16 });

		GLPaint paint = new GLPaint(0, 0, 1, null);
		paint.addDraw(sheet, 0, 0, 10, 10, 0xFFFFFFFF);
		paint.addDraw(sheet, 1, 2, 50, 10, 0xFFFFFFFF);
		paint.addDrawRotate(sheet, 0, 16, 8, 45, 100, 100, 0x80FFFFFF);
		paint.addDraw(new short[] { 0, -200, 40, -200, 20, -240 }, 0, 6, 0xFFFF0000);
		paint.drawLines(new short[] { 0, -300, 100, -300, 100, -400 }, 0, 6, 0xFF00FF00);

		GLRecorder gl = new GLRecorder();
		paint.draw(gl.gl());
		int run = 0;
		for (String call : gl.calls) {
			System.out.println(call);
			if (call.startsWith("glDrawArrays")) {
				System.out.println("  vertices " + Arrays.toString(gl.vertices.get(run)));
				if (gl.texCoords.get(run) != null)
					System.out.println("  texture " + Arrays.toString(gl.texCoords.get(run)));
				run++;
			}
		}
	}
}
