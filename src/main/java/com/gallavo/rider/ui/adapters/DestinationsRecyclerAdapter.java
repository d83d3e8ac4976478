/*
 * Shows a list of Destination objects, one inflated row per entry, and hands row clicks back to a
 * caller-supplied listener along with the Destination at that row. Each view holder gets this
 * adapter as its click callback, so a click goes from the holder to onRecyclerAdapterClick and
 * then to clickListener. The add, addAll, clear and swap methods change only the backing list and
 * send no change notifications. Callers must notify the adapter themselves afterwards so that the
 * RecyclerView redraws.
 */
package com.gallavo.rider.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallavo.rider.rest.model.Destination;
import com.gallavo.rider.ui.views.itemviews.DestinationViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

public class DestinationsRecyclerAdapter extends RecyclerView.Adapter<DestinationViewHolder> implements DestinationViewHolder.RecyclerAdapterClickListener {
    private List<Destination> destinationList = new ArrayList<>();
    LayoutInflater layoutInflater;
    DestinationsRecyclerAdapterClicked clickListener;

    public interface DestinationsRecyclerAdapterClicked{
        void onClicked(Destination destination);
    }

    public DestinationsRecyclerAdapter(Context context, DestinationsRecyclerAdapterClicked clickListener){
        layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }


    @Override
    public void onRecyclerAdapterClick(int position) {
        // position indexes destinationList directly, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException, and a null clickListener throws NullPointerException here.
        clickListener.onClicked(destinationList.get(position));
    }

    @Override
    public DestinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_view_destination, parent, false);
        return new DestinationViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(DestinationViewHolder holder, int position) {
        holder.onBind(destinationList.get(position));
    }

    public void add(Destination destination){
        destinationList.add(destination);
    }

    public void add(int index, Destination destination){
        // index must lie in 0..size, where size appends at the end; any other value throws
        // IndexOutOfBoundsException.
        destinationList.add(index, destination);
    }

    public void addAll(List<Destination> c){
        destinationList.addAll(c);
    }

    public void clear(){
        destinationList.clear();
    }

    public void swap(int fromPosition, int toPosition){
        // Both positions must be valid indices; swapping a position with itself leaves the list
        // unchanged.
        Collections.swap(destinationList, fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return destinationList.size();
    }

}
