package vip.qqf.common.module.loaders;

import java.util.HashMap;

import vip.qqf.common.module.IQfqModule;

/**
 * Registers the walk app's own modules by name (ModuleRegistry.loadModules); the app has none
 * beside the library's built-in ones.
 */
public class IQfqModuleLoader$$walk {
    public void loadInto(HashMap<String, Class<IQfqModule>> moduleMap) {
    }
}
