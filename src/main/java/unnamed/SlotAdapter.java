package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midaza.gameroom.adapters.viewholders.SlotViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SlotAdapter extends RecyclerView.Adapter {
    private final List<Slot> slots = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSlot((SlotViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SlotViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_slot, parent, false);
        return new SlotViewHolder(inflatedView);
    }

    // The list repeats endlessly, so positions wrap around the added slots.
    public void bindSlot(SlotViewHolder viewHolder, int index) {
        viewHolder.bindSlot(slots.get(index % slots.size()));
    }

    @Override
    public int getItemCount() {
        // A fixed huge count once a slot is added; the adapter never reports the real number of
        // slots.
        return slots.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public void addSlot(Slot slot) {
        slots.add(slot);
        notifyItemInserted(slots.size() - 1);
    }
}
