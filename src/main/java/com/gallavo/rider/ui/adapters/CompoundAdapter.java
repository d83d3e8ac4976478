package com.gallavo.rider.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Combines several adapters, each implementing AdapterInterface, into a single adapter for
 * a RecyclerView.
 *
 * It does very little validation on the adapters that it combines. Any of these adapters may
 * have a size of zero. A view holder is created by the first adapter whose providesType accepts
 * the view type, and attach/detach callbacks go to every adapter whose provides accepts the
 * view holder.
 */
public class CompoundAdapter extends RecyclerView.Adapter {

    /**
     * List order sets position order: each adapter's items follow all items of the adapters before
     * it.
     */
    List<RecyclerView.Adapter> adapters = new ArrayList<>();

    public CompoundAdapter(RecyclerView.Adapter ... adapters) {
        for (RecyclerView.Adapter adapter : adapters) {
            if (!(adapter instanceof AdapterInterface)) {
                throw new RuntimeException("adapters should implement AdapterInterface");
            }
            this.adapters.add(adapter);
            // Relays this adapter's change notifications, shifted by its start offset, so the
            // combined list stays in step.
            adapter.registerAdapterDataObserver(new CompoundAdapterDataObserver(this, adapter));
        }
        // Only types that exist at construction are checked; an adapter that is empty now is not
        // checked at all.
        validate();
    }

    public RecyclerView.Adapter getAdapter(int pos) {
        return adapters.get(pos);
    }

    private void validate() {
        Map<Integer,RecyclerView.Adapter> typeAdapterMap = new HashMap<>();
        for (RecyclerView.Adapter adapter : adapters) {
            // Only the first position of each adapter is compared against types already seen, so
            // one adapter may repeat its own types.
            boolean first = true;
            // note that getItemCount could return zero which is fine for this adapter
            // but it is the responsibility of the provider of this adapter to handle
            // the case of size zero gracefully.
            for (int position = 0; position < adapter.getItemCount(); position++) {
                int type = adapter.getItemViewType(position);
                if (first && typeAdapterMap.get(type) != null) {
                    throw new RuntimeException("view type " +  type + " is implemented by more than" +
                            " one adapter: " + adapter + ", " + typeAdapterMap.get(type));
                }
                first = false;
                typeAdapterMap.put(type, adapter);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        for (RecyclerView.Adapter adapter : adapters) {
            // Positions are local after subtraction; with sizes 3 and 2, position 4 becomes 1 in
            // the second adapter.
            if (position <= adapter.getItemCount() - 1) {
                // note that getItemCount could return zero which is fine for this adapter
                // but it is the responsibility of the provider of this adapter to handle
                // the case of size zero gracefully.
                return adapter.getItemViewType(position);
            }
            // Subtracting this adapter's size turns the position into an index within the next
            // adapter.
            position -= adapter.getItemCount();
        }
        // position is past the end of all adapters
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int typeOrPosition) {
        int viewHolderType = typeOrPosition;
        // we are not dealing with multiple view types so we're just overflowing
        // the view holder type for the first adapter that provides that view.
        // Meaning we will just call onCreateViewHolder on the first adapter
        // that returns true for providesType(viewType) on subsequent calls. For
        // this reason, don't implement this compound adapter with multiple types
        // per adapter if you want to keep your view holders once created.
        // Note that providesType should do an equality check been possible
        // values of typeOrPosition and the value of getItemViewType for
        // that adapter, but it should not assume consecutive ints.
        for (RecyclerView.Adapter adapter : adapters) {
            // Only the first adapter claiming the type creates the holder, so a later adapter with
            // the same type never creates one.
            if (((AdapterInterface)adapter).providesType(viewHolderType)) {
                return adapter.onCreateViewHolder(viewGroup, viewHolderType);
            }
        }
        // no adapter provides this view type
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        for (RecyclerView.Adapter adapter : adapters) {
            if (position <= adapter.getItemCount() - 1) {
                // note that getItemCount could return zero which is fine for this adapter
                // but it is the responsibility of the provider of this adapter to handle
                // the case of size zero gracefully.
                adapter.onBindViewHolder(viewHolder, position);
                // Stops after binding so later adapters never see the holder for this position.
                break;
            }
            position -= adapter.getItemCount();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        for (RecyclerView.Adapter adapter : adapters) {
            // Every adapter that claims the holder is told, not just the first.
            if (((AdapterInterface)adapter).provides(holder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        for (RecyclerView.Adapter adapter : adapters) {
            if (((AdapterInterface)adapter).provides(holder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        int result = 0;
        for (RecyclerView.Adapter adapter : adapters) {
            result += adapter.getItemCount();
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        int offset = position;
        for (RecyclerView.Adapter adapter : adapters) {
            int size = adapter.getItemCount();
            // With sizes 0 and 5, position 2 skips the empty adapter and maps to offset 2 in the
            // second.
            if (offset < size) {
                // note that getItemCount could return zero which is fine for this adapter
                // but it is the responsibility of the provider of this adapter to handle
                // the case of size zero gracefully.
                return adapter.getItemId(offset);
            }
            offset -= size;
        }
        // Out-of-range positions fall back to the base adapter's item id.
        return super.getItemId(position);
    }

    /**
     * Sums sizes of the adapters before this one; an adapter not in the list gets the total item
     * count.
     */
    public int getAdapterPositionStart(RecyclerView.Adapter adapter) {
        int offset = 0;
        for (RecyclerView.Adapter each : adapters) {
            if (each == adapter) {
                break;
            }
            offset += each.getItemCount();
        }
        return offset;
    }

    class CompoundAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        private CompoundAdapter compoundAdapter;
        private RecyclerView.Adapter adapter;

        public CompoundAdapterDataObserver(CompoundAdapter compoundAdapter, RecyclerView.Adapter adapter) {
            this.compoundAdapter = compoundAdapter;
            this.adapter = adapter;
        }

        private int getStartPosition() {
            // Computed on each notification because earlier adapters may have changed size since
            // construction.
            return compoundAdapter.getAdapterPositionStart(adapter);
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // The old size is unknown here, so the whole combined list is reported as changed.
            compoundAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            compoundAdapter.notifyItemRangeChanged(getStartPosition()+positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            compoundAdapter.notifyItemRangeInserted(getStartPosition()+positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            compoundAdapter.notifyItemRangeRemoved(getStartPosition()+positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            // Only one item is moved; itemCount is ignored.
            compoundAdapter.
                    notifyItemMoved(getStartPosition()+fromPosition, getStartPosition()+toPosition);
        }
    }
}
