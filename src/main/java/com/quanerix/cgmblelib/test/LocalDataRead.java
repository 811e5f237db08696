/*
 * Parses whitespace-separated glucose log files into PocGlucose records. The
 * context/file-name/line-count entry copies the asset to the app's external documents folder if no
 * copy exists. The 9-column reader then keeps a reader open and returns the next rows on each
 * call, using lastModified and the character offset skipIndex to resume after reopening. The
 * context/deviceId/file-name entry reads a whole 11-column asset in one pass. Both readers record
 * finger-blood readings in map and number rows with BGCount and BGICount.
 */
package com.quanerix.cgmblelib.test;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.utils.Tool;

import ist.com.sdk.HexadecimalTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDataRead {

    private static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "PocData" + File.separator + "data" + File.separator;

    /**
     * Reused result list of the 9-column reader. It is cleared at the start of every call and
     * returned itself, so a caller must copy it before reading again.
     */
    private List<PocGlucose> infos = new ArrayList<>();

    private FileInputStream inputStream;
    private InputStreamReader reader;
    private BufferedReader bufferedReader;
    /**
     * Modification time of the file when its reader was last opened; 0 until the first open.
     */
    private long lastModified = 0;
    /**
     * Characters consumed by accepted data rows so far, skipped after a reopen so that reading
     * resumes past them.
     */
    private long skipIndex = 0;

    public List<PocGlucose> readLocalDataIoThread(Context context, String fileName, int lineNum) {
        String filePath = BApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        File file;
        List<PocGlucose> infos = new ArrayList<>();
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            file = new File(filePath, fileName);
            // The asset is copied out only when no copy exists. An existing copy is reused, and
            // its open reader is kept as long as the file's modification time matches the one
            // recorded.
            if (!file.exists()) {
                if (copyFile(file, inputStream)) {
                    infos = readLocalDataIoThread(0L, file, lineNum, false);
                }
            } else {
                infos = readLocalDataIoThread(0L, file, lineNum, lastModified == file.lastModified());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Gives an empty list if opening the asset fails, or null if the row reader failed.
        return infos;
    }

    private boolean copyFile(File file, InputStream inputStream) {
        FileChannel foc = null;// 输出通道
        ReadableByteChannel fic = null;// 输入通道
        try {
            fic = Channels.newChannel(inputStream);
            foc = new FileOutputStream(file).getChannel();
            ByteBuffer bf = ByteBuffer.allocate(1024);
            bf.clear();
            // Stops only when the input is exhausted and the buffer is empty; compact keeps any
            // bytes a write left behind for the next round.
            while (true) {
                int i = fic.read(bf);
                if (i < 0 && bf.position() == 0) {
                    break;
                }
                bf.flip();
                foc.write(bf);
                bf.compact();
            }
            return true;
        } catch (IOException e) {
            // Any IOException becomes a RuntimeException, which the caller's IOException catch
            // does not take. So this method either returns true or throws.
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            try {
                if (fic != null)
                    fic.close();
                if (foc != null)
                    foc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public List<PocGlucose> readLocalDataIoThread(long deviceId, File file, int lineNum, boolean isOldFile) {
        // The finger-blood counters and the result list restart with each call, while map keeps
        // earlier entries, so BGICount counts only within one batch.
        BGCount = 0;
        BGICount = 0;
        infos.clear();
        String line;//第一行为标头,所以从第二行开始读
        try {

            // Reopening closes the old streams, records the file's modification time and skips
            // skipIndex characters to land after the rows already returned.
            if (!isOldFile) {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                lastModified = file.lastModified();
                inputStream = new FileInputStream(file);
                reader = new InputStreamReader(inputStream, Charset.defaultCharset());
                bufferedReader = new BufferedReader(reader);
                bufferedReader.skip(skipIndex);
            }
            //只统计序列号开头的数据行
            for (int j = 0; j < lineNum; ) {
                line = bufferedReader.readLine();
                if (line != null) {
                    Log.i("testdata", line);
                    String[] strings = line.split("\\s+");
                    // Any line that does not split into exactly 9 tokens throws, including a blank
                    // line, which splits into one empty token. The method then returns null,
                    // dropping the rows parsed in this call.
                    if (strings.length == 9) {
                        //根据日志数据判断是否是序列号
                        if (strings[0].matches("[0-9]+")) {
                            PocGlucose pocGlucose = new PocGlucose();
                            pocGlucose.setDeviceId(deviceId);
                            // Every record gets the same fixed byte payload.
                            pocGlucose.setBytes(HexadecimalTools.Strs16ToByteArray("44 00 00 13 07 0f 0c 38 01 02 04 4a 1c ff 20"));
                            // Slashes and dots in the date column become hyphens, and ":00"
                            // seconds are appended to the time before parsing.
                            Date date = Tool.getParseDate(strings[1].replaceAll("/", "-").replaceAll("\\.", "-") + " " + strings[2] + ":00");
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            pocGlucose.setYear(cal.get(Calendar.YEAR));
                            pocGlucose.setMonth(cal.get(Calendar.MONTH) + 1);
                            pocGlucose.setDay(cal.get(Calendar.DAY_OF_MONTH));
                            pocGlucose.setHour(cal.get(Calendar.HOUR_OF_DAY));
                            pocGlucose.setMinute(cal.get(Calendar.MINUTE));
                            pocGlucose.setGlucoseId(Integer.parseInt(strings[0]));
                            pocGlucose.setGlucoseIndex(Integer.parseInt(strings[0]));
                            pocGlucose.setIw(Float.parseFloat(strings[3]));
                            pocGlucose.setIb(Float.parseFloat(strings[4]));
                            pocGlucose.setT(Float.parseFloat(strings[5]));
                            float insSpeed = Float.parseFloat(strings[8]);
                            // The mg values are the column values times 18, e.g. 5.5 gives 99.
                            pocGlucose.setShowGlucoseMG(Tool.multiply(insSpeed, 18.0f).floatValue());
                            pocGlucose.setShowGlucose(insSpeed);
                            float bg = Float.parseFloat(strings[7]);
                            pocGlucose.setBgMG(Tool.multiply(bg, 18.0f).intValue());
                            pocGlucose.setBg(Tool.getIntegerNumber(bg));
                            //如果手指血标志大于等于128
                            if (Integer.parseInt(strings[6]) >= 128) {
                                //保存手指血血糖数据
                                map.put(pocGlucose.getGlucoseIndex(), Tool.getIntegerNumber(bg));
                                BGCount++;
                                BGICount = 1;
                            } else {
                                if (BGICount > 0) {
                                    BGICount++;
                                }
                            }
                            pocGlucose.setEventId(enumEvent.NONE);
                            pocGlucose.setBGCount(BGCount);
                            pocGlucose.setBGICount(BGICount);
                            infos.add(pocGlucose);

                            // Adds the line's characters plus one for a single newline terminator;
                            // passed-over rows add nothing.
                            skipIndex = skipIndex + line.length() + 1;
                            Log.i("testdata", skipIndex + "");
                            j++;
                        }
                    } else {
                        throw new Exception("文件数据个数不正确" + " 为 " + strings.length + " 个");
                    }
                } else {
                    break;
                }
            }
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Map<Integer, Integer> map = new HashMap<>();
    private int BGCount = 0;
    private int BGICount = 0;

    /**
     * Reads every row of an asset in one pass with no saved position. It expects 11 tokens per
     * line and uses the first nine as the 9-column reader does; map and the counters are reset
     * first.
     */
    public List<PocGlucose> readLocalDataIoThread(Context context, long deviceId, String fileName) {
        List<PocGlucose> infos = new ArrayList<>();
        map.clear();
        BGCount = 0;
        BGICount = 0;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            InputStreamReader reader = new InputStreamReader(inputStream, Charset.defaultCharset());
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;//第一行为标头,所以从第二行开始读
            while ((line = bufferedReader.readLine()) != null) {
                String[] strings = line.split("\\s+");
                if (strings.length == 11) {
                    //根据日志数据判断是否是序列号
                    if (strings[0].matches("[0-9]+")) {
                        PocGlucose pocGlucose = new PocGlucose();
                        pocGlucose.setDeviceId(deviceId);
                        pocGlucose.setBytes(HexadecimalTools.Strs16ToByteArray("47 00 00 13 07 0f 0c 38 01 02 04 4a 1c ff 20"));
                        Date date = Tool.getParseDate(strings[1].replaceAll("/", "-").replaceAll("\\.", "-") + " " + strings[2] + ":00");
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        pocGlucose.setYear(cal.get(Calendar.YEAR));
                        pocGlucose.setMonth(cal.get(Calendar.MONTH) + 1);
                        pocGlucose.setDay(cal.get(Calendar.DAY_OF_MONTH));
                        pocGlucose.setHour(cal.get(Calendar.HOUR_OF_DAY));
                        pocGlucose.setMinute(cal.get(Calendar.MINUTE));
                        pocGlucose.setGlucoseId(Integer.parseInt(strings[0]));
                        pocGlucose.setGlucoseIndex(Integer.parseInt(strings[0]));
                        pocGlucose.setIw(Float.parseFloat(strings[3]));
                        pocGlucose.setIb(Float.parseFloat(strings[4]));
                        pocGlucose.setT(Float.parseFloat(strings[5]));
                        pocGlucose.setShowGlucoseMG(Tool.multiply(Float.parseFloat(strings[8]), 18.0f).floatValue());
                        pocGlucose.setShowGlucose(Float.parseFloat(strings[8]));
                        float bg = Float.parseFloat(strings[7]);
                        pocGlucose.setBgMG(Tool.multiply(bg, 18.0f).intValue());
                        pocGlucose.setBg(Tool.getIntegerNumber(bg));
                        //如果手指血标志大于等于128
                        if (Integer.parseInt(strings[6]) >= 128) {
                            //保存手指血血糖数据
                            map.put(pocGlucose.getGlucoseIndex(), Tool.getIntegerNumber(bg));
                            BGCount++;
                            BGICount = 1;
                        } else {
                            if (BGICount > 0) {
                                BGICount++;
                            }
                        }
                        pocGlucose.setEventId(enumEvent.NONE);
                        pocGlucose.setBGCount(BGCount);
                        pocGlucose.setBGICount(BGICount);
                        infos.add(pocGlucose);
                    }
                } else {
                    // A line of any other length aborts the whole read and returns null.
                    throw new Exception("文件数据个数不正确" + " 为 " + strings.length + " 个");
                }
            }
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the field itself, so later reads change what the caller holds.
     */
    public Map<Integer, Integer> getMap() {
        return map;
    }
}
