package app.dispatch;

import B0.m_2;
import B0.r_2;
import B0.t_2;

import android.graphics.Point;

import androidx.camera.core.ImageProxy;

import app.camera.CameraController;
import app.camera.ScanResult;
import app.error.ExecutorHolder;
import app.net.auth.ImageAnalyzerHolder;
import app.share.NightscoutSyncConsumer;

import com.google.common.collect.ImmutableList;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripTool;
import com.norvefen.oversea.activity.mainbar.share.NightscoutActivity;

import h0.J_2;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.functions.Consumer;

/**
 * The fields are read differently by each method. In e: owner is m_2, offsets is int[], extra is
 * Point and tag is String. In accept: owner is NightscoutActivity and the other three are Strings.
 * In onSuccess: owner is ImageAnalyzerHolder, tag is byte[], offsets is ExecutorHolder and extra
 * is ImageProxy. An instance works only for the method its field types match.
 */
public final class TrackSupportEvaluator implements r_2, O2.d_2, Consumer {
    public final Object owner;
    public final Object extra;
    public final Serializable tag;
    public final Object offsets;
    public TrackSupportEvaluator(Object owner, Serializable tag, Object offsets, Object extra) {
        this.owner = owner;
        this.tag = tag;
        this.offsets = offsets;
        this.extra = extra;
    }

  @Override
  public final  List e(int rendererIndex, J_2 trackGroups, int[] trackFormatSupports) {
        int rendererFormatSupports= ((int[]) offsets)[rendererIndex];
        m_2 parent = (m_2) owner;
        Point maxVideoSizeInViewport = (Point) extra;

        // Without a viewport point, the limits come from e and f of the parent.
        int maxVideoWidth =
                maxVideoSizeInViewport != null
                        ? maxVideoSizeInViewport.x
                        : parent.e;
        int maxVideoHeight =
                maxVideoSizeInViewport != null
                        ? maxVideoSizeInViewport.y
                        : parent.f;
        boolean orientationMayChange = parent.h;
        int bestRowCapabilities = Integer.MAX_VALUE;
        // If either limit is Integer.MAX_VALUE, no threshold is found and every track counts as
        // within capabilities.
        if (maxVideoWidth != Integer.MAX_VALUE && maxVideoHeight != Integer.MAX_VALUE) {
            for (int i = 0; i < trackGroups.a; i++) {
                androidx.media3.common.b_2 format = trackGroups.d[i];
                if (format.u > 0 && format.v > 0) {
                    int viewportWidth;
                    int viewportHeight;
                    // Swap the viewport sides when the track's orientation differs from it
                    if (orientationMayChange && (format.u > format.v) != (maxVideoWidth > maxVideoHeight)) {
                        viewportWidth = maxVideoHeight;
                        viewportHeight = maxVideoWidth;
                    } else {
                        viewportHeight = maxVideoHeight;
                        viewportWidth = maxVideoWidth;
                    }
                    // Cross-multiplying compares aspect ratios without division. When the track is
                    // relatively at least as wide as the viewport, its width fills the viewport.
                    // For a 1280x720 track in 1920x1080, both products are 1,382,400.
                    int scaledWidth = format.u * viewportHeight;
                    int scaledHeight = format.v * viewportWidth;
                    Point maxSize;
                    if (scaledWidth >= scaledHeight) {
                        maxSize = new Point(viewportWidth, k0.w_2.e(scaledHeight, format.u));
                    } else {
                        maxSize = new Point(k0.w_2.e(scaledWidth, format.v), viewportHeight);
                    }
                    int w = format.u;
                    int h = format.v;
                    float cropPixelCountThreshold = 0.98f;
                    // A track must reach 98% of the fitted size in both dimensions; a 1920x1080
                    // fit gives limits of 1881 and 1058. The smallest pixel count among qualifying
                    // tracks becomes the threshold.
                    int pixelLimit = (int) (maxSize.x * cropPixelCountThreshold);
                    int heightLimit = (int) (maxSize.y * cropPixelCountThreshold);
                    int pixelCount = w * h;
                    if (w >= pixelLimit && h >= heightLimit && pixelCount < bestRowCapabilities) {
                        bestRowCapabilities = pixelCount;
                    }
                }
            }
        }

        r3.h_2 rows = ImmutableList.i();
        for (int i = 0; i < trackGroups.a; ++i) {
            androidx.media3.common.b_2 format = trackGroups.d[i];
            int trackScore  = format.b();
            boolean isWithinCapabilities =
                    bestRowCapabilities == Integer.MAX_VALUE
                            || (trackScore != -1 && trackScore <= bestRowCapabilities);
            t_2 item = new t_2(
                    rendererIndex,
                    trackGroups,
                    i,
                    parent,
                    trackFormatSupports[i],
                    (String)tag,
                    rendererFormatSupports,
                    isWithinCapabilities);
            rows.a(item);
        }
        return rows.g();
    }
    @Override
    public final  void accept(Object result){
        List result2 = (List) result;
        int i = NightscoutActivity.INITIAL_STATE;
        NightscoutActivity nightscoutActivity = (NightscoutActivity) this.owner;
        nightscoutActivity.getClass();
        XdripTool.getInstance().bindXdrip(nightscoutActivity,(String) tag,(String) offsets,result2,new NightscoutSyncConsumer(nightscoutActivity,(String)tag,(String) extra,(String)offsets,result2));
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean z;
        ImageAnalyzerHolder analyzer = (ImageAnalyzerHolder) this.owner;
        analyzer.getClass();
        // Null or an empty collection means nothing was found. In that case the frame bytes are
        // queued again and null is posted. Any other result clears the analyzing flag and is
        // posted as a ScanResult.
        if (obj == null) {
            z = true;
        } else if (obj instanceof Collection) {
            z = ((Collection) obj).isEmpty();
        } else {
            z = false;
        }
        byte[] bArr = (byte[]) tag;
        ExecutorHolder  executorHolder = (ExecutorHolder)offsets;
        if (z) {
            ((ConcurrentLinkedQueue) analyzer.frameQueue).add(bArr);
            ((CameraController) executorHolder.target).stateLiveData.postValue(null);
        } else {
            ImageProxy image = (ImageProxy) extra;
            image.getWidth();
            image.getHeight();
            image.getImageInfo().getRotationDegrees();
            ((AtomicBoolean) analyzer.analyzing).set(false);
            ScanResult scanResult=new ScanResult(obj);
            ((CameraController)  executorHolder.target).stateLiveData.postValue(scanResult);
        }
    }
}
