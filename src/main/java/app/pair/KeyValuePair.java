/*
 * Mutable code, key and value holder; the constructor leaves enabled false.
 */
package app.pair;

public class KeyValuePair {
    public int code;
    public String key;
    public String value;
    public boolean enabled;

    public KeyValuePair(int code, String key, String value) {
        this.code = code;
        this.key = key;
        this.value = value;
    }
}
