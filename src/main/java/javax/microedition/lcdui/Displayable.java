package javax.microedition.lcdui;

import java.util.ArrayList;
import java.util.List;

/**
 * A MIDP screen: a title, its commands in the order they were added, and their listener.
 */
public abstract class Displayable {
	protected String title;
	private final List<Command> commands = new ArrayList<Command>();
	private CommandListener listener;

	public String getTitle() {
		return title;
	}

	public void addCommand(Command cmd) {
		commands.add(cmd);
	}

	public List<Command> getCommands() {
		return commands;
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	public CommandListener getCommandListener() {
		return listener;
	}
}
