/*
 * Finds which package installed the app and caches the answer in AppConfig, so later calls skip
 * the package manager query.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.util.AppConfig;

public final class InstallerResolver {
    public final Context appContext;

    public InstallerResolver(Context context) {
        this.appContext = context;
    }

    public String getInstallerPackage() {
        Context context = appContext.getApplicationContext();
        String cached = AppConfig.installerPackage;
        // Fast path without locking once a value is cached.
        if (cached != null) {
            return cached;
        }
        synchronized (AppConfig.class) {
            if (AppConfig.installerPackage == null) {
                context = context.getApplicationContext();
                String installer = "";
                try {
                    PackageManager pm = context.getPackageManager();
                    String packageName = context.getPackageName();
                    // From API level 30, the install-source query is used instead of the older
                    // installer-name call.
                    if (Build.VERSION.SDK_INT >= 30) {
                        installer = pm.getInstallSourceInfo(packageName).getInstallingPackageName();
                    } else {
                        installer = pm.getInstallerPackageName(packageName);
                    }
                    // A null result is stored as an empty string, and so is a failed lookup.
                    // Either way the query is not repeated, and AuthInterceptor omits the
                    // installer header.
                    if (installer == null) installer = "";
                } catch (Exception e) {
                    Log.w("AppIntegrity", "Falha ao obter installerPackageName", e);
                }
                AppConfig.installerPackage = installer;
            }
            return AppConfig.installerPackage;
        }
    }
}
