package com.tordetix.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows MIDP screens on a GameActivity: an Alert as a dialog, a Form as the content view.
 */
public class GameDisplay extends Display {
	private final GameActivity activity;

	public GameDisplay(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setCurrent(final Displayable d) {
		final Displayable previous = activity.curDisplay;
		activity.curDisplay = d;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (d instanceof Alert) {
					showAlert((Alert) d, previous);
				} else if (d instanceof Form) {
					activity.setContentView(getLayoutId("midpform"));
					activity.setTitle(d.getTitle());
				}
			}
		});
	}

	/**
	 * The id of the layout of that name in the R class that getLayoutClass() gives.
	 */
	private int getLayoutId(String name) {
		try {
			return Class.forName(activity.getLayoutClass().getName() + "$layout").getField(name)
					.getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * One button a command, in the order they were added. Once the dialog has closed, the screen
	 * that was current before is current again.
	 */
	private void showAlert(final Alert alert, final Displayable previous) {
		LinearLayout buttons = new LinearLayout(activity);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(alert.getTitle())
				.setMessage(alert.getString()).setView(buttons).create();
		for (final Command cmd : alert.getCommands()) {
			Button button = new Button(activity);
			button.setText(cmd.getLabel());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (alert.getCommandListener() != null)
						alert.getCommandListener().commandAction(cmd, alert);
				}
			});
			buttons.addView(button);
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface di) {
				if (activity.curDisplay == alert)
					activity.curDisplay = previous;
			}
		});
		dialog.show();
	}
}
