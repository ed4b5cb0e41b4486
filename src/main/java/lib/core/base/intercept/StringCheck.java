package lib.core.base.intercept;

/**
 * The splash filter (QfqSplashManager.setSplashFilter): true lets the splash of that code show.
 */
public interface StringCheck {
    boolean test(String value);
}
