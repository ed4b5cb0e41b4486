/*
 * Holds one shared ActivityCallback, a DefaultUpdateChecker unless the public field is reassigned.
 */
package app.checker;

import app.checker.impl.DefaultUpdateChecker;

/**
 * 检查更新Holder
 */
public class UpdateCheckerHolder {
    public static ActivityCallback instance = new DefaultUpdateChecker();

    public static ActivityCallback getInstance() {
        return instance;
    }
}
