/*
 * Appends each message's String payload to a CSV file named from the handler's timestamp and tag,
 * on the Looper passed in. Before each write it prunes the directory when it holds more than
 * maxFiles CSV files, and it creates the directory if missing. Write errors are dropped, so a
 * failed message is lost.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dispatch.SortComparator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public final class CsvLogHandler extends Handler {

    public final String directory;
    public final long timestamp;
    public final int maxFiles;
    public final String tag;

    /**
     * Timestamp and tag are fixed per handler, so every message of one handler lands in the same
     * file. The tag is not checked here, but handleMessage fails on a null tag.
     */
    public CsvLogHandler(Looper looper, String directory, long timestamp, String tag) {
        super((Looper) Objects.requireNonNull(looper));
        this.directory = Objects.requireNonNull(directory);
        this.maxFiles = 10;
        this.timestamp = timestamp;
        this.tag = tag;
    }

    @Override
    public final void handleMessage(Message msg) {
        String message = (String) msg.obj;
        String directory = Objects.requireNonNull(this.directory);
        String tag = Objects.requireNonNull(this.tag);
        File mediaPlayerLog = new File(directory);
        File[] files = mediaPlayerLog.listFiles(new CsvFileFilter());
        // Only the last file in SortComparator order is deleted per message, so a count of 12
        // drops to 11 and shrinks further only on later messages. The listing runs before the new
        // file is written.
        if (files != null && files.length > maxFiles) {
            SortComparator sortComparator = new SortComparator(10);
            Arrays.sort(files, sortComparator);
            File oldestFile = files[files.length - 1];
            oldestFile.delete();
        }
        if (!mediaPlayerLog.exists()) {
            mediaPlayerLog.mkdirs();
        }
        File file = new File(mediaPlayerLog, Long.toString(timestamp) + "_" + tag + ".csv");
        FileWriter fileWriter = null;
        try {
            // Append mode adds each message to the end of the existing file instead of replacing
            // it.
            fileWriter = new FileWriter(file, true);
            Objects.requireNonNull(message);
            fileWriter.append(message);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                    return;
                } catch (IOException e2) {
                    return;
                }
            }
            return;
        }
    }
}
