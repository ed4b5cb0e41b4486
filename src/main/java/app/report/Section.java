/*
 * Contract for one report section, returning its text for AdReporter to join.
 */
package app.report;

public interface Section {
    String buildReport();
}
