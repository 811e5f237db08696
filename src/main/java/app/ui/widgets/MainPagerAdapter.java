package app.ui.widgets;

import androidx.fragment.app.Fragment;

import com.norvefen.oversea.activity.MainActivity;

public final class MainPagerAdapter extends androidx.viewpager2.adapter.c_2 {
   public MainPagerAdapter(MainActivity activity) {
      super(activity);
   }

   @Override
   public final int getItemCount() {
      return 3;
   }

   @Override
   public final long getItemId(int position) {
      return (long) position;
   }

   public static Fragment findFragment(MainActivity activity) {
      return activity.getSupportFragmentManager().findFragmentByTag("");
   }
}
