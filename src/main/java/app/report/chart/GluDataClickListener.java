/*
 * Handles two click actions for GluDataActivity, chosen by the mode given to the constructor: mode
 * 0 closes the screen, and any other mode starts a CSV export of the activity's current records.
 */
package app.report.chart;

import app.callbacks.CallbackObserver;

import android.view.View;

import com.norvefen.oversea.activity.mainbar.report.GluDataActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class GluDataClickListener implements View.OnClickListener
{

    
    public GluDataClickListener(GluDataActivity gluDataActivity, int i) {
        mode = i;
        activity = gluDataActivity;
    }

    
    @Override
    public final void onClick(View view) {
        GluDataActivity gluDataActivity = activity;
        switch (mode) {
            case 0:
                int i = GluDataActivity.INITIAL_VALUE;
                gluDataActivity.finish();
                return;
            // GluDataTaskHandler mode 2 builds and writes the file on the io scheduler and yields
            // its absolute path. CallbackObserver mode 8 then receives that result on the main
            // thread.
            default:
                int i2 = GluDataActivity.INITIAL_VALUE;
                // exports the records as CSV in the background
                Observable.just(gluDataActivity).subscribeOn(Schedulers.io()).map(new GluDataTaskHandler(gluDataActivity, 2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver(8, gluDataActivity));
                return;
        }
    }

    public final int mode;
    public final GluDataActivity activity;
}
