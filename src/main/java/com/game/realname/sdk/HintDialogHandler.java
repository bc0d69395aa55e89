/*
 * Shows a dialog on the thread of the Looper it is built with, telling the player that play is not
 * allowed now, using the stored not_play_text and the RnsdkCustomDialog style looked up by name.
 */
package com.game.realname.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.game.realname.sdk.ui.HintMsgDialog;
import com.game.realname.sdk.util.Util;

/**
 * 在指定 Looper 所在线程弹出不可游戏的提示框
 */
class HintDialogHandler extends Handler {

	private final Context context;


	HintDialogHandler(Looper looper, Context context) {
		super(looper);
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			int resId = context.getResources().getIdentifier("RnsdkCustomDialog",
					"style",context.getPackageName());
			HintMsgDialog dialog = new HintMsgDialog(context,resId);
			dialog.setIsPlay(false);
			dialog.setTextStr(Util.getString(context,"not_play_text",""));
			dialog.show();
		} catch(Exception e){

		}
	}
};
