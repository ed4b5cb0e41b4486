package vip.qqf.common.module.loaders;

import java.util.HashMap;

import vip.qqf.common.module.IQfqModule;

/**
 * Registers the common library's modules by name (ModuleRegistry.loadModules).
 */
public class IQfqModuleLoader$$z_common_library {
    public void loadInto(HashMap<String, Class<IQfqModule>> moduleMap) {
    }
}
