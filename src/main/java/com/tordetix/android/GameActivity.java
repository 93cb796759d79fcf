package com.tordetix.android;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.tordetix.core.entry.GameMain;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Runs the game's MIDlet on Android: creates and starts it, and shows the MIDP screens that its
 * Display makes current.
 */
public abstract class GameActivity extends Activity {
	/** The game's own view, shown while no MIDP screen covers it */
	public View defaultView;

	/** The MIDP screen that Display.setCurrent made current last */
	public Displayable curDisplay;

	/** The game's MIDlet */
	public MIDlet midlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		midlet = new GameMain();
		midlet.display = new GameDisplay(this);
		midlet.startApp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activeStateChanged(false);
	}

	@Override
	protected void onPause() {
		activeStateChanged(true);
		super.onPause();
	}

	/**
	 * The line-1 number, null when the phone has none.
	 */
	public String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}

	protected abstract boolean onKeyMenuDown();

	protected abstract boolean onKeyBackDown();

	protected abstract boolean onKeyVolumeDown();

	protected abstract boolean onKeyVolumeUp();

	protected abstract void activeStateChanged(boolean isInBackground);

	protected abstract Class<?> getLayoutClass();

	public abstract void startAPNS();

	public abstract void stopAPNS();

	public abstract boolean isServiceRunning(String name);

	public abstract int playSoundEffect(String url);

	public abstract int playSoundEffect(int resId);

	public abstract void createSoundEffect(String url);

	public abstract void createSoundEffect(int resId);

	public abstract byte[] findResource(String url);
}
