// Stand-in for the camera's Wi-Fi SDK: the one simulated camera behind every client, held in memory.
package com.icatch.wificam.customer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.icatch.wificam.customer.exception.IchDevicePropException;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchMode;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.icatch.wificam.customer.type.ICatchStreamParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps one simulated camera in static fields that every client object shares, so properties,
 * files and listeners last across sessions until reset(). Most methods lock on the class, and
 * timed events are posted to the main looper instead of coming from a device.
 */
public class SimCamera {
    static final String PRODUCT_NAME = "WIFICAM";
    static volatile String fwVersion;
    private static final int TYPE = 55071, DEFAULTS = 0xd71b, PHOTO_MODE = 55048, VIDEO_MODE = 55062, AUTO_STOP = 0xd703,
            DELAY = 0x5012, DELAY_MODE = 55280, BURST = 0x5018, ZOOM = 0x5016, VIDEO_SIZE = 0xd605;
    private static final int[] AUTO_STOP_SECONDS = {60, 300, 600, 1800};
    // id, start value, supported values (none listed: any value)
    private static final int[][] INTS = {
            {TYPE, 0x03}, {0x5001, 75}, {ZOOM, 10},                           // type, battery %, zoom ratio
            {0x5005, 1, 1, 2, 3, 4}, {DELAY, 5000, 5000, 10000, 15000}, {BURST, 3, 3, 5, 10},
            {0xd607, 1, 1, 2}, {0xd614, 1, 1, 2}, {DELAY_MODE, 0, 0, 1},      // date stamp, upside, delay mode
            {0xd611, 1, -2, 1, 3, 5, 10, 30, 60}, {0x501b, 1, -2, 1, 3, 5, 10, 30, 60}, // time-lapse intervals
            {0xd701, 0, 0, 100, 200, 400, 1600, 3200}, {0xd702, 1, 1, 2, 3, 4}, {AUTO_STOP, 1, 1, 2, 3, 4},
            {0xd704, 1, 1, 2, 3, 4}, {0xd705, 1, 1, 2, 3, 4}, {0xd706, 1, 1, 2, 3}, {0xd707, 2, 1, 2},
            {0xd70b, 5, 5, 8, 12}, {0xd70c, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {0xd70d, 1, 1, 2, 3},
            {0xd70e, 0, -200, -100, 0, 100, 200}, {0xd710, 50, 0, 25, 50, 75, 100},
            {0xd711, 50, 0, 25, 50, 75, 100}, {0xd712, 75, 0, 25, 50, 75, 100}, {0xd713, 2, 1, 2},
            {0xd714, 1, 1, 2}, {0xd715, 1, 1, 2, 3, 4}, {0xd717, 1, 1, 2, 3, 4}, {0xd718, 1, 1, 2, 3, 4},
            {0xd719, 1, 1, 2, 3, 4}, {0xd71a, 1, 1, 2}, {DEFAULTS, 1, 1, 2},    // ... TV out, back to defaults
            {PHOTO_MODE, 1, 1, 2, 3, 4}, {VIDEO_MODE, 1, 1, 2, 3, 4}, {55068, 1, 1, 2, 3, 4, 5, 6},
            {55069, 1, 1, 2, 3, 4, 5, 6, 7, 8}, {55070, 0, 0, 1}, {55213, 0, 0, 1}}; // scenes, app leaves, update FW
    // image size, video size, stream info, date and time, Wi-Fi SSID, Wi-Fi password
    private static final int[] STRING_IDS = {0x5003, VIDEO_SIZE, 0xd7fc, 0x5011, 0xd83c, 0xd83d};
    // start value, supported values (none listed: any value)
    private static final String[][] STRINGS = {
            {"3600x2400", "4000x3000", "3600x2400", "2592x1944", "1920x1080"},
            {"1920x1080 60", "3840x2160 25", "1920x1080 60", "1920x1080 50", "1920x1080 30", "1920x1080 25",
                    "1280x720 120", "1280x720 100", "1280x720 60", "1280x720 50", "848x480 240", "848x480 200",
                    "2704x1524 15", "3840x2160 10"},
            {"MJPG?W=640&H=360&BR=4000000"}, {"20240101T000000.0"}, {PRODUCT_NAME + "_0001"}, {"12345678"}};
    private static final byte[] VIDEO = new byte[4096];

    private static final Map<Integer, Integer> ints = new HashMap<Integer, Integer>();
    private static final Map<Integer, String> strings = new HashMap<Integer, String>();
    private static final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    private static final Map<Integer, List<ICatchWificamListener>> listeners = new HashMap<Integer, List<ICatchWificamListener>>();
    private static boolean poweredOn, open, sdCard, storageFull, recording, timeLapse, streaming, firmwareReceived;
    private static ICatchPreviewMode mode;
    private static int codec, fileNo, recordNo, sessionOpenings;
    private static byte[] jpeg;

    static {
        reset();
    }

    // ---- test-only controls and reads ----

    public static synchronized void reset() {
        loadInts();
        for (int i = 0; i < STRING_IDS.length; i++) {
            strings.put(STRING_IDS[i], STRINGS[i][0]);
        }
        files.clear();
        listeners.clear();
        fileNo = sessionOpenings = 0;
        addFile("IMG", ".JPG", jpeg());
        addFile("MOV", ".MP4", VIDEO);
        fwVersion = "T98_V100";
        poweredOn = true;
        sdCard = true;
        open = storageFull = recording = timeLapse = streaming = firmwareReceived = false;
        mode = ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE;
        codec = 134;
    }

    // model and version, e.g. "T98_V100"
    public static void setFirmwareVersion(String version) {
        fwVersion = version;
    }

    public static synchronized void setSdCard(boolean in) {
        sdCard = in;
    }

    // full: no room for a photo or a recording
    public static synchronized void setStorageFull(boolean full) {
        storageFull = full;
    }

    // off: no session opens
    public static synchronized void setPoweredOn(boolean on) {
        poweredOn = on;
    }

    public static synchronized void setCameraType(int type) {
        ints.put(TYPE, type);
    }

    // a value the camera holds, whether or not it is one of the supported ones
    public static synchronized void hold(int id, int value) {
        ints.put(id, value);
    }

    public static synchronized void hold(int id, String value) {
        strings.put(id, value);
    }

    // the Wi-Fi link goes: event 74, the session is gone and none opens again until reset() or setPoweredOn(true)
    public static synchronized void dropConnection() {
        open = poweredOn = streaming = false;
        fire(74, 0);
    }

    public static synchronized int intValue(int id) {
        return ints.get(id);
    }

    public static synchronized String stringValue(int id) {
        return strings.get(id);
    }

    public static synchronized List<String> fileNames() {
        return new ArrayList<String>(files.keySet());
    }

    public static synchronized boolean isRecording() {
        return recording;
    }

    public static synchronized boolean isTimeLapse() {
        return timeLapse;
    }

    public static synchronized boolean isStreaming() {
        return streaming;
    }

    public static synchronized boolean isSessionOpen() {
        return open;
    }

    // how many times a session was asked to open since reset()
    public static synchronized int sessionOpenings() {
        return sessionOpenings;
    }

    public static synchronized boolean firmwareReceived() {
        return firmwareReceived;
    }

    // ---- what the clients ask of the camera ----

    static synchronized boolean openSession() {
        sessionOpenings++;
        open = poweredOn;
        return open;
    }

    static synchronized boolean isOpen() {
        return open;
    }

    static synchronized void closeSession() {
        open = streaming = false;
        listeners.clear();
    }

    static synchronized void addListener(int id, ICatchWificamListener listener) {
        List<ICatchWificamListener> list = listeners.get(id);
        if (list == null) {
            listeners.put(id, list = new ArrayList<ICatchWificamListener>());
        }
        list.add(listener);
    }

    static synchronized void delListener(int id, ICatchWificamListener listener) {
        List<ICatchWificamListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    static synchronized int getInt(int id) throws IchInvalidSessionException, IchDevicePropException {
        check();
        if (!ints.containsKey(id)) {
            throw new IchDevicePropException();
        }
        return ints.get(id);
    }

    static synchronized void setInt(int id, int value) throws IchInvalidSessionException, IchDevicePropException {
        check();
        int[] row = intRow(id);
        // A row of only id and start value takes any value, while a longer row takes only its
        // listed values, so setting 4 on {BURST, 3, 3, 5, 10} throws.
        if (row == null || row.length > 2 && supported(row).indexOf(value) < 0) {
            throw new IchDevicePropException();
        }
        if (id == DEFAULTS && value == 2) {
            // factory settings; the camera type and the app's delay mode stay
            int type = ints.get(TYPE), delayMode = ints.get(DELAY_MODE);
            loadInts();
            ints.put(TYPE, type);
            ints.put(DELAY_MODE, delayMode);
        } else {
            ints.put(id, value);
        }
    }

    static synchronized List<Integer> getIntValues(int id) throws IchInvalidSessionException, IchDevicePropException {
        check();
        int[] row = intRow(id);
        if (row == null) {
            throw new IchDevicePropException();
        }
        return supported(row);
    }

    static synchronized String getString(int id) throws IchInvalidSessionException, IchDevicePropException {
        check();
        if (!strings.containsKey(id)) {
            throw new IchDevicePropException();
        }
        return strings.get(id);
    }

    static synchronized void setString(int id, String value) throws IchInvalidSessionException, IchDevicePropException {
        List<String> values = getStringValues(id);
        if (!values.isEmpty() && !values.contains(value)) {
            throw new IchDevicePropException();
        }
        strings.put(id, value);
    }

    static synchronized List<String> getStringValues(int id) throws IchInvalidSessionException, IchDevicePropException {
        getString(id);
        int i = 0;
        while (STRING_IDS[i] != id) {
            i++;
        }
        String[] row = STRINGS[i];
        return new ArrayList<String>(Arrays.asList(row).subList(1, row.length));
    }

    static synchronized List<Integer> getPropertyIds() throws IchInvalidSessionException {
        check();
        List<Integer> ids = new ArrayList<Integer>(ints.keySet());
        ids.addAll(strings.keySet());
        return ids;
    }

    static List<ICatchMode> getModes() throws IchInvalidSessionException {
        check();
        return Arrays.asList(ICatchMode.ICH_MODE_CAMERA, ICatchMode.ICH_MODE_VIDEO);
    }

    static synchronized boolean sdCardIn() throws IchInvalidSessionException {
        check();
        return sdCard;
    }

    static synchronized int remainImages() throws IchInvalidSessionException {
        check();
        return sdCard && !storageFull ? 80 : 0;
    }

    // seconds of video that still fit
    static synchronized int remainRecordingTime() throws IchInvalidSessionException {
        check();
        return sdCard && !storageFull ? 3600 : 0;
    }

    // done after the capture delay in self-timer mode with delay mode on; burst mode takes the burst count
    static synchronized boolean capture() throws IchInvalidSessionException {
        check();
        if (!sdCard || storageFull) {
            return false;
        }
        // Example: photo mode 3 with burst 5 adds five JPG files and then fires event 35 once,
        // while photo mode 4 with delay mode 1 waits DELAY ms (5000 at start); true comes back
        // before any file appears.
        final int shots = ints.get(PHOTO_MODE) == 3 ? ints.get(BURST) : 1;
        int delay = ints.get(DELAY_MODE) == 1 && ints.get(PHOTO_MODE) == 4 ? ints.get(DELAY) : 0;
        main().postDelayed(() -> {
            synchronized (SimCamera.class) {
                for (int i = 0; i < shots; i++) {
                    addFile("IMG", ".JPG", jpeg());
                }
                fire(35, 0);
            }
        }, delay);
        return true;
    }

    // in auto-stop video mode the camera ends the recording itself (event 34)
    static synchronized boolean startRecording() throws IchInvalidSessionException {
        check();
        if (recording || !sdCard || storageFull) {
            return false;
        }
        recording = true;
        // Each recording gets a new number, so a timer left from a recording that was stopped and
        // restarted finds a newer number and does nothing.
        final int no = ++recordNo;
        if (ints.get(VIDEO_MODE) == 3) {
            main().postDelayed(() -> {
                synchronized (SimCamera.class) {
                    if (recording && recordNo == no) {
                        recording = false;
                        addFile("MOV", ".MP4", VIDEO);
                        fire(34, 0);
                    }
                }
            }, AUTO_STOP_SECONDS[ints.get(AUTO_STOP) - 1] * 1000L);
        }
        return true;
    }

    static synchronized boolean stopRecording() throws IchInvalidSessionException {
        check();
        if (!recording) {
            return false;
        }
        recording = false;
        addFile("MOV", ".MP4", VIDEO);
        return true;
    }

    static synchronized boolean startTimeLapse() throws IchInvalidSessionException {
        check();
        if (timeLapse || !sdCard || storageFull) {
            return false;
        }
        timeLapse = true;
        return true;
    }

    // a time lapse ends as a clip in video mode, as a photo in still mode
    static synchronized boolean stopTimeLapse() throws IchInvalidSessionException {
        check();
        if (!timeLapse) {
            return false;
        }
        timeLapse = false;
        // mode is the last one given to startStream, and reset() sets video, so with no stream
        // since then a time lapse ends as a clip.
        if (mode == ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE) {
            addFile("MOV", ".MP4", VIDEO);
        } else {
            addFile("IMG", ".JPG", jpeg());
        }
        return true;
    }

    // zoom ratio 10 (1x) .. 40 (4x)
    static synchronized boolean zoom(int step) throws IchInvalidSessionException {
        check();
        int ratio = ints.get(ZOOM) + step;
        if (ratio < 10 || ratio > 40) {
            return false;
        }
        ints.put(ZOOM, ratio);
        return true;
    }

    static synchronized boolean format() throws IchInvalidSessionException {
        check();
        if (!sdCard) {
            return false;
        }
        files.clear();
        return true;
    }

    static synchronized boolean receiveFirmware(String path) throws IchInvalidSessionException {
        check();
        try {
            // A readable empty file sets the flag to false, and a read error returns false and
            // leaves the flag as it was.
            firmwareReceived = Files.readAllBytes(new File(path).toPath()).length > 0;
        } catch (IOException e) {
            return false;
        }
        return firmwareReceived;
    }

    static synchronized List<ICatchFile> listFiles() throws IchInvalidSessionException {
        check();
        List<ICatchFile> list = new ArrayList<ICatchFile>();
        for (String name : files.keySet()) {
            list.add(new ICatchFile(name));
        }
        return list;
    }

    static boolean download(ICatchFile file, String localPath) throws IchInvalidSessionException {
        byte[] data;
        synchronized (SimCamera.class) {
            check();
            data = files.get(file.getFileName());
        }
        if (data == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(localPath)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // returns false when the camera takes the mode but has no preview for it (those video sizes)
    static synchronized boolean startStream(ICatchStreamParam param, ICatchPreviewMode previewMode)
            throws IchInvalidSessionException {
        check();
        mode = previewMode;
        codec = param.getCodec();
        String size = strings.get(VIDEO_SIZE);
        // Only video preview at one of these two sizes is refused, and photo preview always
        // streams.
        streaming = !(previewMode == ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE
                && (size.equals("2704x1524 15") || size.equals("3840x2160 10")));
        return streaming;
    }

    static synchronized boolean stopStream() throws IchInvalidSessionException {
        check();
        streaming = false;
        return true;
    }

    static synchronized int codec() {
        return codec;
    }

    // the next preview frame, about 15 a second; null once the stream has stopped
    // (there is no H.264 encoder here: an H.264 stream carries the same placeholder JPEG)
    static byte[] frame() throws IchInvalidSessionException, InterruptedException {
        // The sleep is outside the lock, so a waiting reader does not hold up other calls; 66 ms
        // gives about 15 frames a second.
        Thread.sleep(66);
        synchronized (SimCamera.class) {
            check();
            return streaming ? jpeg() : null;
        }
    }

    // ---- inside the camera ----

    static synchronized void check() throws IchInvalidSessionException {
        if (!open) {
            throw new IchInvalidSessionException();
        }
    }

    private static void loadInts() {
        for (int[] row : INTS) {
            ints.put(row[0], row[1]);
        }
    }

    private static int[] intRow(int id) {
        for (int[] row : INTS) {
            if (row[0] == id) {
                return row;
            }
        }
        return null;
    }

    private static List<Integer> supported(int[] row) {
        List<Integer> values = new ArrayList<Integer>();
        for (int i = 2; i < row.length; i++) {
            values.add(row[i]);
        }
        return values;
    }

    private static void addFile(String prefix, String ext, byte[] data) {
        // One counter numbers photos and clips alike, and format() does not reset it: after
        // reset() the files are IMG_0001.JPG and MOV_0002.MP4, and the next photo is IMG_0003.JPG.
        files.put(String.format(Locale.US, "%s_%04d%s", prefix, ++fileNo, ext), data);
    }

    // event listeners are called on the main looper
    private static void fire(final int id, final int value) {
        // The listeners are copied when the event is fired, so removing one, or closeSession
        // clearing them all, does not stop an event already posted.
        final List<ICatchWificamListener> list = listeners.containsKey(id)
                ? new ArrayList<ICatchWificamListener>(listeners.get(id)) : new ArrayList<ICatchWificamListener>();
        main().post(() -> {
            for (ICatchWificamListener listener : list) {
                listener.eventNotify(id, value);
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    // a 64x36 placeholder picture for photos and preview frames
    private static byte[] jpeg() {
        // The picture is encoded once and the same array is returned for every photo and frame,
        // even after reset().
        if (jpeg == null) {
            Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3a6ea5);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            jpeg = out.toByteArray();
        }
        return jpeg;
    }
}
