// Stand-in for android-pdf-viewer's OnErrorListener (the served viewer needs native pdfium, which can't load here).
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
