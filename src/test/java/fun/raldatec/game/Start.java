/*
 * Runs MainActivity under Robolectric as a scripted session. run starts a local RealNameService
 * and points the rnsdk.server property at it. It then builds the activity and hands each action to
 * act, which calls the page's JavaScript interface object, presses a dialog button or moves the
 * activity through its lifecycle. report keeps counters of what it has already printed, so each
 * call prints only the scripts, toasts, dialogs and app log lines that are new since the call
 * before.
 */
package fun.raldatec.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.game.realname.service.RealNameService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start. Robolectric is the app's host here: this class creates MainActivity as
 * Android does, runs the real-name service's stand-in on 127.0.0.1, then acts as the game page and
 * the user from the action list in -Dactions (separated by ';') and prints what happens.
 * Left out of the default test run: mvn -q test -Dtest=Start -Dactions="agree;registerAd;back"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Only log lines with these tags are printed; lines with any other tag are still counted, so
     * they are not looked at again.
     */
    private static final List<String> APP_TAGS = Arrays.asList("AAA", "ATSDK", "ATRewardVideoAutoAd", "RNSDK", "TAG_CODE");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * These count how many recorded scripts, toasts, shown dialogs and log lines report has
     * already printed; awaitAnswer compares against the toast and dialog counts to spot something
     * new.
     */
    private int scripts, toasts, dialogs, logs;
    private boolean closing;

    @Test
    public void run() throws Exception {
        RealNameService service = new RealNameService();
        // The property is set before the activity is built, because setup() runs onCreate at once;
        // the server took a free port, so its address is known only here.
        System.setProperty("rnsdk.server", service.baseUrl());
        System.out.println("real-name service stand-in: " + service.baseUrl());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        System.out.println("loaded: " + shadowOf(activity.browser).getLastLoadedUrl());
        report();
        // With no -Dactions the split gives one empty string, which the trim check skips; "agree;
        // registerAd" runs agree, then registerAd.
        for (String action : System.getProperty("actions", "").split(";")) {
            if (!action.trim().isEmpty()) {
                System.out.println("> " + action.trim());
                // A limit of 3 keeps spaces in the last part: "writeData k a b" gives key k and
                // value "a b".
                act(action.trim().split(" ", 3));
                report();
            }
        }
        service.stop();
    }

    private void act(String[] a) throws Exception {
        MainActivity.JavascriptObject page =
                (MainActivity.JavascriptObject) shadowOf(activity.browser).getJavascriptInterface("Android");
        switch (a[0]) {
            case "agree":
            case "ok":
                click(DialogInterface.BUTTON_POSITIVE);
                // The real-name answer comes back from a worker thread, so without this wait
                // report could run before it arrives; decline waits for nothing.
                awaitAnswer();
                break;
            case "decline":
                click(DialogInterface.BUTTON_NEGATIVE);
                break;
            case "writeData":
                System.out.println("returned: \"" + page.writeData(a[1], a.length > 2 ? a[2] : "") + "\"");
                break;
            case "readData":
                System.out.println("returned: \"" + page.readData(a[1]) + "\"");
                break;
            case "deleteData":
                page.deleteData(a[1]);
                break;
            case "registerAd":
                page.registerAd();
                break;
            case "showAd":
                page.showAd(a.length > 1 ? a[1] : "");
                break;
            case "rankAble":
                System.out.println("returned: " + page.rankAble());
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "back":
                back();
                break;
            default:
                System.out.println("unknown action: " + a[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int which) {
        // Only the most recently created dialog is answered; if it has been dismissed or is not an
        // AlertDialog, nothing is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            System.out.println("no dialog to answer");
        }
    }

    /** Waits, 20 s at the most, for the real-name check to answer with a toast, a dialog or a page, or for the game to close. */
    private void awaitAnswer() throws InterruptedException {
        // peek leaves a started activity in place, so report can still print it; a false result
        // after 20 s is ignored, and the run goes on.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() != toasts
                || ShadowDialog.getShownDialogs().size() != dialogs || shadowOf(activity).peekNextStartedActivity() != null
                || activity.isFinishing());
    }

    /** System.exit would end the host; it is caught and shown instead. */
    @SuppressWarnings("removal")
    private void back() {
        // checkExit turns System.exit into a SecurityException that unwinds out of onBackPressed;
        // checkPermission is left empty so every other check passes, including the later
        // setSecurityManager(null). On JDK 18 and later this call throws
        // UnsupportedOperationException unless java.security.manager=allow is set.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.getOnBackPressedDispatcher().onBackPressed();
        } catch (SecurityException e) {
            System.out.println("the app leaves: " + e.getMessage());
        } finally {
            // Removed in finally, so the host can exit normally whether or not the back press
            // tried to leave.
            System.setSecurityManager(null);
        }
    }

    private void report() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = RecordingWebView.scripts;
        for (; scripts < sent.size(); scripts++) {
            System.out.println("js: " + sent.get(scripts));
        }
        // Only the latest toast's text is printed: if the count goes from 1 to 3 between reports,
        // the second new toast is never shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            System.out.println("dialog: " + TestSupport.texts(shown.get(dialogs).getWindow().getDecorView()));
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            if (APP_TAGS.contains(item.tag)) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        if (!closing && activity.isFinishing()) {
            closing = true;
            System.out.println("the game closes");
        }
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // printed once and at most one per report; a second start waits for the next report.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName() + " " + next.getStringExtra("url"));
        }
    }
}
