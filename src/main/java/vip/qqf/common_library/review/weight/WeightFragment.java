/*
 * Shows the user's weight, weight goal and BMI, and keeps them in the default MMKV store. On
 * creation it reads height, weight and goal. It then shows either a BMI panel or an add-height
 * prompt, each inflated from a ViewStub at most once. Each open method starts EditInfoActivity
 * with its own request code. onActivityResult passes a valid returned value to addHeight,
 * editWeight or editWeightGoal, which update the field, the stored key and the display. Weight is
 * in jin and height in centimeters.
 */
package vip.qqf.common_library.review.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.Locale;

import app.date.TextSpanner;
import app.date.DateUtil;

import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common_library.R;
import vip.qqf.common_library.review.common.StatisticsAdapter;

/**
 * 功能描述：身高体重
 */
public class WeightFragment extends Fragment {

    /**
     * onActivityResult tells the three edits apart by these codes, so they must stay distinct.
     */
    private static final int REQ_EDIT_WEIGHT = 1;
    private static final int REQ_EDIT_WEIGHT_GOAL = 2;
    private static final int REQ_ADD_HEIGHT = 3;
    /**
     * Each stub field is set to null once inflated, because a ViewStub can be inflated only once.
     * addHeightView keeps the prompt so updateBmi can hide it.
     */
    private ViewStub addHeightStub;
    private View addHeightView;
    private ViewStub bmiStub;
    private TextView tvBmi, tvStatus;
    private TextView tvCurWeight;
    private TextView tvEditWeight;
    private TextView tvGoal;
    private TextView tvEditGoal;
    /**
     * A value of 0 means not set, which is also what decodeInt returns for a key never stored.
     */
    private int curHeight;
    private int curWeight;
    private int goal;

