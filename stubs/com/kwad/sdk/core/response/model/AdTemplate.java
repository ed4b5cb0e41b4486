// Stand-in for the Kuaishou ad SDK's AdTemplate (not served here): only the members this app calls. parseJson
// reads the ads under the keys named as these fields.
package com.kwad.sdk.core.response.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();

    public void parseJson(JSONObject json) {
        JSONArray ads = json.optJSONArray("adInfoList");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            AdInfo adInfo = new AdInfo();
            JSONObject ad = ads.optJSONObject(i);
            JSONObject baseInfo = ad == null ? null : ad.optJSONObject("adBaseInfo");
            adInfo.adBaseInfo.packageSize = baseInfo == null ? 0 : baseInfo.optLong("packageSize");
            adInfoList.add(adInfo);
        }
    }
}
