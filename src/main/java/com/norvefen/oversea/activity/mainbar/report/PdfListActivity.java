/*
 * Shows the list of saved PDF reports. init sets the title and back button, then emits the
 * activity through GeneralCallback with code 10 on singleScheduler. On the main thread,
 * DispatchCallback receives the result together with the RecyclerView, and CallbackAdapter with
 * code 10 takes any error.
 */
package com.norvefen.oversea.activity.mainbar.report;

import app.dispatch.CallbackAdapter;
import app.dispatch.DispatchCallback;
import app.callback.GeneralCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;
import app.common.ItemClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;

import io.reactivex.Observable;

public class PdfListActivity extends BaseBleActivity {

    public static final int INITIAL_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pdf_list;
    }

    @Override
    public final void init() {
        TextView title_main = findViewById(R.id.title_main);
        title_main.setText(getString(R.string.my_report_two));
        findViewById(R.id.action_back).setOnClickListener(new ItemClickListener(INITIAL_VALUE + 1, this));
        RecyclerView listView = findViewById(R.id.pdf_import_list);

        // The RecyclerView is not configured here; it goes to DispatchCallback, which receives the
        // mapped result on the main thread.
        Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                .map(new GeneralCallback(INITIAL_VALUE + 10))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchCallback(INITIAL_VALUE + 6, this, listView), new CallbackAdapter(INITIAL_VALUE + 10, this));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public void onClick(View v) {

    }
}
