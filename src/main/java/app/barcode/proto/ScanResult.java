/*
 * Holds five strings (name, code, description, location and url) and two ScanInfo parts, all read
 * through getters, and passes the class and its default instance to H_2.h at class load. The
 * method m answers the same selectors as ScanField: it returns a fixed byte 1 for selector 1 and
 * null for anything unhandled. Both ScanInfo getters fall back to ScanInfo.getDefaultInstance()
 * when their field is null. Callers can therefore chain reads such as getPrimaryInfo() without a
 * null check.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class ScanResult extends H_2 implements V_2 {
   private static final ScanResult DEFAULT_INSTANCE = new ScanResult();
   private int bitField0;
   private String name = "";
   private String code = "";
   private String description = "";
   private String location = "";
   private String url = "";
   /**
    * Both ScanInfo fields are null until set, and the getters below never expose that null.
    */
   private ScanInfo primaryInfo;
   private ScanInfo secondaryInfo;

   static {
      H_2.h(ScanResult.class, DEFAULT_INSTANCE);
   }

   public static ScanResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object m(int method, H_2 arg) {
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            return new d0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
         case 3:
            return new ScanResult();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   public final ScanInfo getSecondaryInfo() {
      ScanInfo info = this.secondaryInfo;
      if (info == null) {
         info = ScanInfo.getDefaultInstance();
      }

      return info;
   }

   public final ScanInfo getPrimaryInfo() {
      ScanInfo info = this.primaryInfo;
      if (info == null) {
         info = ScanInfo.getDefaultInstance();
      }

      return info;
   }

   public final String getCode() {
      return this.code;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getLocation() {
      return this.location;
   }

   public final String getUrl() {
      return this.url;
   }

   public final String getName() {
      return this.name;
   }
}
