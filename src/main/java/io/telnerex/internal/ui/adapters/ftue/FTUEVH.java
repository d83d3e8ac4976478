/*
 * View holder for one cell, holding its title and content TextViews, which it finds once by id.
 */
package io.telnerex.internal.ui.adapters.ftue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.telnerex.R;

public class FTUEVH extends RecyclerView.ViewHolder {
  /**
   * Package-private so FTUEAdapter can set their text directly when binding.
   */
  TextView title, content;
  public FTUEVH(View itemView) {
    super(itemView);
    title = (TextView)itemView.findViewById(R.id.ftue_title);
    content = (TextView)itemView.findViewById(R.id.ftue_content);
  }
}
