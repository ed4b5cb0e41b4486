/*
 * Plain mutable holder pairing a name and a value with a free-form note.
 */
package app.model;

public class ReportItem {
    public String name;
    public String value;
    public String note;
}
