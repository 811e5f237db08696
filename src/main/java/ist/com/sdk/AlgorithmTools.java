/*
 * A process-wide singleton. Its three entry points turn their input class into Input, run it
 * through run and step, and copy the Result into the output class asked for. They are synchronized
 * because they read and replace the one SensorState kept in the instance, so calls from several
 * threads are taken in turn. run decides whether to replay a history on a fresh state, extend the
 * kept state by one reading, or answer a gap; step holds the maths for one reading. Sensor-code
 * decoding is static and touches no state.
 */
package ist.com.sdk;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 血糖算法
 * Turns the sensor currents into glucose and reads the sensor code.
 * <p>
 * Glucose: the net current Iw - Ib (nA) is brought to 37 °C (3 % per °C), the offset R (nA) is
 * taken off and the rest divided by the sensitivity K (nA per mmol/L), then multiplied by the
 * calibration factor. A finger-stick BG entered for a reading sets that factor to BG / uncalibrated
 * glucose (accepted between 0.5 and 2). The value is limited to 40-400 mg/dL.
 * <p>
 * The algorithm keeps the recent readings of the sensor in use, so a caller may send only the
 * newest reading. When the reading before it was not seen (first call after a restart, a gap, or
 * a reading seen before) the answer carries ERROR_ALGORITHM_DATA and the caller sends the
 * whole history (arrays starting at glucose id 0), which is replayed. Id 0 starts a new sensor.
 * <p>
 * Trend: least-squares slope of the readings of the last 15 minutes (at least 3), in mg/dL per
 * minute: 2 and more rise fast, 1 rise slow, under 1 either way steady, down to -2 drop slow,
 * beyond that drop fast (drop fast low below the low limit).
 * <p>
 * Limits (mg/dL), taken from DataInput's reserved_keyword2 {urgent low, low, high, urgent high,
 * early warning minutes} where set above 0, otherwise 54, 70, 180, 250 and 30: urgent low and
 * urgent high give the warn codes; low and high give the early warnings, the minutes until the
 * present slope reaches them, when that is within the warning time.
 */
public class AlgorithmTools {
    private static final SDKVersion VERSION = new SDKVersion(1, "1.0.0");
    /**
     * Glucose ids count readings 3 minutes apart, so id × 3 is the sensor's age in minutes.
     */
    private static final int MINUTES_PER_POINT = 3;
    private static final float DEFAULT_K = 1.0f;
    private static final float TEMPERATURE_REFERENCE = 37f;
    /**
     * At 32 °C the divisor is 1 + 0.03 × (-5) = 0.85, so the net current rises by about 18 %.
     */
    private static final float TEMPERATURE_COEFFICIENT = 0.03f;
    /**
     * Outside 20-45 °C the temperature is replaced by 37 and the reading raises ERROR_T.
     */
    private static final float TEMPERATURE_MIN = 20f;
    private static final float TEMPERATURE_MAX = 45f;
    /**
     * An Iw or Ib of 200 nA or more is too large, and a net current under 0.5 nA is too small;
     * either makes the reading abnormal.
     */
    private static final float CURRENT_MAX = 200f;
    private static final float NET_CURRENT_MIN = 0.5f;
    private static final float GLUCOSE_MIN_MG = 40f;
    private static final float GLUCOSE_MAX_MG = 400f;
    /**
     * A BG whose ratio to the uncalibrated value falls outside 0.5-2 is refused.
     */
    private static final float CALIBRATION_RATIO_MIN = 0.5f;
    private static final float CALIBRATION_RATIO_MAX = 2.0f;
    /**
     * A change of more than 40 mg/dL from the kept reading of the previous id raises
     * ERROR_CONTINUE_ABRUPT.
     */
    private static final float JUMP_MAX_MG = 40f;
    /**
     * Readings within 15 minutes: the current one and the five before it.
     */
    private static final int TREND_POINTS = 6;
    private static final int TREND_MIN_POINTS = 3;
    /**
     * Abnormal readings in a row, at checked warm-up ids, before the continuous-abnormal error is
     * raised.
     */
    private static final int ABNORMAL_RUN = 3;
    private static final int[] DEFAULT_LIMITS = {54, 70, 180, 250, 30};

