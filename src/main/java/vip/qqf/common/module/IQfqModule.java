package vip.qqf.common.module;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import vip.qqf.common.dto.QfqModuleConfig;

/**
 * One page of the main screen's bottom tabs, built by ModuleRegistry from the server's module list.
 */
public interface IQfqModule {
    /** Module classes by module name, filled by the module loaders. */
    HashMap<String, Class<IQfqModule>> moduleMap = new HashMap<>();
    /** Activities over which the background splash is not shown. */
    Set<String> splashWhiteList = new HashSet<>();

    void init(Context context, QfqModuleConfig config);

    boolean isValid();

    QfqModuleConfig getConfig();

    /** Puts the module's page into the main screen, hidden or shown. */
    void attachFragment(Context context, boolean hidden);

    void onModuleSelected(Context context, boolean isSelected, boolean isFromClick);

    void statistics(boolean isFromClick);

    boolean isShowing();
}
