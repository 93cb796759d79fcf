package javax.microedition.midlet;

import javax.microedition.lcdui.Display;

/**
 * A MIDP application, created and started by the GameActivity that runs it.
 */
public abstract class MIDlet {
	/** The display of the GameActivity that created this MIDlet */
	public Display display;

	public abstract void startApp();
}