    /**
     * Made lazily in getInstance.
     */
    private static AlgorithmTools instance;

    /**
     * The sensor whose readings were seen last.
     */
    private SensorState state;

    private AlgorithmTools() {
    }

    /**
     * Synchronized on the class, so two first calls cannot make two instances.
     */
    public static synchronized AlgorithmTools getInstance() {
        if (instance == null) {
            instance = new AlgorithmTools();
        }
        return instance;
    }

    public SDKVersion getVersion() {
        return VERSION;
    }

    /**
     * Glucose for the last reading of dataInput; the calibration values are its event ids and
     * BGs (mg/dL).
     */
    public synchronized DataOutput algorithm(DataInput dataInput) {
        // The name is null here, so isSensorOf matches these calls on K and R alone. checkIds
        // stays null, so no warm-up id is checked for abnormal runs.
        Input input = new Input(dataInput.getGlucoseId(), dataInput.getIws(), dataInput.getIbs(), dataInput.getTs(),
                dataInput.getEventIds(), dataInput.getBGMGs(), dataInput.getK0(), dataInput.getR(),
                dataInput.getWarmup_time(), dataInput.getLife_time(), null);
        // limit() uses these values only when the array has exactly five entries.
        input.limits = dataInput.getReserved_keyword2();
        Result result = run(input);

        DataOutput output = new DataOutput();
        // Id 500 is 1500 minutes, which is day 1, hour 1.
        int minutes = result.id * MINUTES_PER_POINT;
        output.setDayCount(minutes / 1440);
        output.setHourCount(minutes % 1440 / 60);
        // Whole mg/dL; a hidden reading carries mg 0 and reports 0.
        output.setGLU_MG(Math.round(result.mg));
        output.setBG_MG_ADVICE(result.bg);
        output.setBGCount(result.bgCount);
        output.setBGICount(result.bgiCount);
        output.setWarnCode(result.warn.getWarnId());
        output.setErrorCode(result.error.getErrorId());
        output.setTrend(result.trend.getTrendId());
        output.setCalibrationStatus(result.status.getStatusId());
        output.setData_quality(result.quality);
        output.setHypoglycemiaEarlyWarnMinutes(result.hypoMinutes);
        output.setHyperglycemiaEarlyWarnMinutes(result.hyperMinutes);
        return output;
    }

    /**
     * Same algorithm for one new reading.
     */
    public synchronized CurrentGlucose algorithmLatestGlucose(LatestData latestData) {
        Input input = latestData.toInput();
        return toCurrentGlucose(input, run(input));
    }

    /**
     * Same algorithm replaying a whole history.
     */
    public synchronized CurrentGlucose algorithmGlucose(HistoryData historyData) {
        Input input = historyData.toInput();
        return toCurrentGlucose(input, run(input));
    }

    /**
     * 解析传感器码. Layouts, by length:
     * <ul>
     * <li>7, typed by hand: model letter, lifetime digit, K as d.dd, R as d, check letter
     * ("B12345C": lifetime 1, K 2.34, R 5.0);</li>
     * <li>18, QR: two production characters, two batch characters, K as three digits in
     * hundredths, R as three digits in tenths, serial of five, three check characters, no lifetime
     * ("A10112301712345XYZ": K 1.23, R 1.7, lifetime 0);</li>
     * <li>21, QR: model character, lifetime digit, then the 18-character layout with a serial of
     * six ("B1A101123017123456XYZ": lifetime 1, K 1.23, R 1.7).</li>
     * </ul>
     * Surrounding blanks are ignored. Anything else, or a K that is not digits or is 0, gives
     * K = 0 and R = 0. Never returns null.
     */
    public KRDecodeData decodeCT(char[] code) {
        // A null code is decoded like text of no length, which matches no layout.
        return decode(code == null ? "" : new String(code).trim());
    }

