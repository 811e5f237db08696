// Stand-in for android-pdf-viewer's OnPageChangeListener (the served viewer needs native pdfium, which can't load here).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
