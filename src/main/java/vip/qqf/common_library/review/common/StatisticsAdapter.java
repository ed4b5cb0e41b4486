package vip.qqf.common_library.review.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.Calendar;

import app.date.DateUtil;
import app.util.DensityUtil;
import vip.qqf.common_library.R;

/**
 * Bars of the last 7 days, today last: the value kept in MMKV under the key prefix plus the day
 * (yyyy-MM-dd), each bar as tall as its share of the week's highest.
 */
public class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String[] days = new String[7];
    private final int[] values = new int[7];

    public void initData(String keyPrefix) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -6);
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            days[i] = DateUtil.formatDate(day.getTime(), "yyyy-MM-dd");
            values[i] = MMKV.defaultMMKV().decodeInt(keyPrefix + days[i]);
        }
        notifyDataSetChanged();
    }

    public void updateItem(String day, int value) {
        for (int i = 0; i < 7; i++) {
            if (day.equals(days[i])) {
                values[i] = value;
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int max = 1;
        for (int value : values) {
            max = Math.max(max, value);
        }
        View bar = holder.itemView.findViewById(R.id.v_bar);
        bar.getLayoutParams().height = DensityUtil.dpToPx(bar.getContext(), 100f * values[position] / max);
        bar.requestLayout();
        ((TextView) holder.itemView.findViewById(R.id.tv_value)).setText(values[position] > 0 ? String.valueOf(values[position]) : "");
        ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(days[position] == null ? "" : days[position].substring(5));
    }

    @Override
    public int getItemCount() {
        return days[0] == null ? 0 : 7;
    }
}