    private static KRDecodeData decode(String text) {
        String model = "";
        int lifeTime = 0;
        float k = 0f;
        float r = 0f;
        String serial = "";
        // Offset where the shared 18-character layout starts: 0 for length 18, 2 for length 21, -1
        // for none.
        int body = -1;
        if (text.length() == 7) {
            model = text.substring(0, 1);
            lifeTime = digits(text, 1, 1);
            int kValue = digits(text, 2, 3);
            int rValue = digits(text, 5, 1);
            // digits gives -1 for a non-digit, so kValue > 0 refuses both a bad K and a zero K; an
            // R of 0 is allowed.
            if (kValue > 0 && rValue >= 0) {
                // decimal(234, 2) is 2.34 and decimal(5, 0) is 5.0.
                k = decimal(kValue, 2);
                r = decimal(rValue, 0);
            }
        } else if (text.length() == 18) {
            body = 0;
        } else if (text.length() == 21) {
            model = text.substring(0, 1);
            lifeTime = digits(text, 1, 1);
            body = 2;
        }
        if (body >= 0) {
            // With body 0, K sits at positions 4-6 and R at 7-9: "123" and "017" give 1.23 and
            // 1.7.
            int kValue = digits(text, body + 4, 3);
            int rValue = digits(text, body + 7, 3);
            if (kValue > 0 && rValue >= 0) {
                k = decimal(kValue, 2);
                r = decimal(rValue, 1);
            }
            // The serial runs from body + 10 up to the last three characters: five characters for
            // length 18, six for length 21.
            serial = text.substring(body + 10, text.length() - 3);
        }
        // A non-digit lifetime character gives -1 from digits and is reported as 0.
        if (lifeTime < 0) {
            lifeTime = 0;
        }
        return new KRDecodeData(text, model, lifeTime, k, r, serial);
    }

    /**
     * Lifetime digit of a sensor code, 0 when there is none.
     */
    static int lifeTimeOf(String sensorInfo) {
        // Only the lifetime is used; a code without one, or of no known layout, gives 0.
        return sensorInfo == null ? 0 : decode(sensorInfo.trim()).getLifeTime();
    }

    /**
     * {warm-up points, end points, algorithm} of a transmitter name for a lifetime, with the
     * CT3/CT4 algorithm choice by version as DataInput makes it; null for an unknown name.
     */
    static int[] deviceNumbers(String devName, int version, int lifeTime) {
        EDevice eDevice = EDevice.getEnumDevice(devName);
        if (eDevice == null) {
            return null;
        }
        int algorithm = eDevice.getAlgorithm();
        EGattMessage gattMessage = eDevice.geteGattMessage();
        // For the four CT3 messages, version 0 turns algorithm 9 into 3 and version 1 turns 3 into
        // 9; any other pairing keeps the device's own number.
        if (gattMessage == EGattMessage.CT3 || gattMessage == EGattMessage.CT3_PLUS ||
                gattMessage == EGattMessage.CT3_NORVEFEN || gattMessage == EGattMessage.CT3_ULTRASONIC) {
            if (algorithm == 9 && version == 0)
                algorithm = 3;
            else if (algorithm == 3 && version == 1)
                algorithm = 9;
        } else if (gattMessage == EGattMessage.CT4) {
            // CT4 works the same way, with 10 in place of 9.
            if (algorithm == 10 && version == 0)
                algorithm = 3;
            else if (algorithm == 3 && version == 1)
                algorithm = 10;
        }
        // Warm-up and end points both depend on the lifetime, so a code's lifetime digit changes
        // them.
        return new int[]{eDevice.getInitNumber(lifeTime), eDevice.getEndNumber(lifeTime), algorithm};
    }

