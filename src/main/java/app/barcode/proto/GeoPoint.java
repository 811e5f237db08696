/*
 * Holds two doubles, latitude and longitude, that are read through getters, and passes the class
 * and its shared default instance to H_2.h when the class loads. The method m answers integer
 * selectors with one of these: the cached flag byte, a d0_2 built over the default instance, a
 * fresh GeoPoint, a MessageBuilder, or the default instance. Any other selector records whether
 * its argument was null.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class GeoPoint extends H_2 implements V_2 {
   private static final GeoPoint DEFAULT_INSTANCE = new GeoPoint();
   private int bitField0;
   private double latitude;
   private double longitude;
   /**
    * Starts at 2. The default branch of m replaces it with 0 when the argument is null and with 1
    * otherwise.
    */
   private byte memoizedIsInitialized = 2;

   static {
      H_2.h(GeoPoint.class, DEFAULT_INSTANCE);
   }

   public static GeoPoint getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object m(int method, H_2 arg) {
      switch (method - 1) {
         case 0:
            return this.memoizedIsInitialized;
         case 2:
            return new d0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
         case 3:
            return new GeoPoint();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            byte initialized;
            if (arg == null) {
               initialized = 0;
            } else {
               initialized = 1;
            }

            this.memoizedIsInitialized = initialized;
            return null;
      }
   }

   public final double getLatitude() {
      return this.latitude;
   }

   public final double getLongitude() {
      return this.longitude;
   }
}
