package vip.qqf.common_library.review.habit;

/**
 * One habit of the habit list: its icon and name, the days it was kept, and whether it is picked
 * and done today.
 */
public class Habit {
    private final int icon;
    private final String name;
    private final String bgColor;
    private int count;
    private boolean selected;
    private boolean finished;

    public Habit(int icon, String name, String bgColor) {
        this.icon = icon;
        this.name = name;
        this.bgColor = bgColor;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
