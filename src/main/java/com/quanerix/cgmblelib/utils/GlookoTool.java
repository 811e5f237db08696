/*
 * Uploads stored glucose readings of the most recent device to the Glooko service, starting from a
 * saved time mark. start stores the context and optional listener in the singleton, then
 * uploadGlookoInformation reads the readings on an RxJava io thread and upload turns each reading
 * into a request entry. The response code decides what is stored: 200 moves the time mark to the
 * newest reading sent, 401 sets a broadcast flag, and 500 asks for a token refresh and stores the
 * new tokens. Listener callbacks report start, finish and stop.
 */
package com.quanerix.cgmblelib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.quanerix.cgmblelib.R;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.network.HttpRequestManagement;
import com.quanerix.cgmblelib.network.entity.glooko.HttpGlookoRequestManagement;
import com.quanerix.cgmblelib.network.entity.glooko.upload.UploadGlookoRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传glooko工具类
 */
public class GlookoTool {


    /**
     * Shared by every start call, and a later start replaces the context and listener that a
     * still-pending response callback will use.
     */
    private Context mContext;
    private onUpload mOnUpload;

    private GlookoTool() {
    }

    ;

    public static GlookoTool getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final GlookoTool INSTANCE = new GlookoTool();
    }


    public void start(Context context) {
        start(context,null);
    }

    /**
     * The context is used for database access, the package lookup and Toasts when the response
     * arrives, so it must stay usable until then.
     */
    public void start(final Context context, onUpload onUpload) {
        mContext = context;
        mOnUpload=onUpload;
        uploadGlookoInformation();
    }

    public void stop() {
        HttpRequestManagement.getInstance().clear();
        // Passing null tells the listener the stop was asked for, while a failed upload passes its
        // error.
        if(mOnUpload!=null){
            mOnUpload.onStop(null);
        }
    }

    private void uploadGlookoInformation() {
        if(mOnUpload!=null){
            mOnUpload.onStart();
        }

        // Only subscribeOn is set, so the query, onNext and upload all run on an io thread, not
        // the caller's.
        Observable.just(mContext).subscribeOn(Schedulers.io()).map(context -> {
            RepositoryDevice repositoryDevice = RepositoryDevice.getInstance(context);
            PocDevice pocDevice = repositoryDevice.getLatestDeviceIoThread();
            if (pocDevice != null) {
                // The saved time mark is passed to the query together with the latest device's id.
                long timeMillis=SharedPreferencesLibraryUtil.getTimeMillisToGlooko();

                RepositoryGlucose repositoryGlucose = RepositoryGlucose.getInstance(context);
                List<PocGlucose> listPocGlucose = repositoryGlucose.getGlucoseByDeviceIdAndTimeMillis(
                        pocDevice.getId(), timeMillis);
                return listPocGlucose;
            }
            // A null mapper result is routed by RxJava 2 to onError, which ends the upload with
            // onStop. With no device, nothing is uploaded.
            return null;
        }).subscribe(new Observer<List<PocGlucose>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PocGlucose> pocGlucoseList) {
                try {
                    upload(pocGlucoseList);
                } catch (Exception e) {
                    // A failed own-package lookup or reading conversion ends the upload in onError.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mOnUpload!=null){
                    mOnUpload.onStop(e);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Written by upload and read later in the response callback, so a second upload started before
     * the first response replaces the value a 200 will save.
     */
    long lastTimestamp = 0;

    private void upload(List<PocGlucose> pocGlucoseList) throws PackageManager.NameNotFoundException {
        UploadGlookoRequest uploadGlookoRequest=new UploadGlookoRequest();

        List<UploadGlookoRequest.glucose> gList = new ArrayList<>();


        // Starts from the stored resume point, so a batch without readings keeps it.
        lastTimestamp = SharedPreferencesLibraryUtil.getTimeMillisToGlooko();

        for (PocGlucose pocGlucose : pocGlucoseList) {

            // Tracks the newest reading time. It is saved as the next starting point only after a
            // 200 response. An empty list still sends a request, and a 200 then keeps the point.
            if (pocGlucose.getTimeInMillis() > lastTimestamp) {
                lastTimestamp = pocGlucose.getTimeInMillis();
            }

            UploadGlookoRequest.glucose g = new UploadGlookoRequest.glucose();
            // Calibration is sent as 0 unless the reading has exactly one BGI count, in which case
            // its getBgMG value is sent.
            int bgi = 0;
            if (pocGlucose.getBGICount() == 1) {
                bgi = pocGlucose.getBgMG();
            }
            g.setCalibration(bgi);
            g.setGlucose(Tool.getIntegerNumber(pocGlucose.getShowGlucoseMG()));
            g.setError(pocGlucose.getErrorCode().getErrorId());
            g.setWarn(pocGlucose.getWarnCode().getWarnId());
            g.setTimestamp(pocGlucose.getTimeInMillis());
            g.setTrend(pocGlucose.getTrend().getTrendId());
            g.setHyperglycemiaEarlyWarnMinutes(pocGlucose.getHyperglycemiaEarlyWarnMinutes());
            g.setHypoglycemiaEarlyWarnMinutes(pocGlucose.getHypoglycemiaEarlyWarnMinutes());
            gList.add(g);
        }

        uploadGlookoRequest.setGlu(gList);
        uploadGlookoRequest.setTimeZone(SharedPreferencesLibraryUtil.getTimeZoneBind());
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        if (packageInfo != null) {
            // substring(1) drops the first character of versionName, so for example "v2.0" is sent
            // as "2.0"; a null versionName throws and ends in onError.
            uploadGlookoRequest.setApplicationVersion(packageInfo.versionName.substring(1));
        }

        HttpGlookoRequestManagement.getInstance().upload(uploadGlookoRequest, (response) -> {
            if (response != null) {
                // Only this branch advances the time mark, so after any other response the next
                // start reads from the old mark again.
                if (response.code() == 200) {
                    Toast.makeText(mContext, mContext.getString(R.string.glooko_up_suc), Toast.LENGTH_SHORT).show();
                    MyLog.i("成功返回了,修改本地数据 " + response.toString());
                    SharedPreferencesLibraryUtil.setTimeMillisToGlooko(lastTimestamp);
                } else if (response.code() == 401) {
                    Toast.makeText(mContext, mContext.getString(R.string.glooko_broadcast_fail), Toast.LENGTH_SHORT).show();
                    MyLog.i("返回的是" + response.toString() + " 设置广播失败需要重新登陆");
                    // The flag value 1 records that the broadcast failed and a new login is
                    // needed, and the time mark stays where it was.
                    SharedPreferencesLibraryUtil.setBroadcastToGlooko(1);
                } else if (response.code() == 500) {
                    // The batch is not resent on 500, and only the tokens are refreshed here.
                    HttpGlookoRequestManagement.getInstance().refreshTokenRequest((fetchTokenResponse) -> {

                        // All four token values are stored only when an access token came back,
                        // otherwise the stored ones stay.
                        if (fetchTokenResponse.getAccess_token() != null) {
                            SharedPreferencesLibraryUtil.setRefreshToken(fetchTokenResponse.getRefresh_token());
                            SharedPreferencesLibraryUtil.setAccessToken(fetchTokenResponse.getAccess_token());
                            SharedPreferencesLibraryUtil.setTokenType(fetchTokenResponse.getToken_type());
                            SharedPreferencesLibraryUtil.setLastTokenTime(fetchTokenResponse.getCreated_at());
                        }

                    });
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.glooko_err) + response.toString(), Toast.LENGTH_SHORT).show();
                    MyLog.i("返回的是" + response.toString() + "，有问题");
                }

                // Runs for every non-null response, including 401, 500 and other codes, but not
                // when the response is null.
                if(mOnUpload!=null){
                    mOnUpload.onFinish();
                }

            } else {
                Toast.makeText(mContext, "glooko refresh token error", Toast.LENGTH_SHORT).show();
            }

        });

    }


    /**
     * onStop is called from stop() with null, and with the error when the upload fails before
     * it is sent.
     */
    public interface onUpload {
        /**
         * Called on the caller's thread from start, before the query is scheduled.
         */
        void onStart();
        void onFinish();
        void onStop(Throwable throwable);
    }

}
