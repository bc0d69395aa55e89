/*
 * Gates login on a stored consent flag. When the "policy" preferences already hold "agreed" as
 * true, it calls login at once. Otherwise it shows a dialog: the agree button stores the flag and
 * logs in, and the decline button finishes the activity. The dialog therefore appears on each
 * start until the user first agrees.
 */
package fun.raldatec.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class UtilPolicy {

    private static final String PREFS = "policy";
    private static final String KEY_AGREED = "agreed";

    public void check(MainActivity context) {
        // Final because the anonymous click listener captures it.
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            context.login();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎进入游戏！为了提供实名认证、防沉迷和广告奖励服务，我们会收集设备标识、设备型号和系统版本等信息，并在本机保存游戏存档。请阅读并同意《用户协议》与《隐私政策》后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved asynchronously and login proceeds without waiting for
                        // the disk write.
                        prefs.edit().putBoolean(KEY_AGREED, true).apply();
                        context.login();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                    }
                })
                .create()
                .show();
    }
}
