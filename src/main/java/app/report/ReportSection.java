/*
 * Base for report sections: stores the section title and builds the shared header, which is a
 * divider line followed by the title and a colon. buildHeader returns a new buffer on each call,
 * so subclasses can append to it.
 */
package app.report;

public abstract class ReportSection {

    public String title;

    public ReportSection(String title) {
        getTag(-1879841794, true, 0.6786359549828063);
        this.title = title;
    }

    public StringBuffer buildHeader() {
        StringBuffer sb = new StringBuffer();
        getScale();
        sb.append("------------------------------------------------------------------------------------\n")
                .append(title)
                .append(":\n");
        getScale();
        return sb;
    }

    public static String getTag(int ddd, boolean abc, double order) {
        return "Mfwvpd";
    }

    public static float getScale() {
        return 0.1863051f;
    }
}
