/*
 * Checks a server for a newer app version and, when one is found, shows an update dialog that
 * sends the user to the app's Play Store page. getupgrade asks InterfaceManagement for upgrade
 * data and compares its version with the installed versionName through compareVersions. It then
 * copies the title, button text and content into fields and posts a message code to mMainHandler.
 * The handler shows a non-cancelable dialog for a required update (code 1) or an optional dialog
 * limited to once a day (code 2); code 3 does nothing. The network callback and the handler share
 * title, btitle, content and mDialogType1_wop, so these fields must be set before the message is
 * sent.
 */
package com.telmetia.boomoji.app.appupdata;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.telmetia.boomoji.widget.dialogwiget.DialogType1_wop;
import com.google.gson.Gson;

public class AppUpdate {
    static private AppUpdate mAppUpdate;
    private String version;
    private String versionNum;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this AppUpdate. Constructing one on a thread without a Looper throws, and the dialogs are
     * shown on the creating thread.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Required update: after the button opens the store, the process is killed, so
                // this version cannot be used further.
                case 1:
                    mDialogType1_wop = new DialogType1_wop(mContext, false, -1, title, content, null, btitle, DialogType1_wop.DialogType.RED, "", null, false, new DialogType1_wop.OnDialogBackListener() {
                        @Override
                        public void onButton1Back() {
                            mDialogType1_wop = null;
                            goplay();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);

                        }

                        @Override
                        public void onButton2Back() {

                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    mDialogType1_wop.show();
                    break;
                case 2:
                    Long lastTime = BooMojiApplication.getLocalData().getLong(LocalData.KEY_CURRENT_TIME);
                    // With no saved timestamp the dialog shows at once. Otherwise it shows only
                    // when TimeUtil.isTimeOutOneDay reports the saved time as timed out and no
                    // dialog from this object is open. The time is saved before showing, so a
                    // dismissed dialog still starts a new waiting period.
                    if (lastTime == null || (TimeUtil.isTimeOutOneDay(lastTime) && mDialogType1_wop == null)) {
                        BooMojiApplication.getLocalData().setLong(LocalData.KEY_CURRENT_TIME, System.currentTimeMillis());
                        mDialogType1_wop = new DialogType1_wop(mContext, true, -1, title, content, null, btitle, DialogType1_wop.DialogType.RED, "Cancel", null, true, new DialogType1_wop.OnDialogBackListener() {
                            @Override
                            public void onButton1Back() {
                                // Clearing the reference lets a later code-2 message pass the null
                                // check and show a new dialog.
                                mDialogType1_wop = null;
                                goplay();
                            }

                            @Override
                            public void onButton2Back() {
                                mDialogType1_wop = null;
                            }

                            @Override
                            public void onClose() {
                                mDialogType1_wop = null;
                            }
                        });
                        mDialogType1_wop.show();
                    }
                    break;
                case 3:
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * The dialog currently open from this object, or null; every button and close callback resets
     * it.
     */
    private DialogType1_wop mDialogType1_wop = null;
    private Context mContext = null;

    public AppUpdate(Context ctx) {
        mContext = ctx;
    }

    /**
     * Defaults that getupgrade overwrites from the server response before any dialog message is
     * posted.
     */
    String link = "sdfdsf";
    String title = "sdfsf";
    String btitle = "sdfsfsfsd";
    String content = "";

    /**
     * The request runs asynchronously, and the listener below only posts codes to mMainHandler, so
     * every dialog is built on the handler's thread.
     */
    public void getupgrade() {
        isstartnet = true;
        new InterfaceManagement().getupgrade(mContext, new InterfaceManagement.OnUpgradeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String jsonObject) {
                isstartnet = false;
                try {
                    versionNum = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // Gson maps the raw response text onto UpadaModel, and the version and dialog
                // fields are read from its data object.
                UpadaModel upadaModel = gson.fromJson(jsonObject, UpadaModel.class);
                version = upadaModel.getData().getVersion();
                // Dot-separated numeric comparison; positive only when the server's version is
                // newer than the installed versionName.
                int dd = compareVersions(version, versionNum);
                if (dd > 0) {
                    LogUtil.e("需要更新");
                    link = upadaModel.getData().getLink();
                    title = upadaModel.getData().getTitle();
                    Boolean isTable = false;
                    Boolean isMust = upadaModel.getData().isMust();
                    btitle = upadaModel.getData().getBtitle();
                    content = upadaModel.getData().getContent();
                    Boolean isUPgrade = false;
                    isUPgrade = upadaModel.getData().isUpgrade();

                    // isMust is checked first, so a required flag gives code 1 even when isUpgrade
                    // is also true.
                    if (isMust) {
                        mMainHandler.sendEmptyMessage(1);
                    } else if (isUPgrade) {
                        mMainHandler.sendEmptyMessage(2);
                    } else {
                        mMainHandler.sendEmptyMessage(3);
                    }
                } else {
                    LogUtil.e("不需要更新");
                }
            }

            @Override
            public void onFailure(String e) {
                isstartnet = false;
                // A failure posts code 3, which the handler ignores.
                mMainHandler.sendEmptyMessage(3);

            }
        });
    }

    private boolean isstartnet = false;

    /**
     * Compares dot-separated versions segment by segment and returns the first non-zero
     * difference. Each segment keeps only its leading digits with leading zeros removed, so "05"
     * becomes "5", "2rc" becomes "2" and "0" becomes empty; a missing segment is also empty. A
     * longer digit string counts as larger, and strings of equal length compare as text, which
     * matches numeric order. For example, "1.10" against "1.9" compares "10" with "9" and returns
     * 2-1 = 1, while "1.0" against "1" returns 0.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].replaceAll("^0*(\\d*).*$", "$1") : "";
            String sb = i < pb.length ? pb[i].replaceAll("^0*(\\d*).*$", "$1") : "";
            int c = sa.length() != sb.length() ? sa.length() - sb.length() : sa.compareTo(sb);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }


    public void goplay() {
        try {
            String pacckgeName = "";
            pacckgeName = mContext.getPackageName();

            Intent intent;
            PackageManager manager = mContext.getPackageManager();
            // getLaunchIntentForPackage returns null when the store app is not installed, so
            // setComponent throws and the catch opens the web page instead. A failed startActivity
            // also lands in the catch.
            intent = manager.getLaunchIntentForPackage("com.android.vending");
            intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            Uri uri = Uri.parse("market://details?id=" + pacckgeName);
            intent.setData(uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
            String pacckgeName = "";
            pacckgeName = mContext.getPackageName();
            Intent marketLauncher = new Intent(Intent.ACTION_VIEW);
            marketLauncher.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pacckgeName));
            mContext.startActivity(marketLauncher);
        }

    }

    /**
     * Uses the same store-then-web fallback as goplay, but for the fixed package
     * com.telmetia.boochat instead of this app.
     */
    public void gobooplay() {
        try {

            Intent intent1;
            PackageManager manager = mContext.getPackageManager();
            intent1 = manager.getLaunchIntentForPackage("com.android.vending");
            intent1.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            Uri uri = Uri.parse("market://details?id=com.telmetia.boochat");
            intent1.setData(uri);
            mContext.startActivity(intent1);
        } catch (Exception e) {
            Intent marketLauncher = new Intent(Intent.ACTION_VIEW);
            marketLauncher.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telmetia.boochat"));
            mContext.startActivity(marketLauncher);
        }

    }


    /**
     * 升级 app 时间间隔一天
     *
     * @param lastTime 上次打开 app 时间戳
     * @return true: 打开  false: 不打开
     */
    private boolean isgetupgrade(String lastTime) {
        Long time1 = System.currentTimeMillis();
        Long time2 = Long.valueOf(lastTime);
        // Integer division drops partial days: 30 hours (108000000 ms) gives 1 and returns true,
        // while 23 hours gives 0 and returns false.
        int intervalDay = (int) ((time1 - time2) / 86400000);
        if (intervalDay >= 1) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * 升级  弹窗
     */
    public void showDialog() {
        // Unlike the handler dialogs, this one has a fixed title and "Sure"/"Not Now" buttons,
        // keeps the process alive, and does not look at whether a dialog is already open.
        mDialogType1_wop = new DialogType1_wop(mContext, false, -1, "更新到最新版本才能使用这些素材，现在去更新", content, null, "Sure", DialogType1_wop.DialogType.RED, "Not Now", null, false, new DialogType1_wop.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                mDialogType1_wop = null;
                goplay();
            }

            @Override
            public void onButton2Back() {
                mDialogType1_wop = null;
            }

            @Override
            public void onClose() {
                mDialogType1_wop = null;
            }
        });
        mDialogType1_wop.show();
    }


}
