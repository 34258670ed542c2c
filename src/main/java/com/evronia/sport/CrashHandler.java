/*
 * Takes over uncaught exceptions for the whole app. For a non-null throwable it shows a toast from
 * a new looper thread, gathers package and Build fields into a shared map, writes that map plus
 * the stack traces to a timestamped file in the crash directory, and uploads the same text. It
 * then waits two seconds, has AlarmManager start MainActivity two seconds later, and calls
 * exitApp. The handler that was the default at construction time is used only when handleCrash
 * reports false.
 */
package com.evronia.sport;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CatchExcep";
    AppContext appContext;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    //存储设备参数信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    //格式化时间
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * The previous default handler is read here, so it is the one in place before this instance
     * gets installed.
     */
    public CrashHandler(AppContext appContext) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.appContext = appContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleCrash returns false only for a null throwable, so delegation happens only then and
        // only if a previous handler existed. A null throwable with no previous handler still
        // takes the restart branch.
        if (!handleCrash(ex) && defaultHandler != null) {

            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the toast thread time to run before the process is ended below.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }

            Intent intent = new Intent(appContext.getApplicationContext(), MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    appContext.getApplicationContext(), 0, intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            AlarmManager mgr = (AlarmManager) appContext
                    .getSystemService(Context.ALARM_SERVICE);
            // RTC is not a wakeup alarm type, so if the device is asleep the restart is delivered
            // when it next wakes.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
                    pendingIntent);

            // The pending restart is held by the AlarmManager system service, so exiting here does
            // not cancel it.
            appContext.exitApp();
        }
    }


    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;

        }
        // A Toast needs a Looper on the thread that shows it, so a new thread prepares one, shows
        // the toast and loops; loop() does not return, so this thread lasts until the process
        // exits.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(appContext.getApplicationContext(),
                        "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        // 收集设备参数信息
        collectDeviceInfo(appContext);
        // 保存日志文件
        saveCrashLog(ex);

        // This is true for every non-null throwable, even when collecting or saving failed,
        // because both of those steps catch their own exceptions.
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        // Version name and code are stored under fixed keys, and a missing versionName is stored
        // as the text "null".
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Every static field declared on Build is read with a null receiver. A field whose value
        // is null throws on toString, and it or any unreadable field is logged and skipped. Keys
        // overwrite same-named entries left from earlier calls.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     */
    private String saveCrashLog(Throwable ex) {

        // The text holds one key=value line per map entry, in HashMap order, which is unspecified,
        // followed by the stack traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the top-level trace, each cause in the chain is printed again as its own full
        // trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Names follow crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log; the millisecond suffix
            // keeps two crashes in the same second apart.
            fileName = "crash-" + time + "-" + timestamp + ".log";
            // The file is written only when external storage is mounted, but the upload below runs
            // either way. If writing throws, the upload is skipped because it sits in the same
            // try.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = AppConstants.crashDir;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + File.separator + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }

            // 上传日志
            uploadCrashLog(sb.toString());

        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
            // On any failure the method returns null; handleCrash ignores the return value.
            fileName = null;
        }
        return fileName;
    }

    private void uploadCrashLog(String content) {

        // The log is sent once when a network is available, with no retry, and the callback
        // ignores every outcome.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(appContext);
        if (!isNetworkAvailable) {
            return;
        } else {

            // userId stays empty when no member is logged in.
            String userId = "";
            if (AppContext.getInstance().getMember() != null) {
                userId = AppContext.getInstance().getMember().getUserid();
            }

            String dateTime = DateUtil.getCurrentDate();
            String app_model = Build.MODEL;

            // app_ver holds the Android OS release string, not the app's own version.
            String app_ver = Build.VERSION.RELEASE;
            ApiFactory.createSystemService().reportCrash(userId, content, app_ver, app_model, dateTime, new HttpCallback() {
                @Override
                public void onResponse(String data) {

                }

                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onFailure(String data) {

                }

                @Override
                public void onError(String message, String data) {

                }
            });
        }
    }
}
