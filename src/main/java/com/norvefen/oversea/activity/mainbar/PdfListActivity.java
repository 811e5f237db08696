/*
 * Lists each device bound to the current user with its wear period, wear state, type and reading
 * count. A row can open the raw reading list or the PDF export for its device. onCreate loads the
 * user, their devices and each device's stored-reading count on an IO thread. On the main thread
 * it then attaches the adapter, or finishes the activity if the list is empty or loading fails.
 * Each row stores its PocDevice in view tags, and the click handlers put it into the "device"
 * extra that GluDataActivity and DataToPdfActivity read.
 */
package com.norvefen.oversea.activity.mainbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.database.repository.RepositoryUser;
import com.quanerix.cgmblelib.utils.LanguageTool;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ist.com.sdk.EDevice;

import java.util.List;

public class PdfListActivity extends AppCompatActivity {

    private PdfListAdpter adpter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.mainbar_pdf));
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView pdfRv = findViewById(R.id.pdf_rv);
        // Runs on the IO scheduler. The user returned by getUserIoThread is dereferenced directly,
        // and any exception in this block goes to the error handler below.
        Observable.just(getApplicationContext()).subscribeOn(Schedulers.io()).map(application -> {
            PocUser user = RepositoryUser.getInstance(application).getUserIoThread();
            List<PocDevice> deviceList = RepositoryDevice.getInstance(application).getDeviceListByUserIdIoThread(user.getUserId());
            for (PocDevice device : deviceList) {
                // Overwrites endCount with the number of readings stored for the device. It loads
                // the full reading list just to take its size. The adapter later subtracts the
                // device type's initial number from this count.
                device.setEndCount(RepositoryGlucose.getInstance(application).getGlucosesByIdIoThread(device.getId()).size());
            }
            return deviceList;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                list -> {
                    // An empty device list closes the screen, so it is never shown without rows.
                    if (list != null && list.size() > 0) {
                        adpter = new PdfListAdpter(this, list);
                        pdfRv.setAdapter(adpter);
                        pdfRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    } else {
                        finish();
                    }
                }, throwable -> {
                    // A failed load also closes the screen, instead of leaving it without a list.
                    finish();
                }
        );
    }

    public class PdfListAdpter extends RecyclerView.Adapter<PdfListAdpter.ViewHolder> {
        private Context mContext;
        private List<PocDevice> devices;


        public PdfListAdpter(Context mContext, List<PocDevice> devices) {
            this.mContext = mContext;
            this.devices = devices;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdf_list_adp, parent, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (devices != null && devices.size() > 0) {
                PocDevice device = devices.get(position);
                if (device == null) {
                    return;
                }
                // Both dates use the "yyyy-MM-dd HH:mm" format. The end date stays empty while the
                // device has no unbind date, so the cycle reads "start ~ ".
                String start = Tool.getFormatDate(device.getBindDate(), "yyyy-MM-dd HH:mm");
                String end = "";
                // Whether an unbind date is present decides between the finished style and the
                // still-wearing style.
                if (device.getUnBindDate() != null) {
                    end = Tool.getFormatDate(device.getUnBindDate(), "yyyy-MM-dd HH:mm");
                    holder.state.setText(getString(R.string.wear_finish));
                    holder.state.setBackgroundColor(ContextCompat.getColor(PdfListActivity.this, R.color.main_bar_bg));
                    holder.state.setTextColor(ContextCompat.getColor(PdfListActivity.this, R.color.pdf_end));
                } else {
                    holder.state.setText(getString(R.string.wear_ing));
                    holder.state.setBackgroundColor(Color.parseColor("#F3F9E5"));
                    holder.state.setTextColor(ContextCompat.getColor(PdfListActivity.this, R.color.main_color));
                }
                holder.cycle.setText(start + " ~ " + end);
                // The type comes from the EDevice entry matched by device name, and only the text
                // before the first underscore is shown. For example, "A_B" displays as "A".
                String deviceName = EDevice.getEnumDevice(device.getName()).getDeviceType();
                deviceName = deviceName.split("_")[0];
                holder.type.setText(deviceName);
                holder.name.setText(device.getName());
                // The count is endCount minus the type's initial number, with negatives clamped to
                // 0. For example, 30 stored readings with an initial number of 2 shows 28, and 10
                // with 12 shows 0.
                int times = device.getEndCount() - EDevice.getEnumDevice(device.getName()).getInitNumber();
                times = Math.max(times, 0);
                String time = times + getString(R.string.times);
                holder.times.setText(time);
                // The device is stored in the view's tag, so each click reads the row's current
                // device even after view recycling. The listener is replaced on every bind.
                holder.checkDate.setTag(device);
                holder.checkDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext is the activity passed to the constructor, so the new screen
                        // starts from this activity.
                        mContext.startActivity(new Intent(PdfListActivity.this, GluDataActivity.class).putExtra("device", (PocDevice) v.getTag()));
                    }
                });
                holder.bg.setTag(device);
                holder.bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(PdfListActivity.this, DataToPdfActivity.class).putExtra("device", (PocDevice) v.getTag()));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // devices is non-null here because the adapter is only built from a non-empty list.
            return devices.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView cycle, times, checkDate, name, type, state , viewDataTitle;
            ConstraintLayout bg;

            public ViewHolder(View view) {
                super(view);
                cycle = view.findViewById(R.id.pdf_list_cycle);
                times = view.findViewById(R.id.pdf_list_times);
                checkDate = view.findViewById(R.id.pdf_list_times_show);
                name = view.findViewById(R.id.pdf_list_name);
                type = view.findViewById(R.id.pdf_list_type);
                state = view.findViewById(R.id.pdf_list_state);
                bg = view.findViewById(R.id.pdf_cl);
                viewDataTitle = view.findViewById(R.id.pdf_list_viewdata);
                // When LanguageTool reports Russian, a fixed Russian label replaces the view-data
                // title. Otherwise the layout's text is kept.
                if (LanguageTool.isRuLanguage()){
                    viewDataTitle.setText("просмотр данных");
                }

            }
        }
    }

}
