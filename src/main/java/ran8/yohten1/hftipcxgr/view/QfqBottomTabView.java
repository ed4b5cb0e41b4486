/*
 * Builds a row of tabs, one per module passed to setData, and tracks which one is selected.
 * setData reads the tablet flag and the selected index from ModuleRegistry and notifies the
 * selected module. It then creates a TabItemHolder for each position, binds its icon, colours,
 * title and click handlers, and adds its view. Clicks go through selectPageByUser into selectPage,
 * which deselects the old module, selects the new one, informs the listener and rebinds both tabs.
 * onMeasure forces the height to tabHeight.
 */
package ran8.yohten1.hftipcxgr.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.shell.host.R;

import app.util.DensityUtil;
import app.module.ModuleRegistry;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqImageUtil;

public class QfqBottomTabView extends LinearLayout {
    /**
     * Holders keyed by tab position; createTabItem reuses the holder already stored at a position
     * instead of inflating a new view.
     */
    public final SparseArray<TabItemHolder> tabViews;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public List<IQfqModule> modules;
    /**
     * Position of the selected tab; starts at 0 and is replaced by the registry's selected index
     * in setData.
     */
    public int currentIndex ;
    public int tabHeight;
    public OnTabSelectedListener listener;
    /**
     * Read from ModuleRegistry.isProtruding() in setData; when true, updateTabHeight picks 72dp
     * instead of 49dp.
     */
    public boolean tabletMode;

    public QfqBottomTabView(Context context) {
        this(context, null);
    }

