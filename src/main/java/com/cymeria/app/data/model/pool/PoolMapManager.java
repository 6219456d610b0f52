/*
 * Coordinates the current pool map and the robot's cleaning path through one lazily created
 * instance. Map loading fetches a cycle's pool file through RobotRepository, parses it with
 * PoolMapParser, saves the raw bytes and a PNG under the app files directory, and stores the map
 * in the robot configuration. It then uses Glide to confirm that the image decodes before calling
 * the loader listener. History path parts are buffered in a synchronized list until the announced
 * count arrives, checked for consecutive sequence numbers, and then replace the map's path. Live
 * path parts are appended only when their first sequence number lies past the current path length,
 * and the registered path listener receives the flipped points.
 */
package com.cymeria.app.data.model.pool;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.CoordinateResponse;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.CoordinateWrapperResponse;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.item.RtLocation;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.scan.ImageEncoder;

public class PoolMapManager {

    private static final String POOL_DATA_FILE_NAME = "pool_data";
    private static final String POOL_MAP_FILE_NAME = "pool_map.png";
    private static PoolMapManager instance;

    /**
     * Created on the first call and reused afterwards, so every caller shares the same listeners
     * and history buffer.
     */
    public static PoolMapManager getInstance() {
        if (instance == null) {
            instance = new PoolMapManager();
        }

        return instance;
    }

    private Disposable loadPoolFileDisposable;
    private HistoryPathListener historyPathListener;
    private NewCleaningPathListener newCleaningPathListener;

    /**
     * Collects history parts across onNewHistoryPath calls until their total matches the announced
     * length; only stopLoadingHistoryPath empties it.
     */
    private final List<RtLocation> historyPath = Collections.synchronizedList(new ArrayList<>());

    private String poolMapFilePath;
    private String poolDataFilePath;

    /**
     * If ImageEncoder.file gives null, this fails at once. Otherwise the bytes are parsed and
     * saved, and the map read back from the robot configuration is checked for decoding.
     */
    private void convertPoolDataFileToPoolData(File file, PoolMapLoaderListener poolMapLoaderListener) {
        byte[] poolData = ImageEncoder.file(file);
        if (null == poolData) {
            notifyPoolMapLoaderFailed(poolMapLoaderListener);
            return;
        }

        setPoolData(poolData);
        isPoolMapDataCanBeConvertToBitmap(RobotRepository.getInstance().robot.getConfiguration().getPoolMapData(), poolMapLoaderListener);
    }


