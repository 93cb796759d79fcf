/*
 * Drives MzxActivity under Robolectric and checks its dealings with Android: phone and settings
 * values copied into VM globals, the screen timeout and keyboard on resume and pause, the back,
 * menu and volume keys, MIDP forms and alerts shown through GameDisplay, and small helpers. Game
 * events are read by draining EventManager. VM globals, GameRole.role and the Canvas flags are
 * static, so tests drain, seed or reset them before asserting.
 */
package com.tordetix.android.mzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.tordetix.core.script.GTLManager;
import com.tordetix.core.script.VMExcutor;
import com.tordetix.core.world.EventManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import kip.sprite.GameRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class MzxActivityTest {
	/**
	 * Services of the test's application; the launch tests set values on them before the activity
	 * starts.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final ContentResolver settings = app.getContentResolver();
	private final TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	/** The labels of the commands that reached a listener */
	private final List<String> commands = new ArrayList<String>();
	/**
	 * Keeps each received label in order, so tests can compare the sequence of dispatches.
	 */
	private final CommandListener recorder = new CommandListener() {
		@Override
		public void commandAction(Command c, Displayable d) {
			commands.add(c.getLabel());
		}
	};

	/**
	 * setup runs create, start and resume, so the MIDlet has started and onResume has run before a
	 * test looks.
	 */
	private static MzxActivity launch() {
		return Robolectric.buildActivity(MzxActivity.class).setup().get();
	}

	/**
	 * A full press; some handling waits for the key-up, as the form test shows.
	 */
	private static void press(MzxActivity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * Clicks the child at that index in the latest dialog's button row, then runs the main
	 * looper's queued work so that the dismissal has finished before the dialog is checked as
	 * closed.
	 */
	private static void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((ViewGroup) shadowOf(dialog).getView()).getChildAt(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Drains EventManager and keeps only the ids; calling it also throws away earlier events,
	 * which gives a test a clean queue.
	 */
	private static List<Integer> events() {
		List<Integer> ids = new ArrayList<Integer>();
		for (EventManager.Event e : EventManager.takeEvents())
			ids.add(e.id);
		return ids;
	}

	/**
	 * Expects the line-1 number, device id and screen-off timeout in VM globals, both OpenGL flags
	 * set, and defaultView as the content's first child.
	 */
	@Test
	public void launchStoresThePhoneInGlobalsSetsOpenGLAndShowsTheSplash() {
		shadowOf(phone).setLine1Number("13800138000");
		shadowOf(phone).setDeviceId("860000000000001");
		Settings.System.putInt(settings, "screen_off_timeout", 30000);
		// Cleared first, so that only the launch can make them true.
		Canvas.openglMode = Canvas.forceOpenGL = false;
		MzxActivity activity = launch();
		assertEquals("13800138000", VMExcutor.getGlobalValue("varPhoneNumber"));
		assertEquals("860000000000001", VMExcutor.getGlobalValue("varClientSerial"));
		assertEquals(30000, VMExcutor.getGlobalValue("varScreenOffTimeout"));
		assertTrue(Canvas.openglMode && Canvas.forceOpenGL);
		assertSame(activity.defaultView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}

	/**
	 * With no number, device id or timeout, expects an empty number, a timeout of 0 and the serial
	 * left as it was.
	 */
	@Test
	public void launchWithoutNumberDeviceIdOrTimeout() {
		// Seeded, because globals outlive a test, to show that a missing device id leaves the
		// serial alone.
		VMExcutor.setGlobalValue("varClientSerial", "earlier");
		launch();
		assertEquals("", VMExcutor.getGlobalValue("varPhoneNumber"));
		assertEquals("earlier", VMExcutor.getGlobalValue("varClientSerial"));
		assertEquals(0, VMExcutor.getGlobalValue("varScreenOffTimeout"));
	}

	/** Robolectric's input method is never active; a phone's is while a view takes text */
	@Implements(InputMethodManager.class)
	public static class ActiveInputMethodManager extends ShadowInputMethodManager {
		@Implementation
		@Override
		protected boolean isActive() {
			return true;
		}
	}

	/**
	 * Expects the timeout at -1 once the activity has resumed and back at 15000 after pause, with
	 * the keyboard that was shown now hidden.
	 */
	@Test
	@Config(shadows = ActiveInputMethodManager.class)
	public void resumeKeepsTheScreenOnAndPauseRestoresTheTimeoutAndHidesTheKeyboard() throws Exception {
		Settings.System.putInt(settings, "screen_off_timeout", 15000);
		ActivityController<MzxActivity> controller = Robolectric.buildActivity(MzxActivity.class).setup();
		assertEquals(-1, Settings.System.getInt(settings, "screen_off_timeout"));
		EditText edit = new EditText(controller.get());
		shadowOf(controller.get()).setCurrentFocus(edit);
		InputMethodManager imm = (InputMethodManager) controller.get().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, 0);
		controller.pause();
		assertEquals(15000, Settings.System.getInt(settings, "screen_off_timeout"));
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	/**
	 * Cancel posts nothing. Confirm posts event 20131 and keeps the activity until a game_init VM
	 * game is registered, after which confirm finishes it.
	 */
	@Test
	public void backOnTheGameScreenAsksBeforeExiting() {
		MzxActivity activity = launch();
		// Drops the events that the launch posted.
		events();
		press(activity, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage());
		ViewGroup buttons = (ViewGroup) shadowOf(dialog).getView();
		assertEquals("确认", ((Button) buttons.getChildAt(0)).getText());
		assertEquals("取消", ((Button) buttons.getChildAt(1)).getText());

		click(1);
		assertTrue(events().isEmpty());
		press(activity, KeyEvent.KEYCODE_BACK);
		click(0);
		assertEquals(Arrays.asList(20131), events());
		assertFalse(activity.isFinishing());

		GTLManager.addVMGame("game_init", new Object());
		press(activity, KeyEvent.KEYCODE_BACK);
		click(0);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Back goes to the first command of type BACK and skips the STOP one added before it. The
	 * listener hears it on key-down, while event 20140 waits for key-up. A form without commands
	 * sends a command labelled 返回 instead, with no exit dialog.
	 */
	@Test
	public void backOnAFormGoesToItsBackCommand() {
		MzxActivity activity = launch();
		Form form = new Form("设置");
		form.addCommand(new Command("确定", Command.STOP, 0));
		form.addCommand(new Command("返回游戏", Command.BACK, 0));
		form.addCommand(new Command("上一页返回", Command.BACK, 0));
		form.setCommandListener(recorder);
		// The test runs on the main thread, where runOnUiThread runs the runnable at once, so the
		// form is already shown on the next line.
		Display.getDisplay(activity.midlet).setCurrent(form);
		assertEquals("设置", activity.getTitle());
		assertNotNull(activity.findViewById(R.id.midpform));
		events();

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("返回游戏"), commands);
		assertTrue(events().isEmpty());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList(20140), events());

		Form bare = new Form("帮助");
		bare.setCommandListener(recorder);
		Display.getDisplay(activity.midlet).setCurrent(bare);
		press(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(Arrays.asList("返回游戏", "返回"), commands);
		assertFalse(activity.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Expects one button per command, in the order added, and the clicked command sent to the
	 * listener. After dismissal, GameDisplay's dismiss listener makes the form current again.
	 */
	@Test
	public void alertButtonsFollowItsCommandsAndTheEarlierScreenReturnsOnClose() {
		MzxActivity activity = launch();
		Form form = new Form("设置");
		Display.getDisplay(activity.midlet).setCurrent(form);
		Alert alert = new Alert("选择", "哪一个？", null, AlertType.INFO);
		for (String label : new String[] { "一", "二", "三" })
			alert.addCommand(new Command(label, Command.STOP, 0));
		alert.setCommandListener(recorder);
		Display.getDisplay(activity.midlet).setCurrent(alert);
		// setCurrent sets curDisplay itself, before the posted dialog work.
		assertSame(alert, activity.curDisplay);
		ViewGroup buttons = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(3, buttons.getChildCount());
		assertEquals("三", ((Button) buttons.getChildAt(2)).getText());
		click(1);
		assertEquals(Arrays.asList("二"), commands);
		assertSame(form, activity.curDisplay);
	}

	/**
	 * Records each key handler it reaches, then defers to MzxActivity's own.
	 */
	public static class KeyCountingActivity extends MzxActivity {
		final List<String> handled = new ArrayList<String>();

		@Override
		protected boolean onKeyMenuDown() {
			handled.add("menu");
			return super.onKeyMenuDown();
		}

		@Override
		protected boolean onKeyVolumeDown() {
			handled.add("volume down");
			return super.onKeyVolumeDown();
		}

		@Override
		protected boolean onKeyVolumeUp() {
			handled.add("volume up");
			return super.onKeyVolumeUp();
		}
	}

	/**
	 * Expects the menu, volume-down and volume-up handlers reached in that order through
	 * onKeyDown.
	 */
	@Test
	public void menuAndVolumeKeysRunTheirHandlersThenTheActivitysOwn() {
		KeyCountingActivity activity = Robolectric.buildActivity(KeyCountingActivity.class).setup().get();
		// the menu handler says true, but Activity's own handling gives the answer
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(Arrays.asList("menu", "volume down", "volume up"), activity.handled);
	}

	/**
	 * A null GameRole.role gives 0, 0; a role placed at 120, 45 gives those values.
	 */
	@Test
	public void roleIsAtItsPositionAndAtZeroWithoutOne() {
		MzxActivity activity = launch();
		GameRole.role = null;
		assertEquals(0, activity.getRoleX());
		assertEquals(0, activity.getRoleY());
		GameRole.role = new GameRole();
		GameRole.role.setPosition(120, 45);
		assertEquals(120, activity.getRoleX());
		assertEquals(45, activity.getRoleY());
	}

	/**
	 * Looks up a class-path resource by absolute path; trim strips surrounding whitespace, and a
	 * missing path gives null.
	 */
	@Test
	public void findResourceGivesTheBytesOrNull() {
		MzxActivity activity = launch();
		assertEquals("sdk=35", new String(activity.findResource("/robolectric.properties")).trim());
		assertNull(activity.findResource("/no/such/resource"));
	}

	/**
	 * Expects the device id that was set on the phone.
	 */
	@Test
	public void deviceIdIsThePhones() {
		shadowOf(phone).setDeviceId("860000000000002");
		assertEquals("860000000000002", launch().getTelephonyDeviceId());
	}

	/**
	 * Two different URLs, so a fixed URL would fail; each must start WebActivity, which loads it
	 * into the WebView it set as its content.
	 */
	@Test
	public void openWebViewLoadsThatUrl() {
		MzxActivity activity = launch();
		for (String url : new String[] { "http://localhost/a.html", "http://localhost/b.html" }) {
			activity.openWebView(url);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
			WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
			WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(url, shadowOf(view).getLastLoadedUrl());
		}
	}
}
