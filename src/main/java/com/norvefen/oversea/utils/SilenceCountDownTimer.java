/*
 * Runs a 20-minute silence countdown. startCountDown accepts only a SILENCE alarm setting and
 * schedules a task each second on one daemon thread. The task reports the remaining milliseconds
 * to the listener and stops itself once nothing remains.
 */
package com.norvefen.oversea.utils;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

/**
 * 描述:静音倒计时20分钟
 */

public class SilenceCountDownTimer {
    private TimerTask timerTask=null;
    private ScheduledExecutorService scheduledExecutorService=null;



    /**
     * The holder class creates the single instance lazily, on the first getInstance call.
     */
    private static class SingletonInstance{
        private static final SilenceCountDownTimer INSTANCE=new SilenceCountDownTimer();
    }

    public static SilenceCountDownTimer getInstance(){
        return SingletonInstance.INSTANCE;
    }


    public void startCountDown(final PocSetting pocSetting, final CounntDownListener listener){

        // A null setting or any other alarm type cancels a running countdown instead of starting
        // one.
        if(null==pocSetting||!(pocSetting.getAlarmType()== enumAlarm.SILENCE)){
            stopCountDown();
            return;
        }

        // Stopping first clears both fields, so each start builds a fresh executor and task
        // instead of adding a second schedule.
        stopCountDown();
        if(scheduledExecutorService==null){
            scheduledExecutorService=new ScheduledThreadPoolExecutor(1,new
                    BasicThreadFactory.Builder().namingPattern("scheduled-pool-%d").daemon(true).build());
        }
        if(timerTask==null){
            timerTask=new TimerTask() {
                @Override
                public void run() {
                     //lastTime from click mute button + 20min
                    long lastTime= SharedPreferencesLibraryUtil.getStartTimeInSilence()+20*60*1000L;
                    long currectTime=System.currentTimeMillis();
                    // For example, a silence start at 10:00:00 gives lastTime 10:20:00, so at
                    // 10:19:30 this is 30000.
                    long day= lastTime-currectTime;
                    if(null!=listener){
                        listener.CountDown(day);
                    }
                    // The listener still receives the zero or negative value once before the timer
                    // stops.
                    if(day<=0){
                        //stop timer
                        stopCountDown();
                    }

                }
            };
        }
        if(null!=scheduledExecutorService){
            // The first run is immediate, and each later run starts one second after the previous
            // one ends.
            scheduledExecutorService.scheduleWithFixedDelay(timerTask,0,1, TimeUnit.SECONDS);//run every second
        }

    }

    public void stopCountDown(){
        try {
            if(scheduledExecutorService!=null&&!scheduledExecutorService.isShutdown()){
                scheduledExecutorService.shutdownNow();
                scheduledExecutorService=null;
            }
            if(null!=timerTask){ timerTask.cancel();
                timerTask=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public interface CounntDownListener{
        void CountDown(long millis);
    }

}
