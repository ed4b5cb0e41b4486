package vip.qqf.common_library.review.habit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.date.DateUtil;

import vip.qqf.common_library.R;

/**
 * 习惯打卡: a tap marks a habit done today (or undoes it); the days kept are stored in MMKV under
 * HABIT_COUNT:name, the last day done under HABIT_DAY:name.
 */
public class HabitFragment extends Fragment {

    private final List<Habit> habits = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habit, container, false);
        habits.clear();
        habits.add(load(new Habit(R.drawable.ic_habit_early, "早起", "#FFE082")));
        habits.add(load(new Habit(R.drawable.ic_habit_water, "喝水", "#81D4FA")));
        habits.add(load(new Habit(R.drawable.ic_habit_sport, "运动", "#A5D6A7")));
        RecyclerView rvHabit = view.findViewById(R.id.rv_habit);
        rvHabit.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHabit.setAdapter(new HabitAdapter(1, habits, (habit, position) -> {
            toggle(habit);
            rvHabit.getAdapter().notifyItemChanged(position);
        }));
        return view;
    }

    private static Habit load(Habit habit) {
        MMKV kv = MMKV.defaultMMKV();
        habit.setCount(kv.decodeInt("HABIT_COUNT:" + habit.getName()));
        habit.setFinished(today().equals(kv.decodeString("HABIT_DAY:" + habit.getName())));
        return habit;
    }

    private static void toggle(Habit habit) {
        boolean finished = !habit.isFinished();
        habit.setFinished(finished);
        habit.setCount(habit.getCount() + (finished ? 1 : -1));
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("HABIT_COUNT:" + habit.getName(), habit.getCount());
        kv.encode("HABIT_DAY:" + habit.getName(), finished ? today() : "");
    }

    private static String today() {
        return DateUtil.formatDate(new Date(), "yyyy-MM-dd");
    }
}
