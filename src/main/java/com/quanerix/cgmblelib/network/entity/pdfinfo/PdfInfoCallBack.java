/*
 * Single-method callback, invoked with a File when some work finishes.
 */
package com.quanerix.cgmblelib.network.entity.pdfinfo;

import java.io.File;

public interface PdfInfoCallBack {
    void onFinished(File pdfFile);
}
