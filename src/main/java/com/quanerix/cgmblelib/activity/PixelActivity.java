/*
 * Keeps a 1×1 pixel window pinned to the top-left corner while the screen is off, and binds
 * BleService with auto-create for as long as it lives. It closes itself when it receives a
 * "finish" broadcast, or on resume if the screen is on. onCreate registers the receiver and binds
 * the service, and onDestroy undoes both in the same pairing. It also reads a "finally" extra and
 * keeps it only when it names BtManageActivity or MainActivity.
 */
package com.quanerix.cgmblelib.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.utils.MyLog;

/**
 * desc   : 一像素的Activity
 */

public class PixelActivity extends AppCompatActivity {
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it is non-null for the
     * whole visible lifetime.
     */
    private BroadcastReceiver endReceiver;
    /**
     * Used by startApp as an Intent action string, not as a class name.
     */
    private String finallyActivityName = "action"; //默认启动activity名称

    /**
     * Only logs the bind; holding the BIND_AUTO_CREATE binding is what keeps BleService created
     * while this activity exists.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MyLog.i("一寸activity bindService success");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window=getWindow();
        // With START|TOP gravity, the x=0 and y=0 offsets below are measured from the top-left
        // corner of the screen.
        window.setGravity(Gravity.START|Gravity.TOP);
        WindowManager.LayoutParams params=window.getAttributes();
        //一像素activity
        params.x=0;
        params.y=0;
        params.height=1;
        params.width=1;
        window.setAttributes(params);

        endReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();//接收到关闭广播，关闭自己
            }

        };
        // The RECEIVER_EXPORTED overload only exists from API 33, so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(endReceiver,new IntentFilter("finish"),RECEIVER_EXPORTED);
        }else
            registerReceiver(endReceiver, new IntentFilter("finish"));//动态注册广播监听
        doBindService();

        //获取前一个Activity，Extra中传过来的finally activity名称
        if (getIntent().getExtras() != null) {
            // The default argument keeps the current value when the "finally" key is absent.
            finallyActivityName = getIntent().getExtras().getString("finally", finallyActivityName);
        }

        //判断finallyActivityName 是否为特定的Activity，如果不是设为“action”
        if (!finallyActivityName.contains("BtManageActivity") && !finallyActivityName.contains("MainActivity"))
            finallyActivityName = "action";

        MyLog.i("开启一寸小finallyActivityName = " + finallyActivityName);
    }

    /**
     * 检查是否灭屏，如果是亮屏的，则结束自己。
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkScreen();
    }

    /**
     * 检查屏幕状态，如果是亮屏的，结束自己
     */
    private void checkScreen() {
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // A null PowerManager counts as screen on, so the activity finishes instead of lingering.
        boolean isScreenOn = pm != null ? pm.isScreenOn() : true;

        if(isScreenOn){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls assume onCreate registered and bound; they must stay paired with it.
        unregisterReceiver(endReceiver);//取消广播监听
        unbindService(serviceConnection);
    }

    private void doBindService() {
        Intent intent = new Intent(this, BleService.class);
        // A failed bind is only logged, and onDestroy still calls unbindService.
        if (!bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            MyLog.w("bindService fail");
        }
    }

    //启动finallyActivityName对应的Activity
    private void startApp(){
        Intent intent=new Intent(finallyActivityName);
        // CLEAR_TOP removes activities above an existing instance of the target from the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
