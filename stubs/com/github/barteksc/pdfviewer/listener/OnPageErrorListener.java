// Stand-in for android-pdf-viewer's OnPageErrorListener (the served viewer needs native pdfium, which can't load here).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
