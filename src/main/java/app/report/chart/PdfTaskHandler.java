/*
 * Runs the steps of DataToPdfActivity's PDF export, chosen by the mode and by which interface is
 * called. As a Function, mode 0 loads the device and yields TRUE when no glucose is stored for it
 * yet. Mode 3 loads the user, the setting, the readings and the events and builds the
 * PdfCalculation. Other modes write the captured page bitmaps to a PDF at the given path. As a
 * Consumer, in any mode, it creates the PDF file and then either loads glucose first or calls
 * generatePdf directly; as an UploadListener, onComplete calls generatePdf. State passes through
 * the activity's fields: mode 3 needs the device set by mode 0, and the write needs pageBitmaps
 * and the page size.
 */
package app.report.chart;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;

import android.content.Context;
import android.graphics.Bitmap;

import app.glucose.sync.DateUtils;
import app.glucose.sync.UploadListener;
import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

import com.norvefen.oversea.activity.mainbar.report.DataToPdfActivity;
import com.norvefen.oversea.entity.PdfCalculation;

import com.itextpdf.text.pdf.PdfWriter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public final class PdfTaskHandler implements Function, Consumer, UploadListener
{
    public final int mode;
    public final DataToPdfActivity activity;

    
    public PdfTaskHandler(DataToPdfActivity dataToPdfActivity, int i) {
        mode = i;
        activity = dataToPdfActivity;
    }

    
    @Override
    public final void accept(Object obj) {
        Boolean isSync = (Boolean) obj;
        int i = DataToPdfActivity.INITIAL_VALUE;
        DataToPdfActivity dataToPdfActivity = activity;
        // When createPdfFile returns false, the screen closes without loading or generating
        // anything.
        if (dataToPdfActivity.createPdfFile()) {
            if (isSync) {
                // This mode-2 instance is used only as the upload listener. Its onComplete calls
                // generatePdf, so the export waits until the upload has finished.
                DateUtils.loader.loadGlucose(dataToPdfActivity, dataToPdfActivity.device, false, new PdfTaskHandler(dataToPdfActivity, 2));
            } else {
                dataToPdfActivity.generatePdf(dataToPdfActivity);
            }
        } else {
            dataToPdfActivity.finish();
        }
    }

    
    // mode 0: loads the device, 3: computes the report data, otherwise: writes the PDF to the given path
    @Override
    public final Object apply(Object obj) throws Exception {
        Boolean valueOf;
        DataToPdfActivity dataToPdfActivity = activity;
        switch (mode) {
            case 0:
                Boolean isSync = (Boolean) obj;
                int i = dataToPdfActivity.INITIAL_VALUE;
                dataToPdfActivity.device = DeviceRepository.getInstance(dataToPdfActivity).getDeviceById(dataToPdfActivity.deviceUuid);
                // The incoming Boolean is ignored. The result is TRUE only when the device has no
                // latest glucose stored, which makes accept load data before generating.
                valueOf = GlucoseRepository.getInstance(dataToPdfActivity).getLatestGlucose(dataToPdfActivity.deviceUuid) == null ? Boolean.TRUE : Boolean.FALSE;
                break;
            case 3:
                Context context = (Context) obj;
                int i2 = dataToPdfActivity.INITIAL_VALUE;
                // Each lookup runs only when the previous one returned non-null. A missing user or
                // setting, or too few readings, falls through to FALSE.
                dataToPdfActivity.pocUser = UserRepository.getInstance(dataToPdfActivity).getUser();
                if (dataToPdfActivity.pocUser != null) {
                    dataToPdfActivity.setting = SettingRepository.getInstance(dataToPdfActivity).getSetting(dataToPdfActivity.pocUser.getUserId());
                    if (dataToPdfActivity.setting != null) {
                        dataToPdfActivity.dataList = GlucoseRepository.getInstance(dataToPdfActivity).getEffectiveGlucoses(dataToPdfActivity.device.getDeviceUUID());
                        dataToPdfActivity.pageList = EventRepository.getInstance(dataToPdfActivity).getEvents(dataToPdfActivity.device.getDeviceUUID());
                        // More than two effective readings are required. Example: 2 readings give
                        // FALSE, while 3 build the calculation.
                        if (dataToPdfActivity.dataList != null && dataToPdfActivity.dataList.size() > 2) {
                            dataToPdfActivity.calculation = new PdfCalculation();
                            dataToPdfActivity.calculation.Calculation(dataToPdfActivity, dataToPdfActivity.dataList, dataToPdfActivity.setting, dataToPdfActivity.device, dataToPdfActivity.pageList);
                            valueOf = Boolean.TRUE;
                            break;
                        }
                    }
                }
                valueOf = Boolean.FALSE;
                break;
            default:
                String pdfFilePath = (String) obj;
                // The page size is taken from the first captured bitmap, with zero margins, so
                // each bitmap page fills a page of that size.
                Document document = new Document(new Rectangle(dataToPdfActivity.pageWidth, dataToPdfActivity.pageHeight), 0.0f, 0.0f, 0.0f, 0.0f);
                // Files.newOutputStream with no options creates the file or truncates an existing
                // one.
                PdfWriter instance = PdfWriter.getInstance(document, Files.newOutputStream(Paths.get(pdfFilePath)));
                document.open();
                // Exactly indices 0 to 6 are written, in the order PdfObserver added them. The
                // list must hold at least seven bitmaps, and any extra ones are left out.
                List<Bitmap> list = dataToPdfActivity.pageBitmaps;
                dataToPdfActivity.addBitmapPage(document, list.get(0));
                dataToPdfActivity.addBitmapPage(document, list.get(1));
                dataToPdfActivity.addBitmapPage(document, list.get(2));
                dataToPdfActivity.addBitmapPage(document, list.get(3));
                dataToPdfActivity.addBitmapPage(document, list.get(4));
                dataToPdfActivity.addBitmapPage(document, list.get(5));
                dataToPdfActivity.addBitmapPage(document, list.get(6));
                document.close();
                instance.close();
                // TRUE is returned only after both closes succeed. Any exception instead
                // propagates to the observer's onError.
                valueOf = Boolean.TRUE;
                break;
        }
        return valueOf;
    }

    
    @Override
    public final void onComplete() {
        int i = DataToPdfActivity.INITIAL_VALUE;
        // Called when the glucose load started in accept finishes, so the PDF is generated from
        // the refreshed data.
        activity.generatePdf(activity);
    }

    
}
