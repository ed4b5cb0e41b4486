package vip.qqf.common.module.loaders;

import java.util.HashMap;

import vip.qqf.common.module.IQfqModule;
import vip.qqf.common_library.review.habit.HabitModule;
import vip.qqf.common_library.review.weight.WeightModule;
import vip.qqf.common_library.reward.QfqUserAccountModule;

/**
 * Registers the common library's modules by name (ModuleRegistry.loadModules).
 */
public class IQfqModuleLoader$$z_common_library {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadInto(HashMap<String, Class<IQfqModule>> moduleMap) {
        moduleMap.put("QFQ_USER_ACCOUNT", (Class) QfqUserAccountModule.class);
        moduleMap.put("QFQ_WEIGHT", (Class) WeightModule.class);
        moduleMap.put("QFQ_HABIT", (Class) HabitModule.class);
    }
}
