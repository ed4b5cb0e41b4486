/*
 * Builds a list page from what a subclass supplies. The framework's onCreateView inflates the
 * subclass layout into rootView, then the one-argument onCreateView fills the list and calls
 * toogleCheckedChannelView. Each row is a MenuItem, and a click passes its key to
 * onItemListClicked, which subclasses may override to add their own keys. Here it only handles the
 * shared ones. Views are found through rootView, so lookups work only after inflation.
 */
package ran8.yohten1.hftipcxgr.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.checker.UpdateCheckerHolder;
import app.context.MenuItem;
import app.helper.WebNavigator;
import ran8.yohten1.hftipcxgr.R;
import vip.qqf.common.base.QfqBaseFragment;

/**
 * Base of the "Mine" and settings pages: shows getContentLayoutId(), lists getItemList() (when not
 * null) in its R.id.rv_list, lets the page adapt to the channel (toogleCheckedChannelView) and
 * hands a row's key to onItemListClicked.
 */
public abstract class BaseUserCenterFragment extends QfqBaseFragment {

    /**
     * Assigned in onCreateView; findViewById dereferences it, so calling that earlier throws a
     * NullPointerException.
     */
    private View rootView;

    public abstract ArrayList<MenuItem> getItemList();

    public abstract int getContentLayoutId();

    public abstract void toogleCheckedChannelView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be assigned before the one-argument onCreateView runs, because its list lookup goes
        // through findViewById.
        rootView = inflater.inflate(getContentLayoutId(), container, false);
        onCreateView(savedInstanceState);
        return rootView;
    }

    /**
     * Pages call this first, then bind their own views.
     */
    public void onCreateView(Bundle savedInstanceState) {
        // A null list skips the adapter, so only a page whose getItemList returns null may leave
        // R.id.rv_list out of its layout.
        ArrayList<MenuItem> items = getItemList();
        if (items != null) {
            ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract;
                    // no views are cached, so every bind looks up infoTv and moreTv again.
                    return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_usercenter_setting_item, parent, false)) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    MenuItem item = items.get(position);
                    TextView title = holder.itemView.findViewById(R.id.infoTv);
                    title.setText(item.title);
                    // Places the icon at the start of the title; an iconRes of 0 shows no icon.
                    title.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                    ((TextView) holder.itemView.findViewById(R.id.moreTv)).setText(item.subtitle);
                    // The listener is set again on every bind, so a recycled row reports the key
                    // of the item it now shows.
                    holder.itemView.setOnClickListener(v -> onItemListClicked(item.key));
                }

                @Override
                public int getItemCount() {
                    // Counts the list captured at creation; getItemList is not called again.
                    return items.size();
                }
            });
        }
        // Runs whether or not a list was set up.
        toogleCheckedChannelView();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The rows every page has: version (update check), privacy, agreement and feedback.
     */
    public void onItemListClicked(String id) {
        Activity activity = getActivity();
        // Keys not named here reach default and do nothing.
        switch (id) {
            case "version":
                UpdateCheckerHolder.getInstance().onActivity(activity, true);
                break;
            case "privacy":
                WebNavigator.openPrivacyPolicy(activity);
                break;
            case "agreement":
                WebNavigator.openUserProtocol(activity);
                break;
            case "feedback":
                WebNavigator.openFeedback(activity);
                break;
            default:
                break;
        }
    }
}