    /**
     * Picks the sensor state for the input and runs every reading of it through step.
     */
    private Result run(Input in) {
        // The length of iws picks the path; ibs and ts must be at least as long, or indexing
        // throws.
        int length = in.iws.length;
        if (length > 1) {
            // 历史数据: replay from a fresh state
            SensorState replay = new SensorState(in);
            // The arrays end at glucoseId: 480 readings with glucoseId 479 start at id 0.
            int firstId = in.glucoseId - length + 1;
            Result result = null;
            for (int i = 0; i < length; i++) {
                result = step(replay, in, firstId + i, in.iws[i], in.ibs[i], in.ts[i]);
            }
            // The replayed state replaces the kept one only after every reading is stepped; the
            // result of the last reading is returned.
            state = replay;
            return result;
        }

        int id = in.glucoseId;
        boolean sameSensor = state != null && state.isSensorOf(in);
        // Normal path: id 0 or below starts over, otherwise the id must follow lastId directly on
        // the same sensor. With lastId 99, id 100 extends the state and id 102 goes to the gap
        // path below.
        if (id <= 0 || (sameSensor && id == state.lastId + 1)) {
            // Given the outer test, this is true only for id <= 0, which starts a new sensor even
            // when K, R and name match.
            if (id <= 0 || !sameSensor) {
                state = new SensorState(in);
            }
            return step(state, in, id, in.iws[0], in.ibs[0], in.ts[0]);
        }

        // The reading before this one is missing: answer from what is known, and ask for history.
        Result result;
        // An id at or below lastId was seen before. Stepping the kept state would move lastId back
        // and lose the newer values.
        if (sameSensor && id <= state.lastId) {
            // A reading seen before: work on a copy so the newer readings stay.
            SensorState copy = state.copy();
            // Removes the kept values at id and after, so the jump check and trend see only
            // earlier readings.
            copy.forgetFrom(id);
            result = step(copy, in, id, in.iws[0], in.ibs[0], in.ts[0]);
        } else {
            // A gap on the same sensor steps the kept state, so lastId becomes id and the call for
            // id + 1 takes the normal path. A different sensor starts with no kept values.
            if (!sameSensor) {
                state = new SensorState(in);
            }
            result = step(state, in, id, in.iws[0], in.ibs[0], in.ts[0]);
        }
        // ERROR_DATA and INFO_COMPLETE_END stay. Every other outcome, a clean one included,
        // becomes ERROR_ALGORITHM_DATA: trend, calibration status and early warnings are cleared,
        // while the glucose value and warn code stay.
        if (result.error != ErrorCode.ERROR_DATA && result.error != ErrorCode.INFO_COMPLETE_END) {
            result.error = ErrorCode.ERROR_ALGORITHM_DATA;
            result.trend = Trend.TREND_NONE;
            result.status = CalibrationStatus.CALIBRATION_NOT;
            result.hypoMinutes = 0;
            result.hyperMinutes = 0;
        }
        return result;
    }

