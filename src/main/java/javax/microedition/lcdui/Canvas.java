package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {
	/** The game draws with OpenGL */
	public static boolean openglMode;
	/** OpenGL is used even where the device would fall back */
	public static boolean forceOpenGL;
}
