/** Stand-in for the Baidu Map SDK's offline-map manager: a city list read from offline_cities.txt on the class path, and simulated downloads whose progress is reported on the main thread. */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 1;
    public static final int TYPE_VER_UPDATE = 2;

    /** Data file next to this class on the class path (stubs/resources/com/baidu/mapapi/map/offline/). */
    private static final String CITY_FILE = "offline_cities.txt";
    /** Simulated download speed: this many bytes every TICK_MS. */
    private static final long TICK_MS = 200;
    private static final long BYTES_PER_TICK = 2L * 1024 * 1024;

    /** One city's map package being (or having been) fetched. */
    private static class Download {
        int cityID;
        String cityName;
        long size;
        long done;
        boolean running;
        MKOfflineMap owner;

        int ratio() {
            return (int) (done * 100 / size);
        }
    }

    /** Fetched packages stay for the whole process, as maps stored on the device would. Main thread only. */
    private static final Map<Integer, Download> downloads = new LinkedHashMap<Integer, Download>();
    /** Parsed lines of the data file: cityID, cityName, cityType, size, parentID. */
    private static List<String[]> cityRows;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            List<Integer> progressed = new ArrayList<Integer>();
            boolean more = false;
            for (Download d : downloads.values()) {
                if (d.owner == MKOfflineMap.this && d.running) {
                    d.done = Math.min(d.size, d.done + BYTES_PER_TICK);
                    if (d.done >= d.size) {
                        d.running = false;
                    } else {
                        more = true;
                    }
                    progressed.add(d.cityID);
                }
            }
            if (more) {
                schedule();
            }
            for (Integer id : progressed) {
                if (listener != null) {
                    listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, id);
                }
            }
        }
    };

    public MKOfflineMap() {
    }

    /** Reads the city list and keeps the listener. False when the city list cannot be read. */
    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return rows() != null;
    }

    /** Provinces (with childCities) and plain cities (childCities null), as new objects each call. */
    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        List<String[]> rows = rows();
        if (rows == null) {
            return null;
        }
        ArrayList<MKOLSearchRecord> top = new ArrayList<MKOLSearchRecord>();
        Map<Integer, MKOLSearchRecord> byId = new LinkedHashMap<Integer, MKOLSearchRecord>();
        for (String[] row : rows) {
            MKOLSearchRecord r = new MKOLSearchRecord();
            r.cityID = Integer.parseInt(row[0]);
            r.cityName = row[1];
            r.cityType = Integer.parseInt(row[2]);
            r.size = Integer.parseInt(row[3]);
            byId.put(r.cityID, r);
            MKOLSearchRecord parent = byId.get(Integer.parseInt(row[4]));
            if (parent == null) {
                top.add(r);
            } else {
                if (parent.childCities == null) {
                    parent.childCities = new ArrayList<MKOLSearchRecord>();
                }
                parent.childCities.add(r);
                parent.size += r.size;
            }
        }
        return top;
    }

    /** Every city started so far (running, paused or finished). */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        ArrayList<MKOLUpdateElement> list = new ArrayList<MKOLUpdateElement>();
        for (Download d : downloads.values()) {
            list.add(element(d));
        }
        return list;
    }

    /** The city's download state, or null when it was never started (or was removed). */
    public MKOLUpdateElement getUpdateInfo(int cityID) {
        Download d = downloads.get(cityID);
        return d == null ? null : element(d);
    }

    /** Starts or resumes a city's download. False for an unknown city, a province or a finished one. */
    public boolean start(int cityID) {
        Download d = downloads.get(cityID);
        if (d == null) {
            String[] row = city(cityID);
            if (row == null || Long.parseLong(row[3]) <= 0) {
                return false;
            }
            d = new Download();
            d.cityID = cityID;
            d.cityName = row[1];
            d.size = Long.parseLong(row[3]);
            downloads.put(cityID, d);
        } else if (d.done >= d.size) {
            return false;
        }
        d.owner = this;
        d.running = true;
        schedule();
        return true;
    }

    public boolean pause(int cityID) {
        Download d = downloads.get(cityID);
        if (d == null || !d.running) {
            return false;
        }
        d.running = false;
        return true;
    }

    /** Stops the city's download and forgets what was fetched. */
    public boolean remove(int cityID) {
        Download d = downloads.remove(cityID);
        if (d == null) {
            return false;
        }
        d.running = false;
        return true;
    }

    /** Stops this manager's running downloads (kept as paused) and its reports. */
    public void destroy() {
        for (Download d : downloads.values()) {
            if (d.owner == this) {
                d.running = false;
            }
        }
        handler.removeCallbacks(tick);
        ticking = false;
        listener = null;
    }

    /** Test hook: forgets every fetched or started city. */
    public static void clearStoredMaps() {
        for (Download d : downloads.values()) {
            d.running = false;
        }
        downloads.clear();
    }

    private void schedule() {
        if (!ticking) {
            ticking = true;
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private static MKOLUpdateElement element(Download d) {
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.cityID = d.cityID;
        e.cityName = d.cityName;
        e.ratio = d.ratio();
        return e;
    }

    private static String[] city(int cityID) {
        List<String[]> rows = rows();
        if (rows != null) {
            for (String[] row : rows) {
                if (Integer.parseInt(row[0]) == cityID) {
                    return row;
                }
            }
        }
        return null;
    }

    private static synchronized List<String[]> rows() {
        if (cityRows == null) {
            InputStream in = MKOfflineMap.class.getResourceAsStream(CITY_FILE);
            if (in == null) {
                return null;
            }
            List<String[]> rows = new ArrayList<String[]>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() > 0 && !line.startsWith("#")) {
                        rows.add(line.split("\\|"));
                    }
                }
            } catch (IOException e) {
                return null;
            }
            cityRows = rows;
        }
        return cityRows;
    }
}
