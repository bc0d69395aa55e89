/*
 * Runs the real-name and play-time check when a game starts. Building the singleton registers
 * activity lifecycle callbacks and calls init, which fetches the game's settings from the server
 * and stores them through Util. It then either opens the real-name web page, when is_realname is
 * not stored as true, or calls enterGame. enterGame uses the anti-addiction flag and age to report
 * success at once or to show a dialog chosen by whether the current time is inside the play
 * window. For each activity created while isPlay is stored as true, the lifecycle callback
 * schedules a daily not-play dialog at the play end time, and results go to the static listener
 * set in init.
 */
package com.game.realname.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import bz.sdk.okhttp.OkHttpUtils;
import okhttp3.OkHttpClient;

import com.game.realname.sdk.ui.HintMsgDialog;
import com.game.realname.sdk.ui.RealNameWebActivity;
import com.game.realname.sdk.util.CommentParamsUtil;
import com.game.realname.sdk.util.DeviceMsg;
import com.game.realname.sdk.util.GameRealName;
import com.game.realname.sdk.util.Md5Util;
import com.game.realname.sdk.util.OkhttpRequestUtil;
import com.game.realname.sdk.util.OnInitListener;
import com.game.realname.sdk.util.ServiceInterface;
import com.game.realname.sdk.util.TCallback;
import com.game.realname.sdk.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RealNameSDKManager {
	public static String version="5.0.3";
	public static int sdkVersion=503;
	/**
	 * Set first thing in init and read by the static enterGame, so enterGame called before any
	 * getInstance would call a null listener.
	 */
	public static OnInitListener mInitListener;
	private static RealNameSDKManager instance = null;

	/**
	 * Holds the first context passed to getInstance; init starts an activity from it with
	 * FLAG_ACTIVITY_NEW_TASK, and exitApp casts it to Activity.
	 */
	public static Context mContext;
	public static DeviceMsg dm;
	/**
	 * The unsynchronized null test skips locking once the instance exists, and syncInit repeats
	 * the test under the class lock, so only one instance is built; later calls ignore their
	 * context and listener.
	 */
	public static RealNameSDKManager getInstance(Context context,OnInitListener listener) {
		if (instance == null) {
			syncInit(context,listener);
		}
		return instance;
	}

	private RealNameSDKManager(Context context,OnInitListener listener) {
			mContext = context;
			((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
			init(listener);
	}


	private static synchronized void syncInit(Context context,OnInitListener listener) {
		if (instance == null) {
			instance = new RealNameSDKManager(context,listener);
		}
	}

	private void init(OnInitListener listener) {
		mInitListener = listener;
		// When this check returns true, success is reported at once and no HTTP client, device
		// data or server request is set up.
		if (Util.checkOperatingEnvironment(mContext)) {
			mInitListener.initSuccess();
			return;
		}
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				//设置连接超时时间
				.connectTimeout(15L, TimeUnit.SECONDS)
				//设置读取超时时间
				.readTimeout(15L, TimeUnit.SECONDS)
				.build();
		OkHttpUtils.initClient(okHttpClient);
		CommentParamsUtil.initAppParams(mContext);
		CommentParamsUtil.initPhoneParams(mContext);
		DeviceMsg baseMsg = new DeviceMsg();
		baseMsg.imeil = Util.getDeviceId(mContext);
		baseMsg.deviceinfo = "android" + android.os.Build.VERSION.RELEASE;
		baseMsg.userua = Util.getUserUa(mContext);
		dm = baseMsg;
		Map<String, Object> params = new HashMap<>();
		params.put("package_name", mContext.getPackageName());
		PackageManager manager;
		PackageInfo info = null;
		// If package info can't be read, versionCode is simply left out of the request.
		try {
			manager = mContext.getPackageManager();
			info = manager.getPackageInfo(mContext.getPackageName(), 0);
			params.put("versionCode", info.versionCode);
		} catch (Exception e) {}
		String signature = Util.getAppSignMd5(mContext);
		params.put("game_sign", signature);
		params.put("SDK_version", 300);
		StringBuilder patam = new StringBuilder();
		// The device_id sent is the MD5 of a query-style string such as
		// device_id=<id>&package_name=<package>, not the raw id.
		patam.append("device_id=").append(Util.getDeviceId(mContext)).append("&package_name=").append(mContext.getPackageName());
		params.put("device_id", Md5Util.md5(patam.toString()));
		OkhttpRequestUtil.get(mContext, ServiceInterface.getGameRealName, params, new TCallback<GameRealName>(mContext, GameRealName.class) {
			@Override
			public void onSuccess(GameRealName bean, int position) {
				// Every setting is stored before branching, because later readers depend on it:
				// the hint dialog reads not_play_text and the lifecycle callback reads
				// play_time_end. netTimeAt records the local time at which the server time was
				// saved.
				Util.getNetTime(mContext);
				String simpleToken = bean.getToken();
				String weburl = bean.getWeb();
				int is_skip = bean.getIs_skip();
				int is_anti_addiction = bean.getIs_anti_addiction();
				String play_text = bean.getPlay_text();
				String not_play_text = bean.getNot_play_text();
				String now = bean.getNow();
				String play_time_start = bean.getPlay_time_start();
				String play_time_end = bean.getPlay_time_end();
				// With no stored age the default 0 applies, so enterGame treats the player as
				// under 18.
				int age=Util.getInt(mContext,"age",0);
				Util.putString(mContext, "is_anti_addiction", is_anti_addiction+"");
				Util.putString(mContext, "play_text", play_text);
				Util.putString(mContext, "play_text", play_text);
				Util.putString(mContext, "not_play_text", not_play_text);
				Util.putString(mContext, "play_time_start", play_time_start);
				Util.putString(mContext, "play_time_end", play_time_end);
				Util.putString(mContext, "netTime", now);
				Util.putString(mContext, "netTimeAt", Util.getTimeString(System.currentTimeMillis()));
				if (!Util.getBoolean(mContext,"is_realname",false)) {
					Intent in = new Intent(mContext, RealNameWebActivity.class);
					Util.putString(mContext, "url", weburl);
					Util.putString(mContext, "token", simpleToken);
					Util.putString(mContext, "is_skip", is_skip+"");
					// Appending &hide=1 assumes weburl already has a query string; url, token and
					// is_skip are stored in both branches for later use.
					in.putExtra("url", weburl+ "&hide=1");
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(in);
				} else {
					Util.putString(mContext, "url", weburl);
					Util.putString(mContext, "token", simpleToken);
					Util.putString(mContext, "is_skip", is_skip+"");
					enterGame(is_anti_addiction, age, play_text, not_play_text, play_time_start, play_time_end);

				}
			}

			@Override
			public void onFaild(int code, String msg) {
				Util.toastText(mContext,msg);
				mInitListener.initError();
			}
		});
	}

	/**
	 * 已实名的玩家进入游戏：防沉迷时间内外弹出提示框，其余直接成功
	 */
	public static void enterGame(int is_anti_addiction, int age, String play_text, String not_play_text,
								 String play_time_start, String play_time_end) {
		// Only an active anti-addiction switch with age under 18 gets the time check; for example,
		// is_anti_addiction 1 with age 20 goes straight to initSuccess.
		if (is_anti_addiction ==1&&age<18) {//防沉迷开关
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// Formatting and then parsing drops milliseconds, so the local time compares at
				// second precision like the parsed window bounds.
				Date dateNow = sdf.parse(sdf.format(new Date()));
				String netTime = Util.getNetTime(mContext);
				Log.e("RNSDK_netTime",netTime+"");
				if (!TextUtils.isEmpty(netTime)){
					// Server time (saved at init, plus the time since) wins over the device clock when present.
					dateNow = sdf.parse(netTime);
				}
				// Both bounds must be in yyyy-MM-dd HH:mm:ss form; a null or differently formatted
				// value throws and is reported through initError.
				Date date1 = sdf.parse(play_time_start);
				Date date2 = sdf.parse(play_time_end);
				int resId = mContext.getResources().getIdentifier("RnsdkCustomDialog","style",mContext.getPackageName());
				HintMsgDialog dialog = new HintMsgDialog(mContext,resId);
				//如果游戏时间内
				if(Util.belongCalendar(dateNow, date1, date2)){
					dialog.setIsPlay(true);
					dialog.setTextStr(play_text);
				}else {
					dialog.setIsPlay(false);
					dialog.setTextStr(not_play_text);
				}
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				mInitListener.initError();
			}
		} else {
			mInitListener.initSuccess();
		}
	}

	/**
	 * 退出游戏
	 * 调用此接口后，自动终止应用程序
	 */
	public void exitApp() {
		// If mContext is not an Activity, the failed cast is ignored and the process is ended
		// anyway.
		try {
			Activity activity = (Activity) mContext;
			activity.finish();
		} catch (Exception e) {
		}
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Keyed by activity, so each activity stays referenced here until onActivityDestroyed removes
	 * its entry.
	 */
	private static final Map<Context, ScheduledExecutorService> schedulers = new HashMap<>();

	private static void showHintDialog(final Context context,int endReaminSecond){
		// Fewer than 3 seconds left is raised to 3, including negative values once the end time
		// has passed, so the first dialog is at least 3 seconds away.
		if(endReaminSecond < 3)
		{
			endReaminSecond = 3;
		}
		//到达结束时间点对应的毫秒数
		long dtsReamin = Util.getTimeMillis(Util.getTimeString(System.currentTimeMillis() + (endReaminSecond * 1000)));
		//和现在的时间差
		long delayTime = dtsReamin - System.currentTimeMillis();
		if(delayTime <= 0){
			//如果是负值，刚好那天对应时间点已经过了，应是足足的延迟了一天的时间
			delayTime = delayTime+86400000;
		}
		Log.e("RNSDK","showDialog--"+endReaminSecond+"");
		ScheduledExecutorService scheduler =
				Executors.newScheduledThreadPool(1); //创建一个定时执行任务的服务
		// Repeats every 24 hours after the first delay; one executor per activity, shut down when a
		// new one replaces it or the activity is destroyed.
		ScheduledExecutorService old = schedulers.put(context, scheduler);
		if (old != null) {
			old.shutdownNow();
		}
		scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				//切到主线程弹出提示框
				new HintDialogHandler(Looper.getMainLooper(), context).sendEmptyMessage(0);
			}
		},delayTime,60*60*24*1000, TimeUnit.MILLISECONDS);
	}

	public static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks
			= new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity,
									  Bundle savedInstanceState) {
			try {
				// Only when the stored isPlay flag is true is a dialog scheduled for the new
				// activity.
				if (Util.getBoolean(activity,"isPlay",false)) {
					SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// Seconds left equal the stored play end minus the current server time (the stored
					// one plus the time since), falling back to the local time if none is stored; any
					// parse failure is swallowed and no dialog is scheduled.
					String netTime = Util.getNetTime(activity);
					// For example, a play end of 22:00:00 and a current time of 21:50:00 on the
					// same day give 600 seconds, so the dialog appears after 10 minutes and then
					// daily.
					int endReaminSecond =  (int) ((Util.getTimeMillis(
							Util.getString(activity, "play_time_end", "")) - Util
							.getTimeMillis(TextUtils.isEmpty(netTime) ? dff.format(new Date()) : netTime)) / 1000);
					showHintDialog(activity,endReaminSecond);
				}
			}catch (Exception e){

			}

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// Removing the entry stops this activity's daily dialog and drops the map's reference
			// to it.
			ScheduledExecutorService scheduler = schedulers.remove(activity);
			if (scheduler != null) {
				scheduler.shutdownNow();
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity,
												Bundle outState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}
	};

	public static void onResume(Context context) {
	}

	public static void onDestroy(Context context) {
	}

	public static void onPause(Context context){}
}
