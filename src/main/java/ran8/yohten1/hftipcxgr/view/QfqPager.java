/*
 * Wraps a bottom tab bar inflated from qfq_pager and forwards page queries and selection to it.
 * initPages loads modules from the shared ModuleRegistry and hides the bar when there are fewer
 * than two. It then passes the list to QfqBottomTabView.setData, which builds the tabs and records
 * each module's position.
 */
package ran8.yohten1.hftipcxgr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.List;

import app.shell.host.R;

import app.module.ModuleRegistry;

import vip.qqf.common.module.IQfqModule;

public class QfqPager extends RelativeLayout {
    public final ModuleRegistry manager = ModuleRegistry.getInstance();
    public final QfqBottomTabView tabView;

    public QfqPager(Context context) {
        this(context, null);
    }

    public QfqPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(R.layout.qfq_pager, this);
        // qfq_pager must contain bottom_tab_view, otherwise every delegate method would
        // dereference null.
        tabView = findViewById(R.id.bottom_tab_view);
    }

    public int getCurPageIndex() {
        return tabView.getCurPageIndex();
    }

    public QfqBottomTabView.OnTabSelectedListener getOnTabSelectedListener() {
        return tabView.getOnTabSelectedListener();
    }

    public void setCurPage(int curPage) {
        tabView.setCurPosition(curPage);
    }

    public void setOnTabSelectedListener(QfqBottomTabView.OnTabSelectedListener onTabSelectedListener) {
        tabView.setOnTabSelectedListener(onTabSelectedListener);
    }

    public int getPageSize() {
        return tabView.getTabSize();
    }

    public IQfqModule getPage(int position) {
        return tabView.getModule(position);
    }

    /**
     * Returns the position stored by setData in the module's config, or -1 when no module matches
     * or its config is null.
     */
    public int getPageIndex(String name) {
        IQfqModule module = tabView.findModuleByName(name);
        return module != null && module.getConfig() != null ? module.getConfig().getTmpPos() : -1;
    }

    public void initPages(Context context) {
        // Must run before getModules so the registry holds the modules.
        manager.loadModules(context);
        List<IQfqModule> modules = manager.getModules();
        // For null, empty or single-module lists the bar is hidden and all padding on
        // fragment_container is cleared. setData is still called, and ignores a null or empty
        // list.
        if (modules == null || modules.size() <= 1) {
            tabView.setVisibility(GONE);
            View container = findViewById(R.id.fragment_container);
            container.setPadding(0, 0, 0, 0);
        }
        tabView.setData(manager.getModules());
    }

}