    /**
     * A null map fails at once, without calling Glide.
     */
    private void isPoolMapDataCanBeConvertToBitmap(PoolMapData poolMapData, PoolMapLoaderListener poolMapLoaderListener) {
        if (poolMapData == null) {
            notifyPoolMapLoaderFailed(poolMapLoaderListener);
            return;
        }
        // Load the bitmap through Glide to check that it can be decoded
        // getPoolBitmap may decode from the saved PNG if no bitmap is in memory. The result
        // reaches the listener only through the target callbacks below, not when this method
        // returns.
        RequestBuilder<Bitmap> optionsBuilder = Glide.with(CymeriaApplication.instance).asBitmap()
                .load(poolMapData.getPoolBitmap())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
        // On success the listener gets the PoolMapData, not the Glide bitmap, which only serves to
        // prove that decoding works.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                notifyPoolMapLoaderSucceeded(poolMapData, poolMapLoaderListener);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                notifyPoolMapLoaderFailed(poolMapLoaderListener);
            }
        };
        optionsBuilder.into(target);

    }

    /**
     * Sorts the buffer in place by RtLocation's natural order, then requires the sequence numbers
     * 1, 2, 3 and so on, with no gap or repeat, and every point valid. For 1, 2, 4 it returns
     * false at the third point; an empty buffer returns true.
     */
    private boolean isValidHistoryPath() {

        // The lock covers both the sort and the loop, because iterating a synchronized list
        // requires holding its monitor.
        synchronized (historyPath) {
            Collections.sort(historyPath);
            int nextSeq = 1;
            for (RtLocation rtLocation : historyPath) {
                if (rtLocation.isValidPoint() && nextSeq == rtLocation.getSeq()) {
                    nextSeq++;
                } else {
                    return false;
                }
            }

            return true;
        }
    }

    private void notifyNewPath(List<Point> path) {
        if (newCleaningPathListener != null) {
            newCleaningPathListener.onNewPath(path);
        }
    }

    private void notifyPoolMapLoaderFailed(PoolMapLoaderListener poolMapLoaderListener) {
        if (poolMapLoaderListener != null) {
            poolMapLoaderListener.onPoolMapLoaderFailed();
        }

    }

    /**
     * A null map is reported to the listener as a failure.
     */
    private void notifyPoolMapLoaderSucceeded(PoolMapData poolMapData, PoolMapLoaderListener poolMapLoaderListener) {
        if (poolMapLoaderListener != null) {
            if (poolMapData != null) {
                poolMapLoaderListener.onPoolMapLoaderSucceeded(poolMapData);
            } else {
                poolMapLoaderListener.onPoolMapLoaderFailed();
            }
        }
    }

    private void onCyclePoolFileLoadFailed(PoolMapLoaderListener poolMapLoaderListener, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        notifyPoolMapLoaderFailed(poolMapLoaderListener);
    }

    /**
     * Passes the item's map file on to parsing; the load of the last available file below uses the
     * same handling.
     */
    private void onCyclePoolFileLoaded(PoolMapLoaderListener poolMapLoaderListener, CycleHistoryItem cycleHistoryItem) throws Exception {
        convertPoolDataFileToPoolData(cycleHistoryItem.getMap(), poolMapLoaderListener);
    }

    private void onLastPoolFileLoaded(PoolMapLoaderListener poolMapLoaderListener, CycleHistoryItem cycleHistoryItem) throws Exception {
        convertPoolDataFileToPoolData(cycleHistoryItem.getMap(), poolMapLoaderListener);
    }

    private void onLastPoolFileLoadFailed(PoolMapLoaderListener poolMapLoaderListener, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        notifyPoolMapLoaderFailed(poolMapLoaderListener);
    }

    /**
     * Writes the raw bytes to pool_data and the image as a PNG to pool_map.png in the app files
     * directory, closing each stream in its own finally block. Write errors are only printed, so
     * the map is still stored in the robot configuration when a write fails. poolMapFilePath is
     * updated only if the PNG write did not throw.
     */
    private void saveDataToFile(PoolMapData poolMapData) {
        if (poolMapData == null) {
            return;
        }

        byte[] poolData = poolMapData.getPoolData();

        File poolDataFile = new File(CymeriaApplication.instance.getFilesDir(), PoolMapManager.POOL_DATA_FILE_NAME);
        FileOutputStream fileOutPutStream = null;

        try {
            fileOutPutStream = new FileOutputStream(poolDataFile);
            fileOutPutStream.write(poolData);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (fileOutPutStream != null) {
                try {
                    fileOutPutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        poolDataFilePath = poolDataFile.getPath();


        Bitmap poolMapBitmap = poolMapData.getPoolBitmap();
        File poolMapFile = new File(CymeriaApplication.instance.getFilesDir(), PoolMapManager.POOL_MAP_FILE_NAME);
        try {
            fileOutPutStream = new FileOutputStream(poolMapFile);
            // PNG is lossless, so the quality argument of 100 is ignored.
            poolMapBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutPutStream);
            poolMapFilePath = poolMapFile.getPath();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutPutStream != null) {
                try {
                    fileOutPutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        poolMapData.setPoolMapFilePath(poolMapFilePath);

        // Storing the map here makes it visible to clearPath, onNewHistoryPath, onNewPath and the
        // loader, which read it from the configuration.
        RobotRepository.getInstance().robot.getConfiguration().setPoolMapData(poolMapData);
    }

    public void clearPath() {
        PoolMapData poolMapData = RobotRepository.getInstance().robot.getConfiguration().getPoolMapData();
        if (poolMapData != null) {
            poolMapData.clearPath();
        }

    }

    /**
     * The listener must be set before parts arrive, because onNewHistoryPath drops every part
     * while the listener is null.
     */
    public void loadHistoryPath(HistoryPathListener historyPathListener) {
        this.historyPathListener = historyPathListener;
        RobotRepository.getInstance().readHistoryPathForMap();
    }

    /**
     * Passes the robot's cycle counter, widened from short to int. The result arrives through the
     * subscribe callbacks, and errors are printed and reported as failed.
     */
    public void loadLastPoolFile(PoolMapLoaderListener poolMapLoaderListener) {
        short lastCycle = RobotRepository.getInstance().robot.getInformation().getRobotCycleCounter();
        loadPoolFileDisposable = RobotRepository.getInstance().
                loadLastAvailablePoolFile((int) lastCycle)
                .subscribe(cycleHistoryItem -> onLastPoolFileLoaded(poolMapLoaderListener, cycleHistoryItem), throwable -> onLastPoolFileLoadFailed(poolMapLoaderListener, throwable));
    }

    public void loadPoolMapFile(PoolMapLoaderListener poolMapLoaderListener) {
        // When isPwsUploadedMap is false, the listener fails at once and nothing is requested.
        boolean isPwsHaveMapFile = RobotRepository.getInstance().robot.getInformation().isPwsUploadedMap();
        if (isPwsHaveMapFile) {
            short lastCycle = RobotRepository.getInstance().robot.getInformation().getRobotCycleCounter();
            loadPoolFileDisposable = RobotRepository.getInstance().
                    loadCyclePoolFile((int) lastCycle)
                    .subscribe(cycleHistoryItem -> onCyclePoolFileLoaded(poolMapLoaderListener, cycleHistoryItem),
                            throwable -> onCyclePoolFileLoadFailed(poolMapLoaderListener, throwable));

        } else {
            notifyPoolMapLoaderFailed(poolMapLoaderListener);
        }

    }

    public void notifyNewPoint(Point newPoint) {
        if (newCleaningPathListener != null) {
            newCleaningPathListener.onNewPoint(newPoint);
        }
    }

    /**
     * Take a length of 300 sent in parts of 100: after 100 or 200 points the listener is told to
     * wait, at 300 the buffer is validated, and above 300 it fails. A buffer that fails validation
     * calls no listener. On success the copied points replace the map's path, and the flipped path
     * goes to the path listener.
     */
    public void onNewHistoryPath(CoordinateResponse coordinateResponse) {
        if (historyPathListener == null) {
            return;
        }

        if (coordinateResponse == null || coordinateResponse.getRtLocation() == null) {
            if (historyPathListener != null) {
                historyPathListener.onAddHistoryPathFailed();
            }

            return;
        }
        historyPath.addAll(coordinateResponse.getRtLocation());

        if (historyPath.size() == coordinateResponse.getLength()) {
            if (isValidHistoryPath()) {
                // Copied under the lock, giving the map a snapshot that later changes to the
                // buffer cannot affect.
                List<RtLocation> copy = new ArrayList<>();
                synchronized (historyPath) {
                    for (RtLocation rtLocation : historyPath) {
                        copy.add(new RtLocation(rtLocation));
                    }
                }
                PoolMapData poolMapData = RobotRepository.getInstance().robot.getConfiguration().getPoolMapData();
                poolMapData.addHistoryPath(copy);
                if (historyPathListener != null) {
                    historyPathListener.onAddHistoryPathSucceeded();
                }

                notifyNewPath(RobotRepository.getInstance().robot.getConfiguration().getPoolMapData().getRobotCleaningPath());
            }
        } else if (historyPath.size() <= coordinateResponse.getLength()) {
            if (historyPathListener != null) {
                historyPathListener.onAddHistoryPathWaitForNextPart();
            }
        } else {
            if (historyPathListener != null) {
                historyPathListener.onAddHistoryPathFailed();
            }
        }
    }

    /**
     * Nothing happens without a registered path listener, or when the first point is missing or
     * null.
     */
    public void onNewPath(CoordinateResponse coordinateResponse) {
        if (newCleaningPathListener == null) {
            return;
        }
        if (coordinateResponse == null ||
                coordinateResponse.getRtLocation() == null ||
                coordinateResponse.getRtLocation().size() == 0 ||
                coordinateResponse.getRtLocation().get(0) == null) {
            return;
        }

        PoolMapData poolMapData = RobotRepository.getInstance().robot.getConfiguration().getPoolMapData();
        // With 5 points stored, a part starting at sequence 6 is appended and passed on, while one
        // starting at 3 is dropped.
        if (coordinateResponse.getRtLocation().get(0).getSeq() > poolMapData.getRobotCleaningPathSize()) {
            // new sequence
            notifyNewPath(poolMapData.addPathToCleaningPath(coordinateResponse.getRtLocation()));
        }

    }

    /**
     * Reads the whole file as text, adding a newline after each line, and maps it with Jackson,
     * ignoring unknown fields. The parsed points replace poolMapData's path, and the listener
     * passed in, not the registered one, receives the flipped path. A read or parse error is
     * printed and the method returns without a callback.
     */
    public void parseAllCoordinates(File coordinatesJsonFile, PoolMapData poolMapData,NewCleaningPathListener newCleaningPathListener) {
        String jsonStringCoordinates = null;
        try {
            FileInputStream fin = new FileInputStream(coordinatesJsonFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            jsonStringCoordinates = sb.toString();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        final ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            CoordinateWrapperResponse coordinateResponse = mapper.readValue(jsonStringCoordinates, CoordinateWrapperResponse.class);
            if (coordinateResponse == null || coordinateResponse.getCoordinateResponse() == null) {
                return;
            }
            poolMapData.addHistoryPath(coordinateResponse.getCoordinateResponse().getRtLocation());
            newCleaningPathListener.onNewPath(poolMapData.getRobotCleaningPath());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike loading by cycle, the parsed map is neither saved to files nor put in the robot
     * configuration; it is only checked for decoding and handed to the listener. When
     * ImageEncoder.file gives null, the method returns without any callback.
     */
    public void parsePoolFile(File poolFile, PoolMapLoaderListener poolMapLoaderListener) {

        byte[] poolData = ImageEncoder.file(poolFile);
        if (null == poolData) {
            return;
        }

        PoolMapData poolMapData = PoolMapParser.getInstance().parsePoolData(poolData);
        // An image that cannot be decoded gives null, which the check below reports as failed.
        if (poolMapData != null) {
            poolMapData.setPoolDataFilePath(poolFile.getPath());
        }
        isPoolMapDataCanBeConvertToBitmap(poolMapData, poolMapLoaderListener);
    }

    public void registerForNewPath(NewCleaningPathListener newCleaningPathListener) {
        this.newCleaningPathListener = newCleaningPathListener;
    }

    /**
     * Parses the bytes and persists the result; when parsing gives null, nothing is stored.
     */
    public void setPoolData(byte[] poolData) {
        PoolMapParserInterface poolMapParser = PoolMapParser.getInstance();

        PoolMapData poolMapData = poolMapParser.parsePoolData(poolData);
        saveDataToFile(poolMapData);
    }

    /**
     * Clearing the listener makes onNewHistoryPath drop later parts, and emptying the buffer lets
     * the next load start again from sequence 1.
     */
    public void stopLoadingHistoryPath() {
        this.historyPathListener = null;
        historyPath.clear();
    }

    public void stopLoadingPoolMapFile() {
    }

    public void unregisterForNewPath(NewCleaningPathListener newCleaningPathListener) {
        this.newCleaningPathListener = null;
    }

    public interface HistoryPathListener {
        void onAddHistoryPathFailed();

        void onAddHistoryPathSucceeded();

        void onAddHistoryPathWaitForNextPart();
    }

    public interface NewCleaningPathListener {
        void onNewPath(List<Point> newPath);

        void onNewPoint(Point newPoint);
    }

    public interface PoolMapLoaderListener {
        void onPoolMapLoaderFailed();

        void onPoolMapLoaderSucceeded(PoolMapData poolMapData);
    }
}