    /**
     * One reading: updates the sensor state and gives the result.
     */
    private Result step(SensorState s, Input in, int id, float iw, float ib, float t) {
        Result result = new Result();
        result.id = id;
        int bg = in.calibrationFor(id);
        result.bg = bg;

        // A NaN or infinite input ends the step early, with no glucose or trend and no kept value.
        // lastId still moves on, and bgiCount keeps growing once counting has started.
        if (Float.isNaN(iw) || Float.isInfinite(iw) || Float.isNaN(ib) || Float.isInfinite(ib)
                || Float.isNaN(t) || Float.isInfinite(t)) {
            if (s.bgiCount > 0) {
                s.bgiCount++;
            }
            s.lastId = id;
            result.error = ErrorCode.ERROR_DATA;
            result.bgCount = s.bgCount;
            result.bgiCount = s.bgiCount;
            return result;
        }

        // K > 0 is false for NaN, so a K of 0, below 0 or NaN falls back to 1.0; likewise a NaN or
        // negative R becomes 0.
        float k = in.K > 0 && !Float.isInfinite(in.K) ? in.K : DEFAULT_K;
        float r = in.R >= 0 && !Float.isInfinite(in.R) ? in.R : 0f;
        boolean temperatureOk = t >= TEMPERATURE_MIN && t <= TEMPERATURE_MAX;
        float temperature = temperatureOk ? t : TEMPERATURE_REFERENCE;
        // Iw 12 and Ib 2 at 37 °C give a net current of 10. With R 1 and K 2 that is 4.5 mmol/L,
        // or 81 mg/dL at scale 1.
        float net = (iw - ib) / (1f + TEMPERATURE_COEFFICIENT * (temperature - TEMPERATURE_REFERENCE));
        // Clamped at 0, so a current below R gives no negative glucose.
        float rawMmol = Math.max(0f, (net - r) / k);
        boolean large = iw >= CURRENT_MAX || ib >= CURRENT_MAX;
        // small is tested only when large is false, so each abnormal reading has one cause.
        boolean small = !large && iw - ib < NET_CURRENT_MIN;
        boolean abnormal = large || small;

        // 校准
        if (bg > 0) {
            // BG 108 against a raw 5.0 mmol/L gives 6.0 / 5.0 = 1.2, which is accepted. A raw
            // value of 0 gives ratio 0, which is refused.
            float ratio = rawMmol > 0f ? (bg / 18f) / rawMmol : 0f;
            if (!abnormal && bg >= GLUCOSE_MIN_MG && bg <= GLUCOSE_MAX_MG
                    && ratio >= CALIBRATION_RATIO_MIN && ratio <= CALIBRATION_RATIO_MAX) {
                // The new factor replaces the old one rather than multiplying it, since the ratio
                // is taken against the raw, unscaled value.
                s.scale = ratio;
                s.bgCount++;
                // Restarts the count since calibration at 1, counting this reading.
                s.bgiCount = 1;
            } else {
                // The refused BG's warning can be replaced below only by urgent low.
                result.warn = WarnCode.WARN_CALIBRATION_FAIL;
                if (s.bgiCount > 0) {
                    s.bgiCount++;
                }
            }
        } else if (s.bgiCount > 0 || id >= in.warmup) {   // counting starts at the warm-up's end (its factory calibration)
            s.bgiCount++;
        }

        // Limited to 40-400: a raw 1.0 mmol/L at scale 1 is 18 mg/dL and shows as 40.
        float mg = Math.min(GLUCOSE_MAX_MG, Math.max(GLUCOSE_MIN_MG, rawMmol * s.scale * 18f));
        // Warm-up lasts while id is below warmup, unless a BG was accepted earlier; a warmup of 0
        // means none.
        boolean warming = in.warmup > 0 && id < in.warmup && s.bgCount == 0;
        // NaN when id - 1 was abnormal, never kept or forgotten, which skips the jump check.
        float previous = s.valueAt(id - 1);
        // Abnormal readings are not kept, so they stay out of the jump check and trend of later
        // readings.
        if (!abnormal) {
            s.remember(id, mg);
        }
        s.lastId = id;

        ErrorCode error = ErrorCode.ERROR_NONE;
        // The end of life takes precedence over every other error.
        if (in.life > 0 && id >= in.life) {
            error = ErrorCode.INFO_COMPLETE_END;
        } else if (warming) {
            // During warm-up, only ids listed in checkIds count toward abnormal runs; current and
            // temperature errors are not reported while warming.
            if (in.checkAbnormal(id)) {
                if (abnormal) {
                    s.abnormalRun++;
                    if (s.abnormalRun >= ABNORMAL_RUN) {
                        // The third abnormal reading in a row raises the error, and each further
                        // one repeats it; on the last warm-up id the _END variant is used.
                        error = id == in.warmup - 1 ? ErrorCode.ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT_END
                                : ErrorCode.ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT;
                    }
                } else {
                    // A normal reading after a run of three or more reports recovery once; then
                    // the run restarts at 0.
                    if (s.abnormalRun >= ABNORMAL_RUN) {
                        error = ErrorCode.ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT_RECOVERY;
                    }
                    s.abnormalRun = 0;
                }
            }
        } else if (large) {
            error = ErrorCode.ERROR_CURRENT_LARGE;
        } else if (small) {
            error = ErrorCode.ERROR_CURRENT_SMALL;
        } else if (!temperatureOk) {
            error = ErrorCode.ERROR_T;
        } else if (!Float.isNaN(previous) && Math.abs(mg - previous) > JUMP_MAX_MG) {
            error = ErrorCode.ERROR_CONTINUE_ABRUPT;
        } else if (in.warmup > 0 && id == in.warmup && s.bgCount == 0) {
            // Reported at the id where warm-up ends, unless an accepted BG ended it earlier.
            error = ErrorCode.INFO_COMPLETE_INIT;
        }
        result.error = error;

        // Hidden during warm-up and for abnormal currents; a temperature or jump error still shows
        // its value.
        boolean shown = !warming && !abnormal;
        result.mg = shown ? mg : 0f;
        // Only clean readings get a trend, early warnings and a data quality.
        boolean clean = shown && (error == ErrorCode.ERROR_NONE || error == ErrorCode.INFO_COMPLETE_INIT);

        // 趋势
        float rate = Float.NaN;
        double rms = 0;
        if (clean) {
            int n = 0;
            double sumX = 0, sumY = 0, sumXX = 0, sumXY = 0;
            // Uses the kept readings from id - 5 to id. x is in minutes relative to this reading,
            // so this reading sits at x = 0.
            for (int i = 0; i < s.size; i++) {
                if (s.ids[i] > id - TREND_POINTS && s.ids[i] <= id) {
                    double x = (s.ids[i] - id) * MINUTES_PER_POINT;
                    n++;
                    sumX += x;
                    sumY += s.mgs[i];
                    sumXX += x * x;
                    sumXY += x * s.mgs[i];
                }
            }
            // A zero denominator means every x is equal, which leaves no slope to fit.
            double denominator = n * sumXX - sumX * sumX;
            if (n >= TREND_MIN_POINTS && denominator != 0) {
                // 100, 103 and 106 mg/dL at x = -6, -3 and 0 give a slope of 1.0 mg/dL per minute,
                // which is TREND_RISE_SLOW.
                double slope = (n * sumXY - sumX * sumY) / denominator;
                double intercept = (sumY - slope * sumX) / n;
                double squares = 0;
                for (int i = 0; i < s.size; i++) {
                    if (s.ids[i] > id - TREND_POINTS && s.ids[i] <= id) {
                        double residual = s.mgs[i] - (intercept + slope * (s.ids[i] - id) * MINUTES_PER_POINT);
                        squares += residual * residual;
                    }
                }
                // Root-mean-square residual in mg/dL; it only feeds the data quality.
                rms = Math.sqrt(squares / n);
                rate = (float) slope;
            }
        }
        // low and high drive the fast-drop trend and the early warnings; urgent low and urgent
        // high drive the warn codes.
        int low = in.limit(1);
        int high = in.limit(2);
        if (Float.isNaN(rate)) {
            result.trend = Trend.TREND_NONE;
        } else if (rate >= 2f) {
            result.trend = Trend.TREND_RISE_FAST;
        } else if (rate >= 1f) {
            result.trend = Trend.TREND_RISE_SLOW;
        } else if (rate > -1f) {
            result.trend = Trend.TREND_STEADY;
        } else if (rate > -2f) {
            result.trend = Trend.TREND_DROP_SLOW;
        } else {
            result.trend = mg < low ? Trend.TREND_DROP_FAST_LOW : Trend.TREND_DROP_FAST;
        }

        // 报警: urgent low first, then a failed calibration, then urgent high
        if (shown) {
            // Both bounds are inclusive: with the defaults, 54 mg/dL warns low and 250 warns high.
            if (mg <= in.limit(0)) {
                result.warn = WarnCode.WARN_HYPOGLYCEMIA;
            } else if (result.warn == WarnCode.WARN_NONE && mg >= in.limit(3)) {
                result.warn = WarnCode.WARN_HYPERGLYCEMIA;
            }
        }

        // 预警
        if (!Float.isNaN(rate)) {
            // With the defaults, 100 mg/dL falling at 1.5 per minute reaches 70 in 20 minutes,
            // within 30, so hypoMinutes is 20. Falling at 0.5 per minute it takes 60 minutes, and
            // nothing is set.
            int horizon = in.limit(4);
            if (rate < 0f && mg > low) {
                float minutes = (mg - low) / -rate;
                if (minutes <= horizon) {
                    // At least 1, so a warning that is set is never shown as 0 minutes.
                    result.hypoMinutes = Math.max(1, Math.round(minutes));
                }
            } else if (rate > 0f && mg < high) {
                float minutes = (high - mg) / rate;
                if (minutes <= horizon) {
                    result.hyperMinutes = Math.max(1, Math.round(minutes));
                }
            }
        }

        // 校准状态: a clean reading with a calm trend can be calibrated
        if (result.trend == Trend.TREND_STEADY || result.trend == Trend.TREND_RISE_SLOW
                || result.trend == Trend.TREND_DROP_SLOW) {
            // Calm trends come only from clean readings, so hidden, faulty or short-history
            // readings stay at CALIBRATION_NOT.
            result.status = CalibrationStatus.CALIBRATION_CAN;
        }
        if (clean) {
            // With a trend, quality is 100 minus 5 per mg/dL of rms, e.g. rms 2.4 gives 88, down
            // to 0 at the least. Fewer than three points give 100, and readings that are not clean
            // leave it at 0.
            result.quality = Float.isNaN(rate) ? 100 : 100 - (int) Math.min(100, Math.round(rms * 5));
        }
        result.bgCount = s.bgCount;
        result.bgiCount = s.bgiCount;
        return result;
    }

