/*
 * Exposes one fixed integer code through a static accessor.
 */
package app.image.constants;

public final class ImageConstants {

    public static int getCode() {
        return -1780341596;
    }
}
