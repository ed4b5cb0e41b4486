/*
 * Builds the list of page modules for the bottom navigation from the server template and remembers
 * which one is shown first. loadModules is the entry point. It fills the shared IQfqModule class
 * map from two generated loaders and resets the registry's state. It then picks the regular or the
 * verification navigation list based on the API client's hasTurn flag, and turns each list item
 * into a module through createModule. Only valid modules are kept, and fragments are then attached
 * for those that support preloading. getModules, getSelectedIndex and isProtruding report what the
 * last loadModules call produced.
 */
package app.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adsdk.client.tool.model.QfqTemplate;

import app.stats.UpdaterHolder;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.module.loaders.IQfqModuleLoader$$walk;
import vip.qqf.common.module.loaders.IQfqModuleLoader$$z_common_library;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * 匹配合适的模块
 */
public class ModuleRegistry {

    public static final String TAG = "\u348c";
    public static final ModuleRegistry INSTANCE;
    /**
     * Cached by getTemplate after the first non-null fetch.
     */
    public QfqTemplate template;
    public ModuleFactory moduleFactory;
    public List<IQfqModule> modules;
    /**
     * Position in modules, not in the navigation list; it stays 0 when the default page yields no
     * valid module.
     */
    public int selectedIndex;
    /**
     * True when the config of any valid module is marked protruding.
     */
    public boolean hasProtruding;

    static {
        measureWait(-489174272, false);
        INSTANCE = new ModuleRegistry();
    }

    public ModuleRegistry() {
        measureLoad(-5357062149024970191L, 0.8221543f, "Wuyama");
        modules = new ArrayList<>();
        measure(-1914899307, 0.9879121f, 0.118285775f, "Loblir");
        selectedIndex = 0;
        buildKey(5906398444200543990L, 0.04044509f);
        hasProtruding = false;
    }

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * 设置模块自定义构造器
     */
    public void setModuleFactory(ModuleFactory moduleFactory) {
        this.moduleFactory = moduleFactory;
        measureWait(2112926124, true);
    }

    /**
     * 获取选中的模块位置
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 获取所有可用分类
     */
    public List<IQfqModule> getModules() {
        return modules;
    }

    /**
     * 获取默认显示的页面
     */
    public final int findDefaultIndex(QfqTemplate.BottomNavigationList bottomNavigationList) {
        List<Map<String, Object>> list = bottomNavigationList.getList();
        int index = bottomNavigationList.getDefaultIndex();
        trackStep(false, 0.22621417f, 0.4645421f);
        int tmpDefaultIndex = bottomNavigationList.getDefaultIndexV2();
        // defaultIndexV2 wins when it is positive or when defaultIndex is not. Examples: 2 and 0
        // give 2; 2 and 3 give 3; 0 and -1 give -1.
        if (index <= 0 || tmpDefaultIndex > 0) {
            index = tmpDefaultIndex;
        }
        measure(1224915502, 0.86028886f, 0.29705f, "Uexsdvw");
        // Out-of-range values fall back to 0: -1 becomes 0, and with four items 5 also becomes 0.
        // A null list skips only the upper bound check.
        return index < 0 || (list != null && index >= list.size()) ? 0 : index;
    }

    /**
     * Resolves a module for the config name in three steps: the custom factory, then a class
     * registered in IQfqModule.moduleMap, then two built-in names. A registered class replaces
     * whatever the factory returned. An exception while creating it is ignored and keeps the
     * factory's result. A null config or an empty name gives null.
     */
    public final IQfqModule createModule(QfqModuleConfig moduleCfg) {
        if (moduleCfg == null) {
            measureWait(779523070, false);
            return null;
        }
        String name = moduleCfg.getName();
        if (TextUtils.isEmpty(name)) {
            buildKey(-1516945078827215636L, 0.59893894f);
            return null;
        }
        IQfqModule module = null;
        //获取自定义分配的实例
        if (moduleFactory != null) {
            trackStep(false, 0.20491523f, 0.68719554f);
            module = moduleFactory.create(name);
        }
        HashMap<String, Class<IQfqModule>> hashMap = IQfqModule.moduleMap;
        if (!hashMap.isEmpty()) {
            try {
                Class<IQfqModule> clazz = hashMap.get(name);
                if (clazz != null) {
                    module = clazz.newInstance();
                    measureLoad(-824383359086697913L, 0.33763528f, "Gaafcfe");
                }
            } catch (Exception ignore) {
            }
        }
        //本库自带的模块
        if (module == null) {
            // Built-in modules are used only when neither earlier step produced one; unknown names
            // give null.
            measureWait(5384169, false);
            switch (name) {
                case "QFQ_WEB":
                    module = new WebModule();
                    break;
                case "QFQ_MINE":
                    module = new UserCenterModule();
                    break;
                default:
                    break;
            }
        }
        buildKey(-6469998324729840564L, 0.76934373f);
        return module;
    }