    private static CurrentGlucose toCurrentGlucose(Input in, Result result) {
        // The currents and temperature of the last array element belong to result.id, the reading
        // that was answered.
        int last = in.iws.length - 1;
        CurrentGlucose glucose = new CurrentGlucose();
        int gluMG = Math.round(result.mg);
        // mmol/L is worked out from the rounded mg/dL: 127 gives 127 / 18 = 7.06, shown as 7.1.
        float glu = BigDecimal.valueOf(gluMG).divide(BigDecimal.valueOf(18), 1, RoundingMode.HALF_UP).floatValue();
        float bg = BigDecimal.valueOf(result.bg).divide(BigDecimal.valueOf(18), 1, RoundingMode.HALF_UP).floatValue();
        glucose.setGlucoseId(result.id);
        glucose.setIw(in.iws[last]);
        glucose.setIb(in.ibs[last]);
        glucose.setT(in.ts[last]);
        glucose.setGlu(glu);
        glucose.setGluMG(gluMG);
        // The _AI and _ADVICE fields carry the same numbers as the plain ones.
        glucose.setGlu_AI(glu);
        glucose.setGluMG_AI(gluMG);
        glucose.setBG(bg);
        glucose.setBGMG(result.bg);
        glucose.setBG_ADVICE(bg);
        glucose.setBGMG_ADVICE(result.bg);
        glucose.setBGCount(result.bgCount);
        glucose.setBGICount(result.bgiCount);
        glucose.setErrorCode(result.error.getErrorId());
        glucose.setTrend(result.trend.getTrendId());
        glucose.setWarnCode(result.warn.getWarnId());
        glucose.setCalibrationStatus(result.status.getStatusId());
        glucose.setHypoglycemiaEarlyWarnMinutes(result.hypoMinutes);
        glucose.setHyperglycemiaEarlyWarnMinutes(result.hyperMinutes);
        // 剩余时间: 480 points a day, 20 an hour, 3 minutes each
        int left = in.life > 0 ? Math.max(0, in.life - (result.id + 1)) : 0;
        glucose.setCountdownDays(left / 480);
        glucose.setCountdownHours(left % 480 / 20);
        glucose.setCountdownMinutes(left % 480 % 20 * MINUTES_PER_POINT);
        return glucose;
    }