    public QfqBottomTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqBottomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        currentIndex = 0;
        modules = new ArrayList<>();
        tabViews = new SparseArray<>();
        // Inflated children are discarded by removeAllViews once setData receives a non-empty
        // list.
        LayoutInflater.from(context).inflate(R.layout.qfq_tab_layout, this);
        // tabletMode is still false at this point, so the height starts at 49dp until setData
        // recomputes it.
        updateTabHeight();
    }

    /**
     * Programmatic selection: userClick is false, so no statistics(true) call is made.
     */
    public void setCurPosition(int position) {
        selectPage(position, false);
    }

    public int getCurPageIndex() {
        return currentIndex;
    }

    /**
     * A null or empty list returns at once and leaves the existing tabs and index untouched.
     */
    public void setData(List<IQfqModule> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        tabletMode = ModuleRegistry.getInstance().isProtruding();
        currentIndex= ModuleRegistry.getInstance().getSelectedIndex();

        // Must follow the read of tabletMode, or the height would reflect the previous mode.
        updateTabHeight();
        this.modules = dataList;

        removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            // Only the initially selected module receives onModuleSelected(true, false) and
            // statistics(false); the others get no call here.
            if (currentIndex == i) {
                IQfqModule module = dataList.get(i);
                module.onModuleSelected(getContext(), true,false);
                module.statistics(false);
            }
            // Stores each module's position in its config; QfqPager.getPageIndex reads this back.
            dataList.get(i).getConfig().setTmpPos(i);
            addTab(i);
        }
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getTabSize() {
        return modules == null ? 0 : modules.size();
    }

    public IQfqModule getModule(int index) {
        return modules.get(index);
    }

    /**
     * Linear search returning the first module whose config name equals name. Modules with a null
     * config are skipped, and an empty name or no match gives null.
     */
    public IQfqModule findModuleByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (IQfqModule module : modules) {
            QfqModuleConfig config = module.getConfig();
            if (config == null) {
                continue;
            }
            if (name.equals(config.getName())) {
                return module;
            }
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // OR-ing the pixel height with EXACTLY builds the same spec as makeMeasureSpec(tabHeight,
        // EXACTLY) while tabHeight fits the size bits; the width spec passes through unchanged.
        int h = tabHeight | MeasureSpec.EXACTLY;
        super.onMeasure(widthMeasureSpec, h);
    }

    /**
     * Rebinds one tab's visuals; positions without a holder are ignored.
     */
    public final void refreshTab(int position) {
        TabItemHolder holder = tabViews.get(position);
        if (holder == null) return;
        bindTabItem(holder, position);
    }

    private void onTabClick(int position, View v){
        selectPageByUser(position);
    }

    private void onProtrudingIconClick(int position, View v) {
        selectPageByUser(position);
    }

    private void onProtrudingTextClick(int position, View v) {
        selectPageByUser(position);
    }


    /**
     * Example: current is 0 and the user taps tab 2, whose action is not 1. Module 0 gets
     * onModuleSelected(false, false) and tab 0 is rebound. Module 2 gets onModuleSelected(true,
     * true), the listener receives 2, statistics(true) runs, tab 2 is rebound and currentIndex
     * becomes 2.
     */
    public final void selectPage(int newIndex, boolean userClick) {
        IQfqModule newModule = modules.get(newIndex);
        // A module whose config action is 1 is only notified with selected=false, plus statistics
        // on a user click. It never becomes current and the listener is not called.
        boolean isHideModule = 1 == newModule.getConfig().getAction();
        if (isHideModule) {
            newModule.onModuleSelected(getContext(), false, userClick);
            if (userClick) {
                newModule.statistics(true);
            }
            return;
        }
        // Reselecting the current tab does nothing, so the listener is not called again.
        if (currentIndex == newIndex) {
            return;
        }
        IQfqModule oldModule  = modules.get(currentIndex);
        oldModule.onModuleSelected(getContext(), false,false);

        // bindTabItem chooses colours from module.isShowing(), so the rebind must come after the
        // module has been told it is deselected.
        refreshTab(currentIndex);

        newModule.onModuleSelected(getContext(), true, userClick);
        if (listener != null) {
            listener.onTabSelected(newIndex);
        }
        if (userClick) {
            newModule.statistics(true);
        }

        refreshTab(newIndex);

        // Assigned last, so getCurPageIndex still returns the old index while onTabSelected runs.
        currentIndex = newIndex;
    }

    /**
     * Shown modules use the selected image, falling back to the normal image. They are tinted with
     * the selected colour only when tinting is on and no selected image exists. Hidden modules use
     * the normal image, and the normal colour as tint when tinting is on.
     */
    public final void bindTabItem(TabItemHolder holder, int position) {
        if (position < 0 || position >= modules.size()) return;
        IQfqModule module = modules.get(position);
        QfqModuleConfig config = module.getConfig();
        boolean iconTint = config.isUseIconTint();
        String imgUrl;
        if (module.isShowing()) {
            imgUrl = config.getSelectedImg();
            if (iconTint && TextUtils.isEmpty(imgUrl)) {
                holder.icon.setImageTintList(ColorStateList.valueOf(parseColorOrDefault(config.getSelectedColor())));
            } else {
                holder.icon.setImageTintList(null);
            }
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = config.getNormalImg();
            }
            holder.title.setTextColor(parseColorOrDefault(config.getSelectedColor()));
        } else {
            imgUrl = config.getNormalImg();
            holder.icon.setImageTintList(iconTint ? ColorStateList.valueOf(parseColorOrDefault(config.getNormalColor())) : null);
            holder.title.setTextColor(parseColorOrDefault(config.getNormalColor()));
        }
        QfqImageUtil.load(holder.icon, imgUrl, 0, 0, 0,R.drawable.icon_default_tab);

        // Protruding tabs get a transparent background, and their icon and title take clicks
        // separately. Other tabs take clicks on the whole content view.
        if (config.isProtruding()) {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.icon.setOnClickListener(v -> onProtrudingIconClick(position, v));
            holder.title.setOnClickListener(v -> onProtrudingTextClick(position, v));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_tab_view);
            holder.content.setOnClickListener(v -> onTabClick(position, v));
        }
        holder.title.setText(config.getTitle());
    }


    /**
     * Returns null for an out-of-range position. The layout depends on config.isProtruding(), and
     * the view is inflated unattached because addTab adds it.
     */
    public final TabItemHolder createTabItem(int position) {
        if (position < 0 || position >= modules.size()) return null;

        QfqModuleConfig config = modules.get(position).getConfig();
        TabItemHolder holder = tabViews.get(position);
        if (holder == null) {
            View view;
            view = config.isProtruding()
                    ? LayoutInflater.from(getContext()).inflate(R.layout.qfq_protruding_item_tab, this, false)
                    : LayoutInflater.from(getContext()).inflate(R.layout.qfq_item_tab, this, false);
            holder = new TabItemHolder(view);
            tabViews.append(position, holder);
        }
        return holder;
    }


    /**
     * Empty or unparsable strings yield Color.TRANSPARENT; "#ff0000" parses to opaque red, while
     * "abc" throws IllegalArgumentException and also yields transparent.
     */
    public final int parseColorOrDefault(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    public void addTab(int position) {
        TabItemHolder holder = createTabItem(position);
        if (holder != null) {
            bindTabItem(holder, position);
            addView(holder.itemView);
        }
    }

    public final void updateTabHeight() {
        if (tabletMode) {
            tabHeight = DensityUtil.dpToPx(getContext(), 72);
        } else {
            tabHeight = DensityUtil.dpToPx(getContext(), 49);
        }
    }

    /**
     * Looks up views by iv_icon, tv_name and content. bindTabItem uses content only for
     * non-protruding tabs, so the regular tab layout needs all three ids.
     */
    public static class TabItemHolder{
        public View itemView;
        public ImageView icon;
        public TextView title;
        public View content;

        public TabItemHolder(View itemView) {
            this.itemView = itemView;
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.title = itemView.findViewById(R.id.tv_name);
            this.content = itemView.findViewById(R.id.content);
        }
    }

    public final void selectPageByUser(int position) {
        selectPage(position, true);
    }
}
