/*
 * A screen with only a title, set by the constructor.
 */
package javax.microedition.lcdui;

public class Form extends Displayable {
	public Form(String title) {
		this.title = title;
	}
}
