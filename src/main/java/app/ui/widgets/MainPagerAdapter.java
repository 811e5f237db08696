package app.ui.widgets;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.fragment.CountDownFragment;
import com.norvefen.oversea.fragment.PrepareFragment;
import com.norvefen.oversea.fragment.SensorFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {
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

   /** Page 0 shows the sensor readings, page 1 the preparation steps and page 2 the warm-up countdown. */
   @NonNull
   @Override
   public final Fragment createFragment(int position) {
      switch (position) {
         case 0:
            return new SensorFragment();
         case 1:
            return new PrepareFragment();
         default:
            return new CountDownFragment();
      }
   }

   /** The fragment of the page shown; FragmentStateAdapter tags each page "f" plus its item id. */
   public static Fragment findFragment(MainActivity activity) {
      return activity.getSupportFragmentManager().findFragmentByTag("f" + activity.viewPager.getCurrentItem());
   }
}
