/*
 * Keeps a RecyclerView row's views in public fields: a ConstraintLayout root, eight TextViews and
 * two Groups. The constructor only passes the view up, so every field starts null and must be
 * assigned before use.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
   public ConstraintLayout rootLayout;
   public TextView titleText;
   public TextView subtitleText;
   public TextView valueText;
   public TextView unitText;
   public TextView timeText;
   public TextView statusText;
   public TextView detailText;
   public TextView labelText;
   public Group groupA;
   public Group groupB;

   public ItemViewHolder(View view) {
      super(view);
   }
}