    /**
     * Number from count decimal digits of text at start, -1 when they are not all digits.
     */
    private static int digits(String text, int start, int count) {
        // The caller keeps start + count within text; decode calls this only after checking the
        // length.
        int value = 0;
        for (int i = start; i < start + count; i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    private static float decimal(int value, int scale) {
        // valueOf(value, scale) moves the decimal point, so (123, 2) gives 1.23 without a float
        // division.
        return BigDecimal.valueOf(value, scale).floatValue();
    }

    /**
     * What the algorithm is given, whichever input class it came from.
     */
    static final class Input {
        final int glucoseId;
        final float[] iws;
        final float[] ibs;
        final float[] ts;
        final int[] calibrationIds;
        final int[] calibrationValues;
        final float K;
        final float R;
        final int warmup;
        final int life;
        final String name;
        /**
         * Set after construction and null unless a caller sets them; both read null as none.
         */
        int[] checkIds;
        int[] limits;

        Input(int glucoseId, float[] iws, float[] ibs, float[] ts, int[] calibrationIds, int[] calibrationValues,
              float K, float R, int warmup, int life, String name) {
            this.glucoseId = glucoseId;
            this.iws = iws;
            this.ibs = ibs;
            this.ts = ts;
            this.calibrationIds = calibrationIds;
            this.calibrationValues = calibrationValues;
            this.K = K;
            this.R = R;
            this.warmup = warmup;
            this.life = life;
            this.name = name;
        }

        /**
         * BG (mg/dL) entered for the glucose id, the last one when there are several; 0 for none.
         */
        int calibrationFor(int id) {
            int value = 0;
            if (calibrationIds != null && calibrationValues != null) {
                // Walks the shorter of the two arrays when their lengths differ, and skips entries
                // of 0 or less.
                for (int i = 0; i < Math.min(calibrationIds.length, calibrationValues.length); i++) {
                    if (calibrationIds[i] == id && calibrationValues[i] > 0) {
                        value = calibrationValues[i];
                    }
                }
            }
            return value;
        }

        boolean checkAbnormal(int id) {
            if (checkIds != null) {
                for (int checkId : checkIds) {
                    if (checkId == id) {
                        return true;
                    }
                }
            }
            return false;
        }

        int limit(int index) {
            // An array of any other length, or an entry of 0 or less, uses the default: {0, 65, 0,
            // 0, 0} changes only the low limit, to 65.
            if (limits != null && limits.length == DEFAULT_LIMITS.length && limits[index] > 0) {
                return limits[index];
            }
            return DEFAULT_LIMITS[index];
        }
    }

    /**
     * Starts at no error, no warning, no trend and not calibratable, so the early return in step
     * reports those.
     */
    private static final class Result {
        int id;
        float mg;
        int bg;
        int bgCount;
        int bgiCount;
        int quality;
        int hypoMinutes;
        int hyperMinutes;
        ErrorCode error = ErrorCode.ERROR_NONE;
        WarnCode warn = WarnCode.WARN_NONE;
        Trend trend = Trend.TREND_NONE;
        CalibrationStatus status = CalibrationStatus.CALIBRATION_NOT;
    }

    /**
     * What is kept of one sensor between calls: its K, R and name, the last glucose id, the
     * calibration factor and counts, and the values (mg/dL) of the last readings.
     */
    private static final class SensorState {
        final String name;
        final float K;
        final float R;
        /**
         * Starts at -1, one below the first glucose id 0.
         */
        int lastId = -1;
        /**
         * Calibration factor; stays 1 until a BG is accepted.
         */
        float scale = 1f;
        int bgCount;
        int bgiCount;
        int abnormalRun;
        /**
         * Holds up to six readings in arrival order; size counts the filled slots.
         */
        final int[] ids = new int[TREND_POINTS];
        final float[] mgs = new float[TREND_POINTS];
        int size;

        SensorState(Input in) {
            this(in.name, in.K, in.R);
        }

        private SensorState(String name, float K, float R) {
            this.name = name;
            this.K = K;
            this.R = R;
        }

        boolean isSensorOf(Input in) {
            // A null name on either side matches any name, so calls without a name match on K and
            // R alone.
            return Float.compare(K, in.K) == 0 && Float.compare(R, in.R) == 0
                    && (name == null || in.name == null || name.equals(in.name));
        }

        /**
         * Copies the arrays too, so stepping the copy leaves the kept state unchanged.
         */
        SensorState copy() {
            SensorState copy = new SensorState(name, K, R);
            copy.lastId = lastId;
            copy.scale = scale;
            copy.bgCount = bgCount;
            copy.bgiCount = bgiCount;
            copy.abnormalRun = abnormalRun;
            System.arraycopy(ids, 0, copy.ids, 0, size);
            System.arraycopy(mgs, 0, copy.mgs, 0, size);
            copy.size = size;
            return copy;
        }

        void remember(int id, float mg) {
            // When full, the oldest entry shifts out: after ids 1-6, remembering 7 leaves 2-7.
            if (size == ids.length) {
                System.arraycopy(ids, 1, ids, 0, size - 1);
                System.arraycopy(mgs, 1, mgs, 0, size - 1);
                size--;
            }
            ids[size] = id;
            mgs[size] = mg;
            size++;
        }

        /**
         * Drops the kept values of glucose id and later.
         */
        void forgetFrom(int id) {
            // Keeps the entries older than id in their order, moved to the front.
            int kept = 0;
            for (int i = 0; i < size; i++) {
                if (ids[i] < id) {
                    ids[kept] = ids[i];
                    mgs[kept] = mgs[i];
                    kept++;
                }
            }
            size = kept;
        }

        /**
         * A linear search over at most six entries; NaN when the id is not kept.
         */
        float valueAt(int id) {
            for (int i = 0; i < size; i++) {
                if (ids[i] == id) {
                    return mgs[i];
                }
            }
            return Float.NaN;
        }
    }
}
