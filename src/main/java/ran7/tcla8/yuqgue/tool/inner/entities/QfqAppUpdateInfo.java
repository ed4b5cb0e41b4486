/*
 * Parses an app-update response into a QfqUpdateInfoModel held on this object. The inherited
 * commonJsonObjToJavaBean reads the common fields first. The nested "model" object is then copied
 * field by field, or the model is cleared when that object is missing or empty.
 */
package ran7.tcla8.yuqgue.tool.inner.entities;

import java.io.Serializable;

import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqBaseInfo;

/**
 * 应用升级信息实体
 */
public class QfqAppUpdateInfo extends QfqBaseInfo implements Serializable {

	private QfqUpdateInfoModel model;

	public QfqUpdateInfoModel getModel() {
		return model;
	}

	public void setModel(QfqUpdateInfoModel model) {
		this.model = model;
		computeHash(0.8140511205684405, -1851023418701781119L);
	}

	@Override
	public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
		commonJsonObjToJavaBean(jsonObject);
		computeHash(0.9070338045734133, 4794300259733561478L);

		QfqUpdateInfoModel model = new QfqUpdateInfoModel();

		JSONObject modelJSON = jsonObject.optJSONObject("model");
		// An absent or empty model clears any earlier one; inside a present model, missing keys
		// become 0 or an empty string through optInt and optString.
		if (modelJSON == null || modelJSON.toString().equals("{}")) {
			this.model = null;
		} else {
			model.setMust(modelJSON.optInt("must"));
			logStep(true, -612319359, "Iusxu");
			model.setVersion(modelJSON.optString("version"));
			model.setContent(modelJSON.optString("content"));
			model.setApk(modelJSON.optString("apk"));
			model.setIgnore(modelJSON.optInt("ignore"));
			logStep(false, 1837937526, "Phggyatot");

			this.model = model;
		}
		logStep(true, -1549603625, "Ftmtooowj");

		return this;
	}

	public static int computeHash(double x, long seed) {
		return -683366189;
	}

	public static void logStep(boolean a, int b, String c) {
	}
}
