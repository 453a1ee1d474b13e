/*
 * Sets up the Tencent X5 web core and reports its download, install and view-init outcomes as
 * analytics events. The TbsListener reports the start of a core download once, using the in-memory
 * downloading flag and the start flag stored through OtherModel. onViewInitFinished records
 * whether the X5 view is usable, which isViewInitialized returns. The singleton is built on the
 * first getInstance call, which reads the stored flag into downloading before initX5 installs the
 * listener.
 */
package com.privilin.lumos.business;

import android.content.Context;

import com.privilin.lumos.data.model.analysis.EventReporter;
import com.privilin.lumos.data.model.analysis.EventReporterImpl;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.util.HmLog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class WebCoreManager {
    private static final String TAG = "i";
    /**
     * Guards the one-time start event. Nothing here sets it back to false, so it stays true for
     * the rest of the process once set.
     */
    private boolean downloading = false;
    /**
     * False until onViewInitFinished reports success, including while initialization is still
     * pending.
     */
    private boolean viewInitialized = false;
    private final OtherModel otherStats = new OtherModelImpl();
    private final EventReporter analysisTracker = new EventReporterImpl();

    public static WebCoreManager getInstance() {
        return WebCoreManager.InstanceHolder.getInstance();
    }

    /**
     * The settings and the listener are applied before initX5Environment starts the work that
     * reports through them. setDownloadWithoutWifi(true) allows the core to download over mobile
     * data.
     */
    public void initX5(Context context) {
        QbSdk.setDownloadWithoutWifi(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int code) {
                HmLog.logI(TAG, "onDownloadFinished: " + code);
                // Code 100 reports H1002-101 and any other code reports H1002-102, each with the
                // code as its value; for example, 110 sends H1002-102 with "110".
                if (code == 100) {
                    analysisTracker
                            .reportEvent("H1002-101", String.valueOf(code));
                } else {
                    analysisTracker.reportEvent(
                            "H1002-102", String.valueOf(code));
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                HmLog.logI(TAG, "Core Downloading: " + progress);
                // The start event H1002-100 and setX5StartDownload(true) run only on the first
                // progress call. If the constructor already set downloading from
                // isX5StartDownload(), they never run.
                if (!downloading) {
                    downloading = true;
                    otherStats.setX5StartDownload(true);
                    analysisTracker.reportEvent("H1002-100");
                }
            }

            @Override
            public void onInstallFinish(int code) {
                HmLog.logI(TAG, "onInstallFinished: " + code);
                analysisTracker.reportEvent(
                        "H1002-103", String.valueOf(code));
            }
        });
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean initialized) {
                HmLog.logI(TAG, "onViewInitFinished: " + initialized);
                viewInitialized = initialized;
                if (initialized) {
                    analysisTracker.reportEvent("H1002-104");
                } else {
                    analysisTracker.reportEvent("H1002-105");
                }
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }

    public boolean isViewInitialized() {
        return viewInitialized;
    }

    private WebCoreManager() {
        // Seeds the downloading flag from the stored x5-start-download preference, so the
        // first-progress branch can be suppressed from the start.
        downloading = otherStats.isX5StartDownload();
    }

    public static final class InstanceHolder {
        private static final WebCoreManager instance = new WebCoreManager();

        private InstanceHolder() {
        }

        public static WebCoreManager getInstance() {
            return instance;
        }
    }
}
