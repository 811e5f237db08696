/*
 * Sends log text to a Handler so that file writing runs on that handler's Looper thread and not on
 * the caller's thread. log puts the level in Message.what and the text in Message.obj.
 * WriteHandler reads only obj. For each message it picks one CSV file per device in the configured
 * folder and appends the text to it. Before that, it deletes the oldest .csv file when the folder
 * holds more than maxFileCount of them.
 */
package com.quanerix.cgmblelib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

class MyLogStrategy implements LogStrategy {

    @NonNull
    private final Handler handler;


    public MyLogStrategy(@NonNull Handler handler) {
        // A null handler fails here with NullPointerException, not at the first log call.
        this.handler = checkNotNull(handler);
    }

    @Override
    public void log(int level, String tag, String message) {
        // A null message is rejected on the caller's thread, before anything is queued.
        checkNotNull(message);
        // do nothing on the calling thread, simply pass the tag/msg to the background thread
        handler.sendMessage(handler.obtainMessage(level, message));
    }

    /**
     * Returns its argument, so it can wrap a value inline, as the constructors do.
     */
    static <T> T checkNotNull(final T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Messages run one at a time, in queue order, on the Looper given to the constructor, so
     * appends to a file never overlap.
     */
    static class WriteHandler extends Handler {

        @NonNull
        private final String folder;

        @NonNull
        private final long deviceId;

        @NonNull
        private final String deviceName;

        @NonNull
        private final int maxFileSize;
        @NonNull
        private final int maxFileCount;

        /**
         * deviceName is not checked here; a null name fails later, in getLogFile, while a message
         * is being handled.
         */
        WriteHandler(@NonNull Looper looper, @NonNull String folder, int maxFileSize, int maxFileCount, long deviceId, String deviceName) {
            super(checkNotNull(looper));
            this.folder =  checkNotNull(folder);
            this.maxFileSize = maxFileSize;
            this.maxFileCount = maxFileCount;
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

        @SuppressWarnings("checkstyle:emptyblock")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // obj must be a String; any other type throws ClassCastException on the looper thread.
            String content = (String) msg.obj;

            // The file is resolved again for every message, so the pruning step runs on every
            // write.
            File file = getLogFile(folder,deviceId,deviceName);

            FileWriter fileWriter = null;
            try {
                // Append mode keeps earlier content, and the writer creates the file if it is
                // absent.
                fileWriter = new FileWriter(file, true);

                writeLog(fileWriter, content);

                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // After an IOException the writer is closed if it was opened; the message is not
                // retried.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) {}
                }

            }
        }

        /**
         * This is always called on a single background thread.
         * Implementing classes must ONLY write to the fileWriter and nothing more.
         *
         * @param fileWriter an instance of FileWriter already initialised to the correct file
         */
        private void writeLog(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            checkNotNull(fileWriter);
            checkNotNull(content);

            // The content is written exactly as given, with no newline added, so callers must
            // supply their own line breaks.
            fileWriter.append(content);
        }

        /**
         * 获得编号的日志文件,最后一个文件达到最大大小时返回下一个编号的新文件
         * @param folderPath directory path
         *                   文件夹路径
         * @param fileName filename prefix
         *                 文件名
         * @return the last numbered file, or a new numbered file if the last one is full or none exists
         */
        private File getLogFile(@NonNull String folderPath, @NonNull String fileName) {
            checkNotNull(folderPath);
            checkNotNull(fileName);

            File folder = new File(folderPath);
            if (!folder.exists()) {
                //TODO: What if folder is a file?
                folder.mkdirs();
            }

            int newFileCount = 0;
            File newFile;
            File existingFile = null;

            newFile = new File(folder,
                    String.format("%s_%s.csv", fileName, newFileCount));
            while (newFile.exists()) {
                existingFile = newFile;
                newFileCount++;
                newFile = new File(folder,
                        String.format("%s_%s.csv", fileName, newFileCount));
            }

            if (existingFile != null) {
                if (existingFile.length() >= maxFileSize) {
                    return newFile;
                }
                return existingFile;
            }

            return newFile;
        }


        /**
         * 每个设备一个文件,文件个数超出上限时删除最早修改的文件
         * @param folderPath 文件夹目录
         * @param deviceId 设备id
         * @param deviceName 设备名
         * @return 将创建的文件返回回去
         */
        private File getLogFile(@NonNull String folderPath, @NonNull long deviceId, String deviceName) {

            checkNotNull(folderPath);
            checkNotNull(deviceName);

            File folder = new File(folderPath);

            // Matches any name containing ".csv", not only names ending in it. Returns null if the
            // folder does not exist yet, which the check below allows for.
            File[] files = folder.listFiles((file) -> file.getName().contains(".csv"));

            //当文件个数大于maxFileCount的时候,删除最早的文件
            if(files != null && files.length>maxFileCount) {
                //按照修改时间,从新到旧的排序,便于删除最早的文件
                Arrays.sort(files, (o1, o2) -> {
                    // Sorts newest first: for times 200 and 100, diff is 100 and the result is -1,
                    // so the file with time 200 comes first. With maxFileCount 3 and four files,
                    // only the last and oldest file is deleted, so each call removes at most one
                    // file.
                    long diff = o1.lastModified() - o2.lastModified();
                    if (diff < 0) {
                        return 1;
                    } else if (diff > 0) {
                        return -1;
                    }
                    return 0;
                });
                //删除最后一个文件,因为最后一个文件是最老的文件
                files[files.length-1].delete();
            }

            // The folder is created after the listing, so on the first call listing returns null
            // and nothing is pruned.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // For example, deviceId 42 and deviceName "CGM" give 42_CGM.csv, so every message for
            // that device goes to the same file.
            return new File(folder,
                    String.format("%s_%s.csv",Long.toString(deviceId) ,deviceName));
        }
    }
}
