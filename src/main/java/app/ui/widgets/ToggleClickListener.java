/*
 * Answers a follow request by row position. The position comes from the clicked view's tag. The
 * holder's owner, cast to RequestWrapper, receives it with true for mode 0 and false for any other
 * mode.
 */
package app.ui.widgets;

import app.core.RequestWrapper;

import app.report.chart.DataAdapter;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
   public final int mode;
   public final DataAdapter holder;

   public ToggleClickListener(DataAdapter holder, int mode) {
      this.mode = mode;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            // A missing tag throws on unboxing, and a tag that is not an Integer fails the cast.
            int position = (Integer) view.getTag();
            ((RequestWrapper) this.holder.owner).respondToFollowRequest(position, true);
            return;
         }
         default: {
            int position = (Integer) view.getTag();
            ((RequestWrapper) this.holder.owner).respondToFollowRequest(position, false);
            return;
         }
      }
   }
}
