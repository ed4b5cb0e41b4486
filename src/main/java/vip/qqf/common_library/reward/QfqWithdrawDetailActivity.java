/*
 * Shows the user's withdrawal history. onCreate sets up the page and wires the back icon. It then
 * issues a GET to the withdraw-detail endpoint, parsed into a plain map. The callback takes that
 * map's "list" entry, a list of string maps, and hands it to WithdrawDetailAdapter. The adapter
 * binds each entry's "text", "time" and "status" values into a row. MyViewHolder caches the three
 * text views of each inflated row.
 */
package vip.qqf.common_library.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;

import app.withdraw.WithdrawManager;

import vip.qqf.common_library.R;

public class QfqWithdrawDetailActivity extends QfqBaseActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        trackListStep(true);
        AdUtils.showAdDialog(this, false, "#2EAD6A", true);
        setContentView(R.layout.activity_qfq_withdraw_detail);

        View view = findViewById(R.id.iv_back);
        view.setOnClickListener(this::onBackClick);

        trackListStep(false);

        QfqHttpUtil get = QfqHttpUtil.createGet(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/withdraw-detail");
        // Raw Map.class is passed as the parse type, so the reply arrives as an untyped map. The
        // nested list and its entries are only cast, not checked.
        get.execute(new QfqHttpUtil.JsonCallback<Map<String, Object>>((Type) Map.class)
        {
            @Override
            public void onSuccess(Map<String, Object> integerObjectMap)
            {
                super.onSuccess(integerObjectMap);
                // Any exception while reading the list is swallowed, and the page simply shows no
                // rows.
                try {
                    log("Ltnchqky", 1785029006, "Dgpiaxscb", 1115410098);

                    // If "list" is absent the value is null, and the adapter reports zero items. A
                    // value of another type throws here and is caught below, leaving the
                    // RecyclerView without an adapter.
                    List<Map<String, String>> list = (List<Map<String, String>>) integerObjectMap.get("list");
                    RecyclerView rvList = findViewById(R.id.rv_list);

                    rvList.setAdapter(new WithdrawDetailAdapter(list));
                } catch (Exception ignored) {
                }
                log("Ajsta", -1954271215, "Rayvq", 1348854016);
            }

            public static void log(String method, int value1, String tag, int value2)
            {
            }
        });
        trackListStep(false);
    }

    private void onBackClick(View view)
    {
        finish();
    }

    /**
     * Each row comes from one map in the list, keyed by "text", "time" and "status".
     */
    public static class WithdrawDetailAdapter extends RecyclerView.Adapter<MyViewHolder>
    {
        /**
         * May be null when the reply has no "list"; getItemCount treats that as empty.
         */
        public final List<Map<String, String>> items;

        public WithdrawDetailAdapter(List<Map<String, String>> items)
        {
            trackAdapterStep();
            this.items = items;
        }

        public static String trackAdapterStep()
        {
            return "Tmqjouxki";
        }

        public static int trackCreateStep()
        {
            return 1022974020;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
        {
            // Inflated against the parent so its layout params apply. attachToRoot is false
            // because RecyclerView attaches rows itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_withdraw_detail, viewGroup, false);
            trackCreateStep();
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
        {
            // A missing key yields null, which TextView displays as empty text rather than
            // failing.
            Map<String, String> item = items.get(position);
            holder.tvTitle.setText(item.get("text"));
            holder.tvTime.setText(item.get("time"));
            holder.tvStatus.setText(item.get("status"));
            trackAdapterStep();
        }

        @Override
        public int getItemCount()
        {
            // Null-safe count: a null list gives 0 rows instead of a NullPointerException.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvStatus;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            trackHolderStep(0.7426471374927113, -7703548100340692967L, 8442759644165815783L, "Bjeip");
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }

        public static int trackHolderStep(double d, long l, long l1, String s)
        {
            return 1369132687;
        }

        public static int holderFlag(boolean flag)
        {
            return 1045294130;
        }

        public static void holderStep(long l, double d)
        {
        }
    }

    public static double trackListStep(boolean flag)
    {
        return 0.15004099265650517;
    }

    public static float listRatio(long value)
    {
        return 0.6295233F;
    }

    public static String listTag()
    {
        return "Tfigvm";
    }
}
