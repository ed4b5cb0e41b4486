/*
 * Flattens a parsed JSON value into path and value pairs and shows each pair as one row. bindJson
 * rebuilds the rows and refreshes the list, and setTextSize redraws every row at the new size.
 * Text that is not JSON becomes one row with an empty path and the raw text.
 */
package ran8.yohten1.hftipcxgr.info.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ran8.yohten1.hftipcxgr.info.lib.view.JsonItemView;

/**
 * A JSON document as a list: one row per value, keyed by its path (a.b[0].c); a tap on a row is
 * handed to the value click listener.
 */
public class JsonRecyclerView extends RecyclerView {

    public interface OnValueClickListener {
        void onValueClick(JsonItemView itemView);
    }

    /**
     * Each entry is {path, text}, read by index 0 and 1. Rows keep the order in which addRows
     * walked the document.
     */
    private final List<String[]> rows = new ArrayList<>();
    private float textSize = 14;
    private OnValueClickListener valueClickListener;

    public JsonRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads rows and textSize at bind time, so any change appears at the next
        // notifyDataSetChanged.
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                JsonItemView itemView = new JsonItemView(parent.getContext());
                itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The listener is read on each click, so a listener set after the rows were built
                // still applies.
                itemView.setOnClickListener(v -> {
                    if (valueClickListener != null) {
                        valueClickListener.onValueClick(itemView);
                    }
                });
                return new ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ((JsonItemView) holder.itemView).bind(rows.get(position)[0], rows.get(position)[1], textSize);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }

    public void bindJson(String json) {
        rows.clear();
        try {
            // A bare value such as 42 gives one row with an empty path.
            addRows("", new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            // A parse failure leaves rows empty, so this single row holds the raw text.
            rows.add(new String[]{"", json});
        }
        getAdapter().notifyDataSetChanged();
    }

    private void addRows(String path, Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Top-level keys stand alone and nested keys join with a dot: {"a":{"b":1}} gives
                // the row a.b with value 1.
                addRows(path.isEmpty() ? key : path + "." + key, object.opt(key));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                // The index goes in brackets: {"a":[{"c":2}]} gives a[0].c with value 2. An empty
                // object or array adds no row.
                addRows(path + "[" + i + "]", array.opt(i));
            }
        } else {
            // String.valueOf turns JSONObject.NULL into "null" and numbers and booleans into their
            // text.
            rows.add(new String[]{path, String.valueOf(value)});
        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnValueClickListener(OnValueClickListener listener) {
        this.valueClickListener = listener;
    }
}