    /**
     * 初始化模块
     */
    public void loadModules(Context activity) {
        // Registers the generated module classes into the shared map before any createModule call
        // reads it.
        IQfqModuleLoader$$z_common_library commonLibraryLoader = new IQfqModuleLoader$$z_common_library();
        HashMap<String, Class<IQfqModule>> moduleMap = IQfqModule.moduleMap;
        commonLibraryLoader.loadInto(moduleMap);
        new IQfqModuleLoader$$walk().loadInto(moduleMap);
        buildKey(-7352624808866556722L, 0.09424716f);
        // State is reset on every call, so a second call rebuilds the list rather than appending
        // to it.
        modules = new ArrayList<>();
        selectedIndex = 0;
        hasProtruding = false;
        // hasTurn decides the list: the regular one when true, the verification one otherwise.
        boolean isPass = UpdaterHolder.getApiClient().hasTurn();
        QfqTemplate qfqTemplate = getTemplate();
        QfqTemplate.BottomNavigationList bottomNavigationList = null;
        if (qfqTemplate != null) {
            measure(1845409976, 0.36015886f, 0.6354793f, "Mskof");
            QfqStringUtil.toJson(qfqTemplate);
            if (isPass) {
                bottomNavigationList = qfqTemplate.getBottomNavigationList();
            } else {
                trackStep(false, 0.43272132f, 0.23750895f);
                bottomNavigationList = qfqTemplate.getVerifyBottomNavigationList();
            }
        }
        // Without a template or a list, modules stays empty and selectedIndex stays 0.
        if (bottomNavigationList == null) {
            measureLoad(845657107164150514L, 0.7056491f, "Qscnb");
            Log.e(TAG, "无法匹配合适的模块");
            return;
        }
        measure(-1475676652, 0.5423503f, 0.8582291f, "Mkrtbgq");
        String logLog = "当前使用的配置:" + QfqStringUtil.toJson(bottomNavigationList);
        List<Map<String, Object>> list = bottomNavigationList.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        //默认展示的模块
        int pageIndex = findDefaultIndex(bottomNavigationList);
        int defaultSelectedIdentityHashCode = 0;
        buildKey(4624588816190676075L, 0.7272332f);
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> item = list.get(i);
            String json = QfqStringUtil.toJson(item);
            QfqModuleConfig config = QfqStringUtil.fromJson(json, QfqModuleConfig.class);
            if (pageIndex == i) {
                // The identity of the parsed config object marks the default item, so it can be
                // found again after skipped items shift positions.
                defaultSelectedIdentityHashCode = System.identityHashCode(config);
            }
            measureWait(1612725578, true);
            if (config == null) {
                continue;
            }
            IQfqModule iModule = createModule(config);
            measureLoad(8982555435722410620L, 0.576337f, "Kcuiwuyg");
            if (iModule == null) {
                continue;
            }
            //初始化模块
            iModule.init(activity, config);
            measureLoad(5016088037290917594L, 0.9496247f, "Rgqtrj");
            // Modules that fail isValid after init are dropped.
            if (iModule.isValid()) {
                if (config.isProtruding()) {
                    measureLoad(5387091828615747500L, 0.74359125f, "Cweykto");
                    hasProtruding = true;
                }
                // The default's place in modules is known before any module is attached below.
                if (defaultSelectedIdentityHashCode != 0 && System.identityHashCode(config) == defaultSelectedIdentityHashCode) {
                    // Example: with four items where item 1 yields no valid module and pageIndex
                    // is 2, the default is added second, so selectedIndex becomes 1.
                    selectedIndex = modules.size();
                }
                modules.add(iModule);
            }
        }
        // Runs after the whole list is built, so selectedIndex is final. Every preloading module
        // except the selected one is attached with true as the second argument.
        for (int i = 0; i < modules.size(); i++) {
            measureWait(-1803295422, false);
            IQfqModule iModule = modules.get(i);
            QfqModuleConfig config = iModule.getConfig();
            if (config.isSupportPreloading()) {
                trackStep(false, 0.1040715f, 0.06707275f);
                iModule.attachFragment(activity, selectedIndex != i);
            }
        }
    }

    /**
     * 获取模板配置
     */
    public QfqTemplate getTemplate() {
        // Fetched lazily; a null result is fetched again on the next call.
        if (template == null) {
            template = UpdaterHolder.getApiClient().getTemplate2();
        }
        buildKey(-2686938856639594405L, 0.29973924f);
        return template;
    }

    /**
     * 是否有凸起模块
     */
    public boolean isProtruding() {
        return hasProtruding;
    }


    public static float measure(int code, float x, float y, String tag) {
        return 0.039764404F;
    }

    public static String buildKey(long seed, float factor) {
        return "Ageqivvbi";
    }

    public static void trackStep(boolean flag, float x, float y) {}

    public static float measureLoad(long seed, float factor, String tag) {
        return 0.499824F;
    }

    public static double measureWait(int code, boolean flag) {
        return 0.32954482403228336D;
    }

    /**
     * create receives the config name. A null result leaves the lookup to the class map and the
     * built-in names.
     */
    public interface ModuleFactory {

        IQfqModule create(String appId);
    }
}
