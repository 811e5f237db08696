/*
 * Captures the running device's identity from android.os.Build when a subclass instance is built,
 * and offers a shared routine that opens a vendor screen for auto-start permission. Subclasses
 * supply two lists: entries tried first as explicit activity components, then package names opened
 * through their launch intent. Only the first entry of each list is ever tried. Subclasses also
 * decide through isAllowAutoStart whether auto-start is already granted.
 */
package com.quanerix.cgmblelib.customphone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Iterator;
import java.util.List;

public abstract class BasePhone {

    protected String Manufacturer = "";
    protected String Brand = "";//手机品牌
    protected String Board = "";//手机主板名称
    protected String Device = "";//手机型号
    protected String Model = "";//手机型号
    protected String Display = "";//修改版本
    protected String Product = "";
    protected String Fingerprint = "";

    /**
     * Package-private, so only subclasses in this package can run it; the fields are read once
     * here and the getters below return those values.
     */
    BasePhone() {
        Manufacturer = Build.MANUFACTURER;
        Brand = Build.BRAND;
        Board = Build.BOARD;
        Device = Build.DEVICE;
        Model = Build.MODEL;
        Display = Build.DISPLAY;
        Product = Build.PRODUCT;
        Fingerprint = Build.FINGERPRINT;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public String getBrand() {
        return Brand;
    }

    public String getBoard() {
        return Board;
    }

    public String getDevice() {
        return Device;
    }

    public String getModel() {
        return Model;
    }

    public String getDisplay() {
        return Display;
    }

    public String getProduct() {
        return Product;
    }

    public String getFingerprint() {
        return Fingerprint;
    }

    /**
     * Returns true as soon as one activity has been started. It returns false when both lists are
     * empty or when starting throws. For example, if the first list is empty and the second is
     * ["x"], it starts x's launch intent with requestCode.
     */
    public boolean requestPermissionOfAutoStartUp(Activity activity , int requestCode) {
        try {
            Iterator<String> iterator0 = getListAutoActivityPackage().iterator();
            if (iterator0.hasNext()) {
                String pkg = iterator0.next();
                Intent settings = new Intent();
                // Entries must be in "package/class" form so unflattenFromString can build the
                // target component.
                settings.setComponent(ComponentName.unflattenFromString(pkg));
                activity.startActivityForResult(settings , requestCode);
                return true;
            }
            Iterator<String> iterator1 = getListPackage().iterator();
            if (iterator1.hasNext()) {
                String pkg = iterator1.next();
                // This can be null when the package has no launcher activity; any exception from
                // the start call is caught below and leads to false.
                Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(pkg);
                activity.startActivityForResult(launchIntentForPackage , requestCode);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * The caller passes the package whose auto-start state is checked; ManagementPhone always
     * passes the app's own package.
     */
    public abstract boolean isAllowAutoStart(Context context , String packageName);

    /**
     * The prefix reads BasePhone whatever the subclass; all eight Build values are listed.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("BasePhone{");
        sb.append("Manufacturer='").append(Manufacturer).append('\'');
        sb.append(", Brand='").append(Brand).append('\'');
        sb.append(", Board='").append(Board).append('\'');
        sb.append(", Device='").append(Device).append('\'');
        sb.append(", Model='").append(Model).append('\'');
        sb.append(", Display='").append(Display).append('\'');
        sb.append(", Product='").append(Product).append('\'');
        sb.append(", Fingerprint='").append(Fingerprint).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * get the list of PackageName,used for RequestAutoStartPermission
     */
    abstract List<String> getListAutoActivityPackage();

    /**
     * get the list of PackageName,used for RequestAutoStartPermission
     */
    abstract List<String> getListPackage();

}
