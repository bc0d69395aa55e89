/*
 * Runs the real-name (anti-addiction) SDK check as soon as it is constructed. On success it starts
 * ad setup through MainActivity.initAd; on error it shows a dialog saying the anti-addiction check
 * failed, which cannot be cancelled and whose only button finishes the activity. Ads are therefore
 * never initialised unless this check passes.
 */
package fun.raldatec.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.game.realname.sdk.RealNameSDKManager;
import com.game.realname.sdk.util.OnInitListener;

public class UtilLogin {

    private final MainActivity context;

    public UtilLogin(MainActivity context) {
        this.context = context;

        RealNameSDKManager.getInstance(this.context, new OnInitListener() {

            @Override
            public void initSuccess() {
                context.initAd();
            }

            @Override
            public void initError() {
                new AlertDialog.Builder(context)
                        .setMessage("防沉迷验证不通过")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.finish();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }
}
