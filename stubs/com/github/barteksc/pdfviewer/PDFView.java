// Stand-in for android-pdf-viewer's PDFView (its pdfium renderer is native and can't load here): reads the PDF with iText and draws the current page's images and text plainly.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private final List<String> pages = new ArrayList<>();
    /** Per page, its images with their boxes in fractions of the page width from the top left. */
    private final List<List<Pair<Bitmap, RectF>>> images = new ArrayList<>();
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
        for (Pair<Bitmap, RectF> image : images.get(currentPage)) {
            RectF box = image.second;
            canvas.drawBitmap(image.first, null, new RectF(box.left * getWidth(), box.top * getWidth(), box.right * getWidth(), box.bottom * getWidth()), paint);
        }
        float y = paint.getTextSize() * 2;
        for (String line : pages.get(currentPage).split("\n")) {
            canvas.drawText(line, paint.getTextSize(), y, paint);
            y += paint.getTextSize() * 1.4f;
        }
        // Gets the whole view's width and height; the library passes the displayed page's size at
        // the current zoom.
        if (drawListener != null) drawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
    }

    /** The page's images that decode, each with its box as fractions of the page width from the top left. */
    private static List<Pair<Bitmap, RectF>> imagesOf(PdfReader reader, int page) throws Exception {
        List<Pair<Bitmap, RectF>> found = new ArrayList<>();
        Rectangle size = reader.getPageSize(page);
        float width = size.getWidth();
        new PdfReaderContentParser(reader).processContent(page, new RenderListener() {
            public void renderImage(ImageRenderInfo info) {
                try {
                    byte[] bytes = info.getImage().getImageAsBytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Matrix m = info.getImageCTM();
                    float x = m.get(Matrix.I31) - size.getLeft(), top = size.getTop() - m.get(Matrix.I32) - m.get(Matrix.I22);
                    if (bitmap != null) found.add(new Pair<>(bitmap, new RectF(x / width, top / width, (x + m.get(Matrix.I11)) / width, (top + m.get(Matrix.I22)) / width)));
                } catch (Exception e) {
                    // an image whose data this stand-in can't read is left out
                }
            }
            public void beginTextBlock() {}
            public void renderText(TextRenderInfo info) {}
            public void endTextBlock() {}
        });
        return found;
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

        /**
         * These settings are accepted and ignored here, while the library applies swiping,
         * double-tap zoom, annotation drawing, antialiasing and the scroll handle.
         */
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
            images.clear();
            drawListener = draw;
            // The document is read synchronously on the calling thread; the library decodes in the
            // background and reports through the listeners afterwards.
            try (InputStream in = source.open()) {
                PdfReader reader = new PdfReader(in);
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    pages.add(PdfTextExtractor.getTextFromPage(reader, i));
                    images.add(imagesOf(reader, i));
                }
                reader.close();
            } catch (Exception e) {
                pages.clear();
                images.clear();
                if (error != null) error.onError(e);
                invalidate();
                return;
            }
            // With no swiping here, the page changes only on load, so onPageChange fires once per
            // load, unlike the library, where scrolling to another page fires it too.
            currentPage = Math.max(0, Math.min(defaultPage, pages.size() - 1));
            if (loadComplete != null) loadComplete.loadComplete(pages.size());
            if (pageChange != null) pageChange.onPageChanged(currentPage, pages.size());
            invalidate();
        }
    }
}
