/*
 * Adapts a Java ME (MIDP) game runtime to an Android activity that shows a splash layout and
 * handles lifecycle and hardware keys. Before the base activity is created, it stores the phone
 * number, device id and current screen-off timeout as script VM globals and switches the canvas to
 * OpenGL. On resume it overrides the system screen timeout, and on pause it restores the saved
 * value. The back key is routed to the shown Form's back command, or else to a quit-confirmation
 * alert. Sound and push hooks are empty stubs, and resource lookups go to the game's resource
 * manager.
 */
package com.tordetix.android.mzx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tordetix.android.GameActivity;
import com.tordetix.core.entry.GameMain;
import com.tordetix.core.script.GTLManager;
import com.tordetix.core.script.VMExcutor;
import com.tordetix.core.world.EventManager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import kip.sprite.GameRole;

public class MzxActivity extends GameActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The VM globals and the Canvas OpenGL flags are set before super.onCreate, so the base
		// activity's setup already sees them.
		beforeOnCreate();
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.splash, null, false);
		defaultView = view;
        setContentView(view);
	}
	private void beforeOnCreate() {
		String v = this.getPhoneNumber();
		// A null phone number is stored as an empty string, so varPhoneNumber is always set.
		if (v == null)
			v = "";
		VMExcutor.setGlobalValue("varPhoneNumber", v);
		v = this.getTelephonyDeviceId();
		// A null or empty device id leaves varClientSerial unset.
		if(v != null && v.length() > 0){
			VMExcutor.setGlobalValue("varClientSerial", v);
		}
		Canvas.openglMode = true;
		Canvas.forceOpenGL = true;
		// remember the system screen timeout so it can be restored on pause
		int timeout = 0;
		// If the setting is missing, timeout stays 0, and 0 is what gets saved and later restored.
		try {
			timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		VMExcutor.setGlobalValue("varScreenOffTimeout", timeout);
	}
	@Override
	protected void onResume() {
		// keep the screen on while the game is in the foreground
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
		super.onResume();
	}
	@Override
	protected void onPause() {
		// Restores the timeout saved in beforeOnCreate, undoing the -1 written in onResume.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, VMExcutor.getGlobalInt("varScreenOffTimeout"));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		// The soft keyboard is hidden only when a view has focus, because its window token is
		// needed.
		if(imm.isActive() && focus != null){
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onPause();
	}
	@Override
	protected boolean onKeyMenuDown() {
		return true;
	}
	@Override
    protected boolean onKeyBackDown() {
		// The dialog asks "Are you sure you want to quit the game?" with Confirm (STOP) and Cancel
		// (BACK) commands.
		Alert alert = new Alert("提示", "确定要退出游戏吗？", null, AlertType.INFO);
		alert.addCommand(new Command("确认", Command.STOP, 0));
		alert.addCommand(new Command("取消", Command.BACK, 0));
		alert.setCommandListener(new CommandListener() {
			@Override
			public void commandAction(Command cmd, Displayable d) {
				// Only the Confirm label acts; Cancel runs nothing in this listener.
				if("确认".equals(cmd.getLabel())){
					// If a VM game named "game_init" exists, the activity finishes; otherwise
					// event 20131 is queued for the game.
					if(GTLManager.getVMGame("game_init") != null){
                        finish();
					}else{
						EventManager.addEvent(20131, 1, false);
					}
				}
			}
		});
		Display.getDisplay(midlet).setCurrent(alert);
        // Returning true consumes the back key, so the base class does not close the activity.
        return true;
    }

    @Override
    protected void activeStateChanged(boolean isInBackground) {
    }
	public String getTelephonyDeviceId() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
		return tm.getDeviceId();
	}
	@Override
	protected boolean onKeyVolumeDown() {
		return false;
	}
	@Override
	protected boolean onKeyVolumeUp() {
		return false;
	}
	@Override
	protected Class<?> getLayoutClass() {
		return R.class;
	}
	public int getRoleX(){
		// Returns 0 while no role exists.
		return GameRole.role == null ? 0 : GameRole.role.getX();
	}
	public int getRoleY(){
		return GameRole.role == null ? 0 : GameRole.role.getY();
	}
	public void openWebView(String url){
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	@Override
	public void startAPNS() {
	}
	@Override
	public void stopAPNS() {
	}
	@Override
	public boolean isServiceRunning(String name) {
		return false;
	}
	@Override
	public int playSoundEffect(String url) {
		return 0;
	}
	@Override
	public void createSoundEffect(String url) {
	}
	@Override
	public byte[] findResource(String url) {
		return GameMain.resourceManager.findResource(url);
	}
	@Override
	public int playSoundEffect(int resId) {
		return 0;
	}
	@Override
	public void createSoundEffect(int resId) {
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When back is released over a Form, event 20140 is queued, and the key event is always
		// passed on.
		if(event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& curDisplay instanceof Form){
			EventManager.addEvent(20140, 0, false);
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(curDisplay instanceof Form){
				// route the back key to the form's own back command, or a synthetic one
				Form form = (Form)curDisplay;
				boolean find = false;
				// The first command whose label starts or ends with "返回" is fired. For example,
				// with labels "确定" and "返回上页", the second one fires.
				for(Command cmd : form.getCommands()){
					String s = cmd.getLabel();
					if(s.startsWith("返回") || s.endsWith("返回")){
						form.getCommandListener().commandAction(cmd, form);
						find = true;
						break;
					}
				}
				if(!find){
					// No matching command, so a synthetic "返回" command of type 0 goes to the same
					// listener.
					Command cmd = new Command("返回", 0, 0);
					form.getCommandListener().commandAction(cmd, form);
				}
				return true;
			}else{
			    return onKeyBackDown();
			}
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			// The return values of the menu and volume handlers are ignored, and these keys still
			// reach super.onKeyDown.
			onKeyMenuDown();
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			onKeyVolumeDown();
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			onKeyVolumeUp();
		}
		return super.onKeyDown(keyCode, event);
	}

}
