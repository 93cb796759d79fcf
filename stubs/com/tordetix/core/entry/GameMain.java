package com.tordetix.core.entry;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the game's entry, which is not in this repository: the MIDlet that GameActivity
 * starts, and the resources that it reads from its class path, as a MIDlet reads its jar.
 */
public class GameMain extends MIDlet {
	public static ResourceManager resourceManager;

	public static class ResourceManager {
		/** The bytes of that resource, null when there is none. */
		public byte[] findResource(String url) {
			try (InputStream in = GameMain.class.getResourceAsStream(url)) {
				return in == null ? null : in.readAllBytes();
			} catch (IOException e) {
				return null;
			}
		}
	}

	@Override
	public void startApp() {
		resourceManager = new ResourceManager();
	}
}
