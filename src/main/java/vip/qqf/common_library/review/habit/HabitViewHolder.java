/*
 * Fills one list row from a Habit and adjusts the row for one of four display modes chosen by the
 * caller's type code. The constructor looks up the child views once. setData then fills the shared
 * icon, name and day-count fields and applies the part for that mode: selection state with a
 * square size, finished state, a parsed background color, or visibility of the row and its two
 * vertical lines based on adapter position and item count.
 */
package vip.qqf.common_library.review.habit;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import vip.qqf.common_library.R;

public class HabitViewHolder extends RecyclerView.ViewHolder {

    public View itemRoot;
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvFinished;
    public ImageView ivSelected;
    public View verLine1, verLine2;

    public HabitViewHolder(@NonNull View itemView) {
        super(itemView);
        itemRoot = itemView.findViewById(R.id.item_root);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvName = itemView.findViewById(R.id.tv_name);
        tvFinished = itemView.findViewById(R.id.tv_finished);
        ivSelected = itemView.findViewById(R.id.iv_selected);

        verLine1 = itemView.findViewById(R.id.ver_line1);
        verLine2 = itemView.findViewById(R.id.ver_line2);
    }

    /**
     * Returns at once for a null habit. A view missing from the layout is skipped for icon, name
     * and count. A type outside 0 to 3 sets only those three views.
     */
    public void setData(int type, Habit habit, int count) {
        if (habit == null) {
            return;
        }
        if (ivIcon != null) {
            ivIcon.setImageResource(habit.getIcon());
        }
        if (tvName != null) {
            tvName.setText(habit.getName());
        }
        if (tvFinished != null) {
            tvFinished.setText(habit.getCount() + "天");
        }
        // Unlike the three views above, itemRoot, ivSelected and the lines are used here without a
        // null check, so each layout must contain every view its branch touches.
        if (type == 0) {
            itemRoot.setSelected(habit.isSelected());
            ivSelected.setSelected(habit.isSelected());
            ViewGroup.LayoutParams layoutParams = itemRoot.getLayoutParams();
            // three square items per row
            int width = (DensityUtil.getScreenWidth(itemView.getContext()) - DensityUtil.dpToPx(itemView.getContext(), 51)) / 3;
            // Integer division drops any remainder: for a 1080 px screen and a 153 px margin, each
            // side is 927 / 3 = 309 px.
            layoutParams.height = layoutParams.width = width;
            itemRoot.setLayoutParams(layoutParams);
        } else if (type == 1) {
            ivSelected.setSelected(habit.isFinished());
        } else if (type == 2) {
            // If getBgColor is null or not a color string, parseColor throws, color stays 0 (fully
            // transparent), and the background is still set.
            int color = 0;
            try {
                color = Color.parseColor(habit.getBgColor());
            } catch (Exception e) {

            }
            itemRoot.setBackgroundColor(color);
        } else if (type == 3) {
            int position = getAdapterPosition();
            itemRoot.setVisibility(TextUtils.isEmpty(habit.getName()) ? View.GONE : View.VISIBLE);
            // verLine1 shows only at position 4 when count exceeds 5, and verLine2 only at
            // position 9. At NO_POSITION (-1) both stay hidden.
            verLine1.setVisibility(count <= 5 || position != 4 ? View.GONE : View.VISIBLE);
            verLine2.setVisibility(position != 9 ? View.GONE : View.VISIBLE);
        }
    }
}
