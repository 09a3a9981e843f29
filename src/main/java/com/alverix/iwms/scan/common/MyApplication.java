/*
 * Application subclass that sets up process-wide services. attachBaseContext installs MultiDex
 * first, then onCreate stores this instance in a static field, initializes LitePal and registers
 * crash reporting. getContext reads that static field, so it only works after onCreate has run;
 * called earlier it dereferences null and throws NullPointerException. initLog builds a file-only
 * XLog configuration whose single log file is named from the time the method runs.
 */
package com.alverix.iwms.scan.common;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.alverix.iwms.scan.utils.DateUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.litepal.LitePal;

public class MyApplication extends Application {

    private String example;
    private static Context context;

    @Override

    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate so that getContext works for everything that runs after this
        // line.
        context = this;
        // 初始化litepal
        LitePal.initialize(this);

        // bugly初始化
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // onCreate and its library setup execute.
        MultiDex.install(base);
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    /**
     * 提供全局的Context
     */
    public static Context getContext() {
        return context.getApplicationContext();
    }

    /**
     * 初始化日志
     */
    private void initLog() {
        // 定义日志打印的路径
        FilePrinter printer = new FilePrinter.Builder(getExternalCacheDir().getAbsolutePath())
                // 自定义文件的命名规则
                .fileNameGenerator(new ChangelessFileNameGenerator(
                        DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + ".txt"))
                // 日志的备份策略
                .backupStrategy(new NeverBackupStrategy())
                .flattener(new ClassicFlattener())
                .build();

        // 初始化XLog
        XLog.init(
                new LogConfiguration.Builder()
                        .build(),        // XLog的配置项。这里采用默认配置
                new Printer[]{printer}             // 将文件输出加入XLog的输出源中
        );

    }


}
