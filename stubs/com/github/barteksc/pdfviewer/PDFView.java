// Stand-in for android-pdf-viewer's PDFView (its pdfium renderer is native and can't load here): reads the PDF with iText and draws the current page's text plainly.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private final List<String> pages = new ArrayList<>();
    private int currentPage;
    private OnDrawListener drawListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The text of a page as the stand-in shows it. */
    public String getPageText(int page) {
        return pages.get(page);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        if (currentPage >= pages.size()) return;
        float y = paint.getTextSize() * 2;
        for (String line : pages.get(currentPage).split("\n")) {
            canvas.drawText(line, paint.getTextSize(), y, paint);
            y += paint.getTextSize() * 1.4f;
        }
        if (drawListener != null) drawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
    }

    interface Source {
        InputStream open() throws Exception;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private OnPageChangeListener pageChange;
        private OnLoadCompleteListener loadComplete;
        private OnErrorListener error;
        private OnDrawListener draw;

        Configurator(Source source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enable) { return this; }
        public Configurator swipeHorizontal(boolean horizontal) { return this; }
        public Configurator enableDoubletap(boolean enable) { return this; }
        public Configurator enableAnnotationRendering(boolean enable) { return this; }
        public Configurator enableAntialiasing(boolean enable) { return this; }
        public Configurator scrollHandle(Object handle) { return this; }
        public Configurator defaultPage(int page) { defaultPage = page; return this; }
        public Configurator onPageChange(OnPageChangeListener listener) { pageChange = listener; return this; }
        public Configurator onLoad(OnLoadCompleteListener listener) { loadComplete = listener; return this; }
        public Configurator onError(OnErrorListener listener) { error = listener; return this; }
        public Configurator onDraw(OnDrawListener listener) { draw = listener; return this; }

        /** Reads every page's text; reports the page count, or the error to onError. */
        public void load() {
            pages.clear();
            drawListener = draw;
            try (InputStream in = source.open()) {
                PdfReader reader = new PdfReader(in);
                for (int i = 1; i <= reader.getNumberOfPages(); i++) pages.add(PdfTextExtractor.getTextFromPage(reader, i));
                reader.close();
            } catch (Exception e) {
                pages.clear();
                if (error != null) error.onError(e);
                invalidate();
                return;
            }
            currentPage = Math.max(0, Math.min(defaultPage, pages.size() - 1));
            if (loadComplete != null) loadComplete.loadComplete(pages.size());
            if (pageChange != null) pageChange.onPageChanged(currentPage, pages.size());
            invalidate();
        }
    }
}
