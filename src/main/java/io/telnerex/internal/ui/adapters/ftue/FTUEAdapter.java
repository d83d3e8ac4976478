/*
 * Shows a list of title/body text pairs in a RecyclerView. Each row inflates the ftue_cell layout,
 * and onBindViewHolder puts the pair's first string in the title and its second in the content.
 */
package io.telnerex.internal.ui.adapters.ftue;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.telnerex.R;

import java.util.ArrayList;
import java.util.List;

public class FTUEAdapter extends RecyclerView.Adapter<FTUEVH> {

  /**
   * Starts empty, so getItemCount is 0 until setDataSet is called.
   */
  List<Pair<String, String>> dataSet = new ArrayList<>();

  /**
   * Keeps the caller's list by reference and does not call notifyDataSetChanged, so set this
   * before the adapter is attached or refresh it yourself.
   */
  public void setDataSet(List<Pair<String, String>> dataSet) {
    this.dataSet = dataSet;
  }

  @Override
  public FTUEVH onCreateViewHolder(ViewGroup parent, int viewType) {
    View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.ftue_cell, parent, false);
    return new FTUEVH(inflated);
  }

  @Override
  public void onBindViewHolder(FTUEVH holder, int position) {
    Pair<String, String> pair = dataSet.get(position);
    holder.title.setText(pair.first);
    holder.content.setText(pair.second);
  }

  @Override
  public int getItemCount() {
    return dataSet.size();
  }
}
