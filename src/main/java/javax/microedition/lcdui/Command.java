/*
 * A command keeps only its label; the type and priority are not stored.
 */
package javax.microedition.lcdui;

public class Command {
	public static final int BACK = 2;
	public static final int STOP = 6;

	private final String label;

	public Command(String label, int commandType, int priority) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
