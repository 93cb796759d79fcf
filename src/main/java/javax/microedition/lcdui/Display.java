package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/**
 * The display of a MIDlet; the GameActivity that created the MIDlet gives it the means to show
 * screens.
 */
public abstract class Display {
	public static Display getDisplay(MIDlet m) {
		return m.display;
	}

	public abstract void setCurrent(Displayable d);
}
