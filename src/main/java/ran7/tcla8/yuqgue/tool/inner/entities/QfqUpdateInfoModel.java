/*
 * Serializable holder for one app update, with int must and ignore values and version, content and
 * apk strings, each read and written through plain accessors; QfqAppUpdateInfo fills it from JSON.
 */
package ran7.tcla8.yuqgue.tool.inner.entities;

import java.io.Serializable;

/**
 * 应用升级信息实体
 */
public class QfqUpdateInfoModel implements Serializable {

	/**
	 * The code gives no meaning to particular values; a key missing from parsed JSON arrives as 0.
	 */
	private int must;
	private String version;
	private String content;
	private String apk;
	private int ignore;

	public String getApk() {
		return apk;
	}

	public String getContent() {
		return content;
	}

	public int getIgnore() {
		return ignore;
	}

	public int getMust() {
		return must;
	}

	public String getVersion() {
		return version;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIgnore(int ignore) {
		this.ignore = ignore;
		reportChange(false, 422297422);
	}

	public void setMust(int must) {
		this.must = must;
		reportChange(false, -961947945);
	}

	public void setVersion(String version) {
		this.version = version;
		reportChange(true, 610657303);
	}

	public static void reportChange(boolean isActive, int code) {
	}

}
