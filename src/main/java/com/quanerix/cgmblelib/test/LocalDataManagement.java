/*
 * Singleton front end that keeps a context and a file name, set through add and read, and forwards
 * row-count requests to one shared LocalDataAdd. add and read must be called first, or
 * readLocalText does nothing.
 */
package com.quanerix.cgmblelib.test;

import android.content.Context;
import android.text.TextUtils;

import com.quanerix.cgmblelib.utils.MyLog;

public class LocalDataManagement {
    private String fileName;
    private Context context;
    private LocalDataAdd mDataAdd = null;
    private int countNum = 0;
    LocalDataManagement() {
        mDataAdd = new LocalDataAdd();
    }
    public static LocalDataManagement getInstance() {
        return LocalDataManagement.SingletonInstance.INSTANCE;
    }

    public interface LocaldataListener {
        void dataListener(int num);
        void loadFinished(String result);

        void exception(Exception e);
    }

    public void readLocalText(final String num, final LocaldataListener localdataListener) {
        MyLog.i("read");
        try{
            int currentNum = Integer.parseInt(num);
            if (context!=null && !TextUtils.isEmpty(fileName)){
                // countNum is the running total requested: a larger number replaces it, anything
                // else adds one. For example, at 10 the input "20" gives 20 and "5" gives 11. A
                // non-numeric string reaches exception, while errors in the async read reach
                // loadFinished.
                if (currentNum>countNum){
                    countNum = currentNum;
                }else {
                    countNum++;
                }
                mDataAdd.read(context, fileName, countNum,localdataListener);
            }
        }catch (Exception e){
           localdataListener.exception(e);
        }

    }

    public LocalDataManagement add(Context context) {
        this.context = context;
        return this;
    }
    public LocalDataManagement read(String name) {
        fileName = name;
        return this;
    }

    public void recalculate(Context context, final String fileName) {
        MyLog.i("calculate");
        mDataAdd.initDataBase(context, fileName);
    }

    private static class SingletonInstance {
        private static final LocalDataManagement INSTANCE = new LocalDataManagement();
    }
}