    private StatisticsAdapter mAdapter = new StatisticsAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight, container, false);
        addHeightStub = view.findViewById(R.id.stub_add_height);
        bmiStub = view.findViewById(R.id.stub_bmi);

        tvCurWeight = view.findViewById(R.id.tv_cur_weight);
        tvEditWeight = view.findViewById(R.id.tv_edit_weight);
        tvGoal = view.findViewById(R.id.tv_goal);
        tvEditGoal = view.findViewById(R.id.tv_edit_goal);

        RecyclerView rvHistogram = view.findViewById(R.id.rv_histogram);
        rvHistogram.setLayoutManager(new GridLayoutManager(getContext(), 7));
        Context ctx = getContext();
        // The divider is added only when a context exists. If ver_divider cannot be loaded, the
        // decoration keeps its default drawable.
        if (ctx != null) {
            DividerItemDecoration decor = new DividerItemDecoration(ctx, DividerItemDecoration.HORIZONTAL);
            Drawable mDivider = ContextCompat.getDrawable(getContext(), R.drawable.ver_divider);
            if (mDivider != null) {
                decor.setDrawable(mDivider);
            }
            rvHistogram.addItemDecoration(decor);
        }
        rvHistogram.setAdapter(mAdapter);
        initView();
        return view;
    }

    private void initView() {
        // The prefix matches the per-day keys that editWeight writes.
        mAdapter.initData("M_WEIGHT:");
        MMKV kv = MMKV.defaultMMKV();
        curHeight = kv.decodeInt("BMI_HEIGHT");
        curWeight = kv.decodeInt("BMI_WEIGHT");
        goal = kv.decodeInt("BMI_WEIGHT_GOAL");

        TextSpanner.setColoredSpannedText(tvCurWeight, "当前 ", " 斤", curWeight, "#333333", 25);
        TextSpanner.setColoredSpannedText(tvGoal, "目标 ", " 斤", goal, "#333333", 25);

        // With a stored height the BMI panel appears at once. Otherwise the add-height prompt
        // stays until addHeight receives a height.
        if (curHeight > 0) {
            updateBmi();
        } else {
            inflateAddHeight();
        }

        tvEditWeight.setOnClickListener(this::openWeightEditor);
        tvEditGoal.setOnClickListener(this::openGoalEditor);
    }

    private void inflateAddHeight() {
        if (addHeightStub == null) {
            return;
        }

        addHeightView = addHeightStub.inflate();
        addHeightStub = null;

        View tvAdd = addHeightView.findViewById(R.id.tv_add_height);
        QfqFunctionUtil.setClickEvent(tvAdd, this::openHeightEditor);
    }

    /**
     * Halving the weight turns jin into kilograms, and dividing the height by 100 gives meters.
     * For example, 120 jin and 170 cm give 60 / 2.89 ≈ 20.76, shown as 20.8 with status 正常.
     */
    private void updateBmi() {
        // BMI = weight (in KG) / Height ^2 (in M)
        double bmi = curWeight / 2.0f / Math.pow(curHeight / 100.0f, 2.0f);

        String status;
        if (bmi < 18.5) {
            status = "偏瘦";
        } else if (bmi < 24.0) {
            status = "正常";
        } else if (bmi < 28.0) {
            status = "过重";
        } else {
            status = "肥胖";
        }

        // The panel is inflated on the first call that has a height, before the texts below are
        // set, so tvBmi and tvStatus exist. The add-height prompt is hidden at the same time.
        if (curHeight > 0 && bmiStub != null) {
            View bmiView = bmiStub.inflate();
            tvBmi = bmiView.findViewById(R.id.tv_bmi);
            tvStatus = bmiView.findViewById(R.id.tv_status);

            if (addHeightView != null) {
                addHeightView.setVisibility(View.GONE);
            }
            bmiStub = null;
        }

        // Without a weight the BMI would be 0, so dashes are shown instead of a number and a
        // status.
        if (curWeight > 0) {
            TextSpanner.setColoredTextWithPrefix(tvBmi, "你当前的BMI数值: ", String.format(Locale.getDefault(), "%.1f", bmi), "#6099FF", 19);
            TextSpanner.setColoredTextWithPrefix(tvStatus, "状态: ", status, "#6099FF", 19);
        } else {
            TextSpanner.setColoredTextWithPrefix(tvBmi, "你当前的BMI数值: ", "-", "#6099FF", 19);
            TextSpanner.setColoredTextWithPrefix(tvStatus, "状态: ", "-", "#6099FF", 19);
        }
    }

    private void openWeightEditor(View v) {
        Intent data = new Intent(getContext(), EditInfoActivity.class);
        data.putExtra(EditInfoActivity.KEY_HINT, "请设置体重");
        data.putExtra(EditInfoActivity.KEY_UNIT, "斤");
        data.putExtra(EditInfoActivity.KEY_VALUE, curWeight);
        startActivityForResult(data, REQ_EDIT_WEIGHT);
    }

    /**
     * No current value is passed, so the editor opens empty with only the hint.
     */
    private void openHeightEditor() {
        Intent data = new Intent(getContext(), EditInfoActivity.class);
        data.putExtra(EditInfoActivity.KEY_HINT, "请设置身高");
        data.putExtra(EditInfoActivity.KEY_UNIT, "CM");
        startActivityForResult(data, REQ_ADD_HEIGHT);
    }

    private void openGoalEditor(View v) {
        Intent data = new Intent(getContext(), EditInfoActivity.class);
        data.putExtra(EditInfoActivity.KEY_HINT, "请设置目标");
        data.putExtra(EditInfoActivity.KEY_UNIT, "斤");
        data.putExtra(EditInfoActivity.KEY_VALUE, goal);
        startActivityForResult(data, REQ_EDIT_WEIGHT_GOAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled edits, including text that failed to parse, are dropped, and so are negative
        // values. A value of 0 still gets through.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        int value = data.getIntExtra(EditInfoActivity.KEY_VALUE, -1);
        if (value < 0) {
            return;
        }
        switch (requestCode) {
            case REQ_EDIT_WEIGHT://设置体重
                editWeight(value);
                break;
            case REQ_ADD_HEIGHT://设置身高
                addHeight(value);
                break;
            case REQ_EDIT_WEIGHT_GOAL://设置目标
                editWeightGoal(value);
                break;
        }
    }

    private void addHeight(int value) {
        curHeight = value;
        // A height of 0 is stored but leaves the BMI display unchanged.
        if (curHeight > 0) {
            updateBmi();
        }
        MMKV.defaultMMKV().encode("BMI_HEIGHT", value);
    }

    /**
     * Stores the weight both as the current value and under today's date key, so a second edit on
     * the same day replaces the first. It then refreshes the BMI and that date's histogram entry.
     */
    private void editWeight(int value) {
        curWeight = value;
        TextSpanner.setColoredSpannedText(tvCurWeight, "当前 ", " 斤", curWeight, "#333333", 25);
        String date = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        MMKV.defaultMMKV().encode("BMI_WEIGHT", curWeight);
        MMKV.defaultMMKV().encode("M_WEIGHT:" + date, curWeight);
        updateBmi();
        mAdapter.updateItem(date, curWeight);
    }

    private void editWeightGoal(int value) {
        goal = value;
        TextSpanner.setColoredSpannedText(tvGoal, "目标 ", " 斤", goal, "#333333", 25);
        MMKV.defaultMMKV().encode("BMI_WEIGHT_GOAL", goal);
    }
}
