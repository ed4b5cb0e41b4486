package vip.qqf.common_library.review.habit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vip.qqf.common_library.R;

/**
 * Habit rows bound by HabitViewHolder with the adapter's type; a tap on a row is handed to the
 * click listener with the row's habit.
 */
public class HabitAdapter extends RecyclerView.Adapter<HabitViewHolder> {

    public interface OnHabitClickListener {
        void onHabitClick(Habit habit, int position);
    }

    private final int type;
    private final List<Habit> habits;
    private final OnHabitClickListener listener;

    public HabitAdapter(int type, List<Habit> habits, OnHabitClickListener listener) {
        this.type = type;
        this.habits = habits;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HabitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_habit, parent, false);
        return new HabitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HabitViewHolder holder, int position) {
        Habit habit = habits.get(position);
        holder.setData(type, habit, getItemCount());
        holder.itemView.setOnClickListener(v -> listener.onHabitClick(habit, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return habits.size();
    }
}
