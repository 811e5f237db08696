package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

/** DataTransferObject for scanned barcode data */
public interface BarcodeResult {

    /** Raw text encoded by barcode */
    String getText();

    /** Format as integer for further processing */
    int getFormat();

    /** Bounds of scanned barcode */
    Rect getBounds();

    /** Points of the barcode in the captured image */
    Point[] getPoints();

    /**
     * Nothing in this interface defines the unit or range of this count.
     */
    int getCount();
}
