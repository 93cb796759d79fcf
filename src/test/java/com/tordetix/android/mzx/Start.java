/*
 * Launches MzxActivity under Robolectric through resume and visibility, then prints its title and
 * its content view tree, one view per line. Children are indented by two spaces and the text of
 * text views is quoted; nothing is asserted.
 */
package com.tordetix.android.mzx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric plays Android, the host that launches MzxActivity; this prints what its
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MzxActivity activity = Robolectric.buildActivity(MzxActivity.class).setup().visible().get();
		System.out.println("title: " + activity.getTitle());
		print(activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName()
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		// Because the instanceof check comes first in the condition, a view that is not a group
		// ends the loop before any cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
