/*
 * Forwards each statistics event and its JSON parameters unchanged to the tracker, with no user
 * identity attached.
 */
package qfqsdk.lib.core.stats;

import org.json.JSONObject;

import app.stats.SensorsTracker;
import vip.qqf.common.QfqStatistics;

/**
 * Sends QfqStatistics events to Sensors Analytics.
 */
public class StatisticsLoaderImpl implements QfqStatistics.Loader {
    @Override
    public void send(String event, JSONObject params) {
        SensorsTracker.trackEventWithoutIdentity(event, params);
    }
}
