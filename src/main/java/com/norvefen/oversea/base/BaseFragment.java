/*
 * Base fragment for pages hosted by MainActivity. onAttach keeps the host, onCreate takes the
 * MainActivityModel shared at activity scope, warns when free storage is low and clears the data
 * fields, onCreateView inflates getLayoutId() and hands the root to initView, and onViewCreated
 * then calls observeData. onDestroyView drops the root view and the connect-stream observers owned
 * by the fragment.
 */
package com.norvefen.oversea.base;


import app.core.AppUtils;

import app.callbacks.NoopDialogListener;

import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quanerix.cgmblelib.custom.livedata.connect.OperationConnectLiveData;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.model.MainActivityModel;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import java.io.File;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    // 主界面Activity
    public MainActivity mainActivity;
    // 当前设备
    public PocDevice device;
    // 设置
    public PocSetting setting;
    // 血糖列表
    public List<PocGlucose> items;
    // 最后一条血糖
    public PocGlucose glucose;
    // 视图
    public View rootView;
    // 界面刷新控制
    public MainActivityModel viewModel;
    // 视图是否创建
    public boolean viewCreated = false;

    ///////////////////////////////////////////////////////////////////////////
    // abstract
    ///////////////////////////////////////////////////////////////////////////

    public abstract void initView(View view);

    public abstract int getLayoutId();

    /**
     * Attaches the page's LiveData observers. Runs after the view is created, so
     * getViewLifecycleOwner() is available.
     */
    public void observeData() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment on MainActivity gets the same model; relies on
        // onAttach having set mainActivity before onCreate.
        viewModel = new ViewModelProvider(mainActivity).get(MainActivityModel.class);
        MainActivity activity = mainActivity;
        if (activity != null) {
            ThreadLocal config = AppUtils.dateFormatHolder;
            File cacheDir = activity.getCacheDir();
            if (cacheDir != null) {
                // Measures the parent of the cache directory, the app's data directory.
                cacheDir = activity.getCacheDir().getParentFile();
            }
            if (cacheDir != null) {
                StatFs statFs = new StatFs(cacheDir.getPath());
                long blockSize = statFs.getBlockSizeLong();
                // 可用空间不足100MB时提示
                if (statFs.getAvailableBlocksLong() * blockSize < 1024 * 1024 * 100) {
                    WarnDialogUtils.getInstance().showWarnDialog(activity, 17, new NoopDialogListener());
                }
            }
        }

        // The data fields start empty on each creation and are filled later by the subclass or its
        // observers.
        device = null;
        items = null;
        setting = null;
        glucose = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        // Set only after initView has run on the inflated root.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so getViewLifecycleOwner() is valid inside observeData.
        observeData();
    }

    @Override
    public void onDestroyView() {
        this.rootView = null;
        // Removes only observers registered with the fragment itself as owner; ones bound to
        // getViewLifecycleOwner() are removed by LiveData when the view is destroyed.
        OperationConnectLiveData.get().removeObservers(this);
        super.onDestroyView();
    }

}
