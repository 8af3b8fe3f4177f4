/*
 * Reads the clipboard text through the activity stored by PlatformUc.initPlatform, returning an
 * empty string when there is none.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
	public static String getClipText()
    {
    	// Requires PlatformUc.initPlatform to have run first, since a null _gameActivity makes
    	// this line throw.
    	ClipboardManager clipboard = (ClipboardManager)PlatformUc._gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);  
        CharSequence text = clipboard.getText();
        return text == null ? "" : text.toString();  
    } 
}
