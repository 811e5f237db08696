/*
 * Holds a title, a subtitle, a footer, an optional header of type n and four N_2 lists named
 * itemsA to itemsD, all read through getters. The class and its default instance go to H_2.h when
 * the class loads. The method m answers the same selectors as GeoPoint, including the
 * null-argument flag update. Its d0_2 array carries the classes o, ScanField and m_2 among its
 * entries.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class ScanBundle extends H_2 implements V_2 {
   private static final ScanBundle DEFAULT_INSTANCE = new ScanBundle();
   private int bitField0;
   private String title = "";
   private String subtitle = "";
   private com.google.android.gms.internal.mlkit_vision_barcode_bundled.n header;
   private N_2 itemsA;
   private N_2 itemsB;
   private N_2 itemsC;
   private N_2 itemsD;
   private String footer;
   private byte memoizedIsInitialized;

   static {
      H_2.h(ScanBundle.class, DEFAULT_INSTANCE);
   }

   public ScanBundle() {
      // All four list fields get the one object c0_2.j. The getters return the fields directly, so
      // on a fresh instance getItemsA to getItemsD all return that same object.
      N_2 emptyList = c0_2.j;
      this.itemsA = emptyList;
      this.itemsB = emptyList;
      this.itemsC = emptyList;
      this.itemsD = emptyList;
      this.footer = "";
      this.memoizedIsInitialized = 2;
   }

   public static ScanBundle getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object m(int method, H_2 arg) {
      // The selector is shifted down by one. m(1) returns the flag, m(3) the d0_2, m(4) a new
      // ScanBundle, m(5) a MessageBuilder and m(6) the default instance. m(2), and any value below
      // 1 or above 6, takes the default branch.
      switch (method - 1) {
         case 0:
            return this.memoizedIsInitialized;
         case 2:
            return new d0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", com.google.android.gms.internal.mlkit_vision_barcode_bundled.o.class, "", ScanField.class, "", "", com.google.android.gms.internal.mlkit_vision_barcode_bundled.m_2.class, ""});
         case 3:
            return new ScanBundle();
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

   public final com.google.android.gms.internal.mlkit_vision_barcode_bundled.n getHeader() {
      com.google.android.gms.internal.mlkit_vision_barcode_bundled.n header = this.header;
      // When the field is null the getter returns n.n() instead, so callers never get null from
      // getHeader.
      if (header == null) {
         header = com.google.android.gms.internal.mlkit_vision_barcode_bundled.n.n();
      }

      return header;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final N_2 getItemsD() {
      return this.itemsD;
   }

   public final N_2 getItemsB() {
      return this.itemsB;
   }

   public final N_2 getItemsA() {
      return this.itemsA;
   }

   public final N_2 getItemsC() {
      return this.itemsC;
   }
}
