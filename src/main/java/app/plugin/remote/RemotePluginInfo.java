/*
 * Describes a remote plugin by its download url, name, version, md5 and its lazyInit, forceUpdate
 * and uninstall flags, with getters for some fields and a settable local path. Because path is
 * transient, Java serialization skips it, as do serializers that honor transient. toString prints
 * every field, path included.
 */
package app.plugin.remote;

public class RemotePluginInfo {
    private String url;
    private String name;
    private int version;
    private String md5;
    /**
     * Stays true unless something assigns it.
     */
    private boolean lazyInit = true;
    private boolean forceUpdate;
    private boolean uninstall;

    /**
     * Local file path, kept only in memory through setPath.
     */
    private transient String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "RemotePluginInfo{" +
                "url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", version=" + version +
                ", md5='" + md5 + '\'' +
                ", lazyInit=" + lazyInit +
                ", forceUpdate=" + forceUpdate +
                ", uninstall=" + uninstall +
                ", path='" + path + '\'' +
                '}';
    }
}
