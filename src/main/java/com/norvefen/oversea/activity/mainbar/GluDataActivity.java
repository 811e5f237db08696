/*
 * Shows the stored glucose readings of one device in a three-column list and can export them as a
 * tab-separated text file for sharing. The device comes from the intent extra "device". initViews
 * loads its readings off the main thread, newest first, and keeps them in glucoseList;
 * savePartitionStorage later reads that list to build the export. The row adapter reads the
 * inherited mPocSetting, which init fills from the view model, to choose the display unit at bind
 * time.
 */
package com.norvefen.oversea.activity.mainbar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.model.MainActivityModel;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class GluDataActivity extends BaseBleActivity {

    /**
     * Read from the intent in initViews. Its id selects the readings, and its name and bind date
     * go into every export row and the export file name.
     */
    private PocDevice mPocDevice;
    /**
     * Null until the load in initViews delivers its result on the main thread. After that it is
     * the same list the adapter shows, and the export loop iterates it.
     */
    private List<PocGlucose> glucoseList;
    private MainActivityModel mModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glu_data);
        // Scoped to this activity. init observes its setting LiveData to keep mPocSetting current.
        mModel = new ViewModelProvider(this).get(MainActivityModel.class);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.glucose_data));
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        ImageView share = findViewById(R.id.imgaeRight);
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.drawable.share);
        share.setOnClickListener(v -> savePartitionStorage());
        RecyclerView gluRv = findViewById(R.id.glu_data_rv);
        // The "device" extra must be present, because getId is called on it right below with no
        // null check.
        mPocDevice = getIntent().getParcelableExtra("device");
        TextView glu = findViewById(R.id.glu_list_glu);
        glu.setTextColor(ContextCompat.getColor(this, R.color.sign_menu_divider));
        glu.setText(getString(R.string.data));
        TextView index = findViewById(R.id.glu_list_index);
        index.setTextColor(ContextCompat.getColor(this, R.color.sign_menu_divider));
        index.setText(getString(R.string.number));
        TextView time = findViewById(R.id.glu_list_time);
        time.setTextColor(ContextCompat.getColor(this, R.color.sign_menu_divider));
        time.setText(getString(R.string.time));
        // The query runs on the IO scheduler and the result is delivered on the main thread. An id
        // above -1 queries the repository in descending order. Any other id yields an empty list,
        // so the screen stays blank.
        Observable.just(mPocDevice.getId())
                .subscribeOn(Schedulers.io())
                .map(integer -> {
                    if (integer > -1) {
                        return RepositoryGlucose.getInstance(getApplicationContext()).getGlucosesByIdIoThreadDesc(integer);
                    } else {
                        return new ArrayList<PocGlucose>();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(pocGlucoseList -> {
                    // Stored even when the list is empty, so an export then writes only the header
                    // line.
                    glucoseList = pocGlucoseList;
                    // The adapter and layout manager are attached only for a non-empty list.
                    // Otherwise the RecyclerView keeps no adapter and shows no rows.
                    if (pocGlucoseList != null && pocGlucoseList.size() > 0) {
                        GluListAdpter adpter = new GluListAdpter(GluDataActivity.this, pocGlucoseList);
                        gluRv.setAdapter(adpter);
                        gluRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    }
                });
    }

    @Override
    protected int setView() {
        return R.layout.activity_glu_data;
    }

    @Override
    protected void init() {
        // Each emission replaces mPocSetting. Rows bound before the first emission fall back to
        // getShowGlucose in onBindViewHolder.
        mModel.getSetting().observe(this, pocSetting -> {
            mPocSetting = pocSetting;
        });
    }

    @Override
    public void onPermissionRequestSuccess() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 数据保存本地
     */
    private void savePartitionStorage() {
        // The text is built and written on the IO thread, and the file's absolute path is passed
        // to the main thread for the share popup. Any exception thrown inside map, such as from
        // FileWriter, reaches onError instead.
        Observable.just(this)
                .subscribeOn(Schedulers.io())
                .map(app -> {
                    StringBuilder gluInfo = new StringBuilder();
                    // The eleven header columns must stay in the same order as the per-row appends
                    // below.
                    gluInfo.append("Index").append("\t")
                            .append("Name").append("\t")
                            .append("Time").append("\t")
                            .append("Iw").append("\t")
                            .append("Ib").append("\t")
                            .append("T").append("\t")
                            .append("BGMG").append("\t")
                            .append("eventId").append("\t")
                            .append("GluMG").append("\t")
                            .append("Trend").append("\t")
                            .append("ErrorCode").append("\n");
                    int eventId;
                    int bg;
                    for (PocGlucose glucoseInfo : glucoseList) {
                        // Each reading starts from NONE's event id, which is replaced only when
                        // isNooEvent is false. The BG column holds getBgMG only when isInBGEvent
                        // is true. For example, a BG event with bgMG 120 writes 120, and any other
                        // reading writes 0.
                        eventId = enumEvent.NONE.getEventId();
                        bg = glucoseInfo.getEventId().isInBGEvent() ? glucoseInfo.getBgMG() : 0;
                        if (!glucoseInfo.getEventId().isNooEvent()) {
                            eventId = glucoseInfo.getEventId().getEventId();
                        }
                        // Iw, Ib and T go through Tool.getDecimalOneNumber. The GluMG column comes
                        // from getGluValue, so it is always in mg units whatever the display
                        // setting is.
                        gluInfo.append(glucoseInfo.getGlucoseIndex()).append("\t")
                                .append(mPocDevice.getName()).append("\t")
                                .append(glucoseInfo.getDate()).append("\t")
                                .append(Tool.getDecimalOneNumber(glucoseInfo.getIw())).append("\t")
                                .append(Tool.getDecimalOneNumber(glucoseInfo.getIb())).append("\t")
                                .append(Tool.getDecimalOneNumber(glucoseInfo.getT())).append("\t")
                                .append(bg).append("\t")
                                .append(eventId).append("\t")
                                .append(getGluValue(glucoseInfo)).append("\t")
                                .append(glucoseInfo.getTrend().getTrendId()).append("\t")
                                .append(glucoseInfo.getErrorCode()).append("\n");
                    }
                    // The name is the device name, "_", the formatted bind date and ".txt", inside
                    // the "PocData" location resolved by Tool.getFile.
                    File f = Tool.getFile(app, "PocData", mPocDevice.getName() + "_" + Tool.getFormatDate(mPocDevice.getBindDate()) + ".txt");
                    if (f != null) {
                        FileWriter writer = new FileWriter(f);
                        writer.write(gluInfo.toString());
                        writer.flush();
                        writer.close();
                        return f.getAbsolutePath();
                    }
                    // In RxJava 2, a null returned from map becomes an error, so a null file ends
                    // in the export-failed toast and not the popup.
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Opens the share popup on the file written above.
                        PopupWindowManagement.getInstance().showLogShare(GluDataActivity.this, 6, new File(s));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for any failure while building or writing the file. The user
                        // sees the export-failed toast, and the stack trace goes to the log.
                        Toast.makeText(GluDataActivity.this, R.string.history_export_fail, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Binds each reading to one row. The row shows getGlucoseId, unlike the export, which writes
     * getGlucoseIndex.
     */
    public class GluListAdpter extends RecyclerView.Adapter<GluListAdpter.ViewHolder> {
        private Context mContext;
        private List<PocGlucose> glucoses;


        public GluListAdpter(Context mContext, List<PocGlucose> devices) {
            this.mContext = mContext;
            this.glucoses = devices;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.glu_list_adp, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // getItemCount calls glucoses.size(), so the list must be non-null. This guard only
            // skips binding.
            if (glucoses != null && glucoses.size() > 0) {
                holder.index.setText(String.valueOf(glucoses.get(position).getGlucoseId()));
                holder.time.setText(glucoses.get(position).getDateWithLine());
                // With a setting loaded, the value is converted to the user's unit. Without one,
                // the reading's own display value is used.
                if (mPocSetting != null) {
                    holder.glu.setText(String.valueOf(glucoses.get(position).getGlucoseByUnit(mPocSetting.getUnit())));
                } else {
                    holder.glu.setText(String.valueOf(glucoses.get(position).getShowGlucose()));
                }
            }
        }

        @Override
        public int getItemCount() {
            return glucoses.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView index, time, glu;

            public ViewHolder(View view) {
                super(view);
                index = view.findViewById(R.id.glu_list_index);
                time = view.findViewById(R.id.glu_list_time);
                glu = view.findViewById(R.id.glu_list_glu);
            }
        }
    }


    /**
     * Gets the value in mg through getGlucoseByUnitPoc, then formats it with
     * Tool.getStringGluValue for mg. It feeds the export's GluMG column.
     */
    private String getGluValue(PocGlucose glucose) {
        int in = glucose.getGlucoseByUnitPoc(enumUnit.MG);
        return Tool.getStringGluValue(in, enumUnit.MG);
    }

    /**
     * Same formatting as getGluValue, but it reads the value through getGlucoseByUnit, the
     * accessor the list rows use.
     */
    private String getGlucoseValue(PocGlucose glucose) {
        int in = glucose.getGlucoseByUnit(enumUnit.MG);
        return Tool.getStringGluValue(in, enumUnit.MG);
    }
}
