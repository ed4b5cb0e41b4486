/*
 * Plain data holder: an opt string, int timestamp, package name and callback.
 */
package ran7.tcla8.yuqgue.tool.model.deliver;

/**
 * 描述：当前运行信息的实体
 */
public class QfqRunningInfo {
    public String opt;
    public int timestamp;
    public String pkgName;
    public String callback;
}
