/*
 * Holds a label, a hint, a value and a stored integer kind, all read through getters, and passes
 * the class and its default instance to H_2.h at class load. Unlike GeoPoint, m returns a fixed
 * byte 1 for selector 1. For every unhandled selector it returns null without changing any state.
 * Its d0_2 array includes FieldKindVerifier.INSTANCE among its entries.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class ScanField extends H_2 implements V_2 {
   private static final ScanField DEFAULT_INSTANCE = new ScanField();
   private int bitField0;
   private int kindValue;
   private String label = "";
   private String hint = "";
   private String value = "";

   static {
      H_2.h(ScanField.class, DEFAULT_INSTANCE);
   }

   public static ScanField getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object m(int method, H_2 arg) {
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            return new d0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldKindVerifier.INSTANCE, "", "", ""});
         case 3:
            return new ScanField();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   public final String getLabel() {
      return this.label;
   }

   public final String getValue() {
      return this.value;
   }

   public final String getHint() {
      return this.hint;
   }

   // Stored values 0..2 map to kinds 1..3; any other value falls back to 1.
   public final int getKind() {
      int stored = this.kindValue;
      byte kind = 0;
      if (stored != 0) {
         if (stored != 1) {
            if (stored == 2) {
               kind = 3;
            }
         } else {
            kind = 2;
         }
      } else {
         kind = 1;
      }

      stored = kind;
      // Worked case: a stored 1 gives kind 2. A stored 5 matches no branch and leaves kind at 0,
      // which this check turns into 1.
      if (kind == 0) {
         stored = 1;
      }

      return stored;
   }
}
