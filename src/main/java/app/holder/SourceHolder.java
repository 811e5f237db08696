/*
 * Wraps a BarcodeResult in a final field, reading its bounds and points once during construction.
 */
package app.holder;

import app.barcode.BarcodeResult;

public final class SourceHolder {
    public final BarcodeResult source;

    public SourceHolder(BarcodeResult result) {
        source = result;
        result.getBounds();
        result.getPoints();
    }
}
