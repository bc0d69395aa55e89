/*
 * Builds a non-cancelable dialog in code with a message and one button. The caller must set the
 * play flag and the text before the dialog is first shown, because onCreate reads both while
 * building the view. With the flag set, the button dismisses the dialog and reports init success
 * to the listener held by RealNameSDKManager. Without it, the button finishes that manager's
 * context when it is an Activity and then ends the process. setIsPlay also stores the flag in
 * preferences under "isPlay".
 */
package com.game.realname.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.realname.sdk.RealNameSDKManager;
import com.game.realname.sdk.util.DensityUtil;
import com.game.realname.sdk.util.Util;

/**
 * 防沉迷提示框：可游戏时进入游戏，不可游戏时退出游戏
 */
public class HintMsgDialog extends Dialog {

    /**
     * Defaults to false, so a dialog whose flag was never set shows the exit button.
     */
    private boolean isPlay;
    private String textStr = "";

    public HintMsgDialog(Context context, int theme) {
        super(context, theme);
        // With cancel off, neither the back key nor an outside touch can close the dialog, so one
        // of the two button paths always runs.
        setCancelable(false);
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
        Util.putBoolean(getContext(), "isPlay", isPlay);
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 20 dp converted to pixels for all four sides; on a display with density 3.0 this is 60
        // px.
        int padding = DensityUtil.dip2px(getContext(), 20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView text = new TextView(getContext());
        text.setText(textStr);
        text.setTextColor(Color.BLACK);
        text.setTextSize(16);
        root.addView(text);

        Button button = new Button(getContext());
        // The label is fixed when the view is built, but onClick reads isPlay at click time, so
        // calling setIsPlay after showing changes the action without changing the label.
        button.setText(isPlay ? "进入游戏" : "退出游戏");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (isPlay) {
                    RealNameSDKManager.mInitListener.initSuccess();
                } else {
                    if (RealNameSDKManager.mContext instanceof Activity) {
                        ((Activity) RealNameSDKManager.mContext).finish();
                    }
                    System.exit(0);
                }
            }
        });
        root.addView(button);
        setContentView(root);
    }
}
