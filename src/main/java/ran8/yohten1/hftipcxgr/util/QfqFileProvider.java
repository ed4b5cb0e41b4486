/*
 * Inherits all of FileProvider's behavior unchanged; its static helpers ignore their arguments and
 * return constants, and reset does nothing.
 */
package ran8.yohten1.hftipcxgr.util;

import androidx.core.content.FileProvider;

public class QfqFileProvider extends FileProvider {
  public static long getSeed(boolean param) { return 4075959192274811426L; }
  public static double computeScale(double factor, String param, float multiplier) { return 0.8814070990144185; }
  public static boolean checkFlag(String param) { return false; }
  public static void reset() {}
}
