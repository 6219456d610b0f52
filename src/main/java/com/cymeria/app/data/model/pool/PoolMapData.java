/*
 * Holds one pool map: the raw bytes it was parsed from, the decoded image with its pixel size, the
 * real pool size, and the robot's cleaning path. Each incoming robot point is copied, and its y is
 * flipped against the real pool height before it joins the path. Callers get fresh lists, but the
 * elements are the same stored point objects.
 */
package com.cymeria.app.data.model.pool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.cymeria.app.data.model.robot.PoolSize;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.item.RtLocation;

import java.util.ArrayList;
import java.util.List;

public class PoolMapData {

    private PoolSize realPoolSize;
    private PoolSize poolImageOriginalSize;
    private Bitmap poolBitmap;
    private byte[] poolData;
    private String poolMapFilePath;
    private String poolDataFilePath;

    private List<RtLocation> robotCleaningPath = new ArrayList<>();


    /**
     * poolBitmap must be non-null, because its width and height become the original image size,
     * with depth 0.
     */
    public PoolMapData(Bitmap poolBitmap, PoolSize realPoolSize, byte[] poolData) {
        this.poolBitmap = poolBitmap;
        this.realPoolSize = realPoolSize;
        this.poolData = poolData;
        this.poolImageOriginalSize = new PoolSize(poolBitmap.getWidth(), poolBitmap.getHeight(), 0);
    }

    private void changePathYBase(int baseY, List<RtLocation> list) {
        for (RtLocation rtLocation : list) {
            changePointYBase(baseY, rtLocation);
        }
    }

    /**
     * Mirrors y in place: with baseY 1200, a y of 300 becomes 900. Flipping twice restores the
     * value, so each point must pass through here exactly once.
     */
    private void changePointYBase(int baseY, RtLocation rtLocation) {
        rtLocation.y = baseY - rtLocation.y;
    }

    /**
     * Replaces the whole path instead of appending to it.
     */
    public void addHistoryPath(List<RtLocation> list) {
        robotCleaningPath.clear();
        addPathToCleaningPath(list);
    }

    /**
     * Each point is rebuilt as a new RtLocation before flipping, so the caller's list and points
     * keep their y. The returned list is new, but it holds the same flipped objects that now sit
     * in the path.
     */
    public ArrayList<Point> addPathToCleaningPath(List<RtLocation> list) {
        ArrayList<RtLocation> workingList = new ArrayList<>();
        for (RtLocation rtLocation : list) {
            workingList.add(new RtLocation(rtLocation));
        }
        changePathYBase(realPoolSize.getHeight(), workingList);
        robotCleaningPath.addAll(workingList);


        return new ArrayList<>(workingList);

    }

    public void addPointToCleaningPath(RtLocation point) {
        RtLocation workingPoint = new RtLocation(point);
        changePointYBase(realPoolSize.getHeight(), workingPoint);
        robotCleaningPath.add(workingPoint);
    }

    public void clearPath() {
        robotCleaningPath.clear();
    }

    public Bitmap getPoolBitmap() {
        if (poolBitmap == null) {
            poolBitmap = BitmapFactory.decodeFile(poolMapFilePath);
        }

        return poolBitmap;
    }

    public byte[] getPoolData() {
        return poolData;
    }

    public PoolSize getPoolImageOriginalSize() {
        return poolImageOriginalSize;
    }

    public String getPoolMapFilePath() {
        return poolMapFilePath;
    }

    public PoolSize getRealPoolSize() {
        return realPoolSize;
    }

    /**
     * The RtLocation entries are handed out as Point; the list is new, but its points are shared
     * with the path.
     */
    public List<Point> getRobotCleaningPath() {
        return new ArrayList<>(robotCleaningPath);
    }

    public int getRobotCleaningPathSize() {
        return robotCleaningPath.size();
    }

    public void setPoolDataFilePath(String poolDataFilePath) {
        this.poolDataFilePath = poolDataFilePath;
    }

    public void setPoolMapFilePath(String poolMapFilePath) {
        this.poolMapFilePath = poolMapFilePath;
    }

}
