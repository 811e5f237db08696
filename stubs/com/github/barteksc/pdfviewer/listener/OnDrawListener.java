// Stand-in for android-pdf-viewer's OnDrawListener (the served viewer needs native pdfium, which can't load here).
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
