/*
 * Supplies centred text rows for the picker, each sized to the row height that PickerLayoutManager
 * also uses for its measuring and padding. The row count depends on the attached layout manager.
 * When it is a cycling PickerLayoutManager, the list is repeated CYCLES times, and each row shows
 * the entry at its position modulo the list size.
 */
package com.dorrovel.xkd.view.widget.pickview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Text rows of a picker wheel; a cycling wheel repeats the list CYCLES times. */
public class PickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int CYCLES = 9;
    private final List<String> list;
    private final PickRecycleView recyclerView;

    public PickAdapter(List<String> list, PickRecycleView recyclerView) {
        this.list = list;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        // The height comes from PickerLayoutManager.itemHeight, so rows line up with the wheel's
        // fixed height and padding.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PickerLayoutManager.itemHeight(parent.getContext())));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position % list.size()));
    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count follows the manager's current cycle flag; for example,
        // 12 entries on a cycling wheel give 108 rows.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        boolean cycle = lm instanceof PickerLayoutManager && ((PickerLayoutManager) lm).isCycle();
        return cycle ? list.size() * CYCLES : list.size();
    }
}
