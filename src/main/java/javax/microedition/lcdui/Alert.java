/*
 * Keeps only the title and text; the image and alert type are not stored.
 */
package javax.microedition.lcdui;

public class Alert extends Displayable {
	private final String text;

	public Alert(String title, String alertText, Image alertImage, AlertType alertType) {
		this.title = title;
		this.text = alertText;
	}

	public String getString() {
		return text;
	}
}
