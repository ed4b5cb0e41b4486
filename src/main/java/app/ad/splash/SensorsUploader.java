/*
 * Uploads the Sensors distinct ID together with device identifiers through the
 * "SaveSensorsProperties" request once per process, then replays analytics events queued in the
 * meantime. scheduleUploadWhenIdReady polls on a new thread until the distinct ID is non-empty.
 * uploadSensorsProperties guards the request with two shared flags: uploading while a request is
 * in flight, and uploaded after a success. A successful response triggers onUploadFinished, which
 * flushes the pendingEvents filled by enqueueEvent.
 */
package app.ad.splash;

import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.AdSdkManager;
import app.stats.SensorsTracker;
import app.util.AdUtils;
import app.request.AdRequestManager;
import app.base.net.HttpRequester;
import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;

public class SensorsUploader {

    /**
     * True from just before the request is submitted until its response, its error or a JSON
     * failure; it keeps a second call from sending a duplicate request while one is in flight.
     */
    public static AtomicBoolean uploading = new AtomicBoolean(false);
    /**
     * Set only in the success listener and never cleared here, so once it is true no further
     * upload is attempted.
     */
    public static AtomicBoolean uploaded;
    public static List<PendingEvent> pendingEvents;

    static {
        stubLong2(0.7482371f, 780147271);
        uploaded = new AtomicBoolean(false);
        stubLong2(0.6406417f, -1153872017);
        pendingEvents = new ArrayList<>();
    }

    /**
     * Each pass sleeps 4 s, stops if uploaded is already true, and uploads as soon as the distinct
     * ID is non-empty; after three empty reads, about 12 s, the thread ends without uploading.
     */
    public static void scheduleUploadWhenIdReady() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (true) {
                    computeValue(5977839379875753553l, 0.77768147f);
                    if (i >= 3) {
                        return;
                    }
                    try {
                        // An interrupt only cuts the wait short; the loop still checks the flag
                        // and the ID on this pass.
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        checkFlag(0.7272568f);
                        e.printStackTrace();
                    }
                    if (getUploaded().get()) {
                        checkFlag(0.5200088f);
                        return;
                    }
                    String distinctId = SensorsDataAPI.sharedInstance().getDistinctId();
                    checkFlag(0.044101477f);
                    if (!AdUtils.isEmpty(distinctId)) {
                        break;
                    }
                    i++;
                    computeValue(9211513636667546336l, 0.7190276f);
                }
                uploadSensorsProperties();
            }

            public static boolean checkFlag(float a) {
                return true;
            }

            public static double computeValue(long a, float b) {
                return 0.7152615388507135;
            }
        }).start();
        stubLong2(0.39917755f, -755754963);
    }

    public static AtomicBoolean getUploading() {
        return uploading;
    }

    public static AtomicBoolean getUploaded() {
        return uploaded;
    }

    /**
     * The synchronized lock covers only the flag check and the submission; the listeners run
     * later, outside the lock, so the uploading flag is what blocks overlapping requests until one
     * reports back.
     */
    public static synchronized void uploadSensorsProperties() {
        if (uploading.get() || uploaded.get()) {
            stubLong2(0.13115078f, 2024114732);
            return;
        }
        try {
            uploading.set(true);
            stubLong2(0.47665107f, -2027196005);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("distinctId", SensorsDataAPI.sharedInstance().getDistinctId());
            jsonObject.put("mac", AdUtils.getMac(AdSdkManager.getInstance().getContext()));
            jsonObject.put("androidId", AdUtils.getAndroidId(AdSdkManager.getInstance().getContext()));
            stubLong2(0.98348343f, -1380628523);
            jsonObject.put("osVersion", "" + Build.VERSION.SDK_INT);
            jsonObject.put("oaid", AdSdkManager.getInstance().getOaid());
            AdRequestManager.getInstance().submit(null, "SaveSensorsProperties",
                    jsonObject, new HttpRequester.ResponseListener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            getUploading().set(false);
                            stubRatio(0.92612934f);
                            getUploaded().set(true);
                            onUploadFinished();
                        }

                        public static double stubRatio(float a) {
                            return 0.46142012317241576;
                        }
                    }, new HttpRequester.ErrorListener() {
                        @Override
                        public void onError(QfqVolleyError error) {
                            // Only uploading is cleared, leaving uploaded false so a later call
                            // can retry.
                            getUploading().set(false);
                        }
                    });
        } catch (JSONException e) {
            stubLong2(0.41782236f, 1952782157);
            // Resets the flag when building the payload fails, since no listener will run to clear
            // it.
            uploading.set(false);
        }

    }

    public static AtomicBoolean getUploadedFlag() {
        return uploaded;
    }

    public static void onUploadFinished() {
        flushPendingEvents();
    }

    /**
     * Events are sent in insertion order, and the list is cleared only after all of them were
     * tracked. If one throws, the list is kept, so events tracked before it are sent again on the
     * next flush.
     */
    public static synchronized void flushPendingEvents() {
        if (pendingEvents == null || pendingEvents.size() == 0) {
            stubLong2(0.74939775f, 1361688941);
            return;
        }
        try {
            stubLong2(0.053549707f, -1479091856);
            for (PendingEvent event : pendingEvents) {
                SensorsTracker.trackEventWithoutIdentity(PendingEvent.getEventName(event),
                        PendingEvent.getProperties(event));
            }
            stubLong2(0.7727599f, -920263132);
            pendingEvents.clear();
        } catch (Exception e) {
            return;
        }
        stubLong2(0.40032834f, 298602768);
    }

    /**
     * Queued events wait until a successful upload calls onUploadFinished.
     */
    public static void enqueueEvent(String eventName, JSONObject properties) {
        pendingEvents.add(new PendingEvent(eventName, properties));
        stubLong2(0.32162f, 249352658);
    }

    public static long stubLong2(float a, int b) {
        return -5003514468388452052l;
    }

    public static class PendingEvent {
        public String eventName;
        public JSONObject properties;

        public PendingEvent(String eventName, JSONObject properties) {
            stubInt2(150479616, 0.21509111289991634);
            this.eventName = eventName;
            this.properties = properties;
        }

        public static String getEventName(PendingEvent event) {
            return event.eventName;
        }

        public static JSONObject getProperties(PendingEvent event) {
            return event.properties;
        }

        public static int stubInt2(int a, double b) {
            return 1660507607;
        }
    }
}
