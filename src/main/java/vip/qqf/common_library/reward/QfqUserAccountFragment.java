/*
 * Builds the account tab of the user page. onCreateView binds coin, cash and today's-coin text
 * plus a menu list, then observes two UserCenter LiveData streams tied to the view lifecycle. Each
 * time the fragment becomes visible it asks UserCenter to reload withdraw data, which flows back
 * through observeMoney into updateMoneyViews. The menu list comes from UserCenter and is shown by
 * the inner adapter. Its clicks go first to an optional UserCenter listener and otherwise to a
 * switch on the item key. Rapid-tap counters on the coin icon and on the version row open hidden
 * info and debug pages.
 */
package vip.qqf.common_library.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import ran8.yohten1.hftipcxgr.info.QfqInfoActivity;
import ran8.yohten1.hftipcxgr.settings.QfqSettingsActivity;
import ran8.yohten1.hftipcxgr.storage.QfqBaseDataModel;

import app.withdraw.WithdrawManager;

import app.helper.WebNavigator;
import app.checker.UpdateCheckerHolder;
import app.context.MenuItem;
import app.context.UserCenter;

import vip.qqf.common.base.QfqBaseFragment;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common_library.R;

/**
 * 我的-账户home
 */
public class QfqUserAccountFragment extends QfqBaseFragment {

    private TextView tvTodayCoin;
    private RecyclerView rvList;
    private TextView tvCash;
    private TextView tvCoin;
    /**
     * Tap timing for the version row lives in the fragment, so the count survives when showList
     * installs a new adapter.
     */
    private long lastVersionClickedTime = 0;
    private long lastVersionClickedCount = 0;

    public QfqUserAccountFragment() {

    }

    private void observeMoney() {
        // Bound to the view lifecycle owner, so updates stop once the view is destroyed.
        UserCenter.getInstance().observeWithdraw(getViewLifecycleOwner(), this::updateMoneyViews);
    }

    private void setList() {
        // buildMenu runs before getMenuItems is observed, so the LiveData is filled for this
        // context.
        UserCenter.getInstance().buildMenu(getContext());
        LiveData<List<MenuItem>> menuItems = UserCenter.getInstance().getMenuItems();
        menuItems.observe(getViewLifecycleOwner(), this::showList);
    }

    private void onWithdrawClick() {
        WithdrawManager.openWallet(getContext(), "我的页面v2");
    }

    private void showList(List<MenuItem> menuItems) {
        // A null or empty list keeps whatever adapter is already set.
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        rvList.setAdapter(new MyAdapter(menuItems));
    }

    private void updateMoneyViews(QfqBaseDataModel baseDataModel) {
        if (baseDataModel == null || baseDataModel.ext == null) {
            return;
        }
        tvCoin.setText(String.valueOf(baseDataModel.ext.getCoin()));
        // Cash is shown to one decimal place; for example, 3.46 is shown as "约3.5¥".
        tvCash.setText(String.format(Locale.getDefault(), "约%.1f¥", baseDataModel.ext.getCash()));
        tvTodayCoin.setText(String.format(Locale.getDefault(), "今日获得：%d金币", baseDataModel.ext.getToday()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_qfq_user_account, container, false);
        tvCoin = viewRoot.findViewById(R.id.tv_coin);
        tvCash = viewRoot.findViewById(R.id.tv_cash);
        tvTodayCoin = viewRoot.findViewById(R.id.tv_today_coin);
        rvList = viewRoot.findViewById(R.id.rv_list);
        View ivWithdraw = viewRoot.findViewById(R.id.iv_withdraw);
        QfqFunctionUtil.setClickEvent(ivWithdraw, this::onWithdrawClick);
        observeMoney();
        setList();
        // A plain click listener is used here, so every tap reaches the counter in onCoinClick.
        viewRoot.findViewById(R.id.iv_coin).setOnClickListener(this::onCoinClick);
        return viewRoot;
    }

    private long clickCoinTime;
    private long clickCoinCount;

    private void onCoinClick(View view) {
        // A gap over 800 ms restarts the count at 1; otherwise taps are counted, and the 15th
        // quick tap in a row opens the info page and resets the count to 0. clickCoinTime starts
        // at 0, so the first tap always restarts the count.
        long l = System.currentTimeMillis() - clickCoinTime;
        if (l > 800) {
            clickCoinCount = 1;
        } else {
            clickCoinCount++;
            if (clickCoinCount == 15) {
                // 跳转测试页面
                clickCoinCount = 0;
                QfqInfoActivity.open(getContext());
            }
        }
        clickCoinTime = System.currentTimeMillis();

    }

    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        // Withdraw data is reloaded on each visible transition; the result arrives through the
        // observer set up in observeMoney.
        if (visible) {
            UserCenter.getInstance().loadWithdraw();
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvMore;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.infoTv);
            tvMore = itemView.findViewById(R.id.moreTv);
        }
    }


    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        /**
         * The list is held by reference; item count and binding read it directly.
         */
        private final List<MenuItem> mData;

        public MyAdapter(List<MenuItem> menuList) {
            mData = menuList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_usercenter_setting_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            MenuItem entity = mData.get(position);
            holder.tvTitle.setText(entity.title);
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(entity.iconRes, 0, 0, 0);
            holder.tvMore.setText(entity.subtitle);
            // The lambda captures the position and entity as they were at bind time.
            holder.itemView.setOnClickListener(v -> onItemClick(position, entity, v));
        }

        private void onItemClick(int position, MenuItem entity, View v) {
            // A registered listener that returns true consumes the click, and the default handling
            // is skipped.
            UserCenter.OnItemClickListener listener = UserCenter.getInstance().getListener();

            if (listener != null && listener.onItemClick(position, entity)) {
                return;
            }
            switch (entity.key) {
                // Both keys open the cash-out list.
                case "beanDetail":
                case "withdraw":
                    WebNavigator.openCashOutList(getActivity());
                    break;
                case "privacy":
                    WebNavigator.openPrivacyPolicy(getActivity());

                    break;
                case "person":
                    WebNavigator.openBindPage(getActivity());

                    break;
                case "version":
                    // The first tap after an 800 ms gap runs the update check. Quick follow-up
                    // taps only count, and the 7th in a row opens the debug page without another
                    // update check.
                    if ((System.currentTimeMillis() - lastVersionClickedTime) > 800) {
                        lastVersionClickedCount = 1;
                        UpdateCheckerHolder.getInstance().onActivity(getActivity(), true);
                    } else {
                        lastVersionClickedCount++;
                        if (lastVersionClickedCount == 7) {
                            lastVersionClickedCount = 0;
                            WebNavigator.openDebugPage(getActivity());

                        }
                    }
                    lastVersionClickedTime = System.currentTimeMillis();
                    break;
                case "agreement":
                    WebNavigator.openUserProtocol(getActivity());

                    break;
                case "feedback":
                    WebNavigator.openFeedback(getActivity());
                    break;
                case "settings":
                    startActivity(new Intent(getContext(), QfqSettingsActivity.class));
                    break;
                default:
                    break;
            }
        }


        @Override
        public int getItemCount() {
            // Size of the list passed to the constructor.
            return mData.size();
        }
    }
}
