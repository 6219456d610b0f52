package com.cymeria.app.data.model.robot;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.cymeria.app.data.model.Time;
import com.cymeria.app.data.model.pool.PoolMapData;

import java.util.ArrayList;

/**
 * Holds the machine configuration data.
 */
public class Configuration {
    /**
     * Every field except poolMapData starts with a default instance, so a new Configuration
     * returns non-null sub-objects until a setter replaces one.
     */
    private CycleInfo cycleInfo = new CycleInfo();
    private ArrayList<String> dynamicTopics = new ArrayList<>();
    private NewCleanMode cleanMode = new NewCleanMode.AllSurfaces();
    private PoolSize poolSize = new PoolSize();
    private Led led = new Led();
    private Laser laser = new Laser();
    private WeeklyProgram weeklyProgram = new WeeklyProgram();
    private DelayProgram delayProgram = new DelayProgram();
    private Time realTimeClock = new Time();
    private EnabledFeatures enabledFeatures = new EnabledFeatures();
    private NextCycleInfo nextCycleInfo = new NextCycleInfo();
    private int climbingWallTime;
    private Temperature temperature = new Temperature();
    private InWater inWater = new InWater();
    /**
     * Stays null until setPoolMapData is called.
     */
    private PoolMapData poolMapData;

    public Configuration() {
    }

    /**
     * Getters return the stored objects themselves, not copies, so changes made through a returned
     * object change this configuration.
     */
    public NewCleanMode getCleanMode() {
        return cleanMode;
    }

    /**
     * Gets the climbing wall time.
     *
     * @return The climbing wall time.
     */
    public int getClimbingWallTime() {
        return climbingWallTime;
    }

    /**
     * Gets the machine cycle info.
     *
     * @return The cycle info.
     */
    public CycleInfo getCycleInfo() {
        return cycleInfo;
    }

    /**
     * Gets the machine delay program.
     *
     * @return The delay program.
     */
    public DelayProgram getDelayProgram() {
        return delayProgram;
    }

    /**
     * Gets the dynamic topics.
     *
     * @return The dynamic topics.
     */
    public ArrayList<String> getDynamicTopics() {
        return dynamicTopics;
    }


    public EnabledFeatures getEnabledFeatures() {
        return enabledFeatures;
    }

    /**
     * Gets the machine InWater data.
     *
     * @return The machine InWater data.
     */
    public InWater getInWater() {
        return inWater;
    }

    /**
     * Gets the machine laser data.
     *
     * @return The machine laser data.
     */
    public Laser getLaser() {
        return laser;
    }

    /**
     * Gets the machine LED data.
     *
     * @return The machine LED data.
     */
    public Led getLed() {
        return led;
    }

    public NextCycleInfo getNextCycleInfo() {
        return nextCycleInfo;
    }


    /**
     * Excluded from Jackson JSON mapping, so the pool map never travels with the serialized
     * configuration.
     */
    @JsonIgnore
    public PoolMapData getPoolMapData() {
        return poolMapData;
    }

    public PoolSize getPoolSize() {
        return poolSize;
    }

    public Time getRealTimeClock() {
        return realTimeClock;
    }

    /**
     * Gets the machine temperature data.
     *
     * @return The machine temperature data.
     */
    public Temperature getTemperature() {
        return temperature;
    }

    /**
     * Gets the machine weekly program.
     *
     * @return The weekly program.
     */
    public WeeklyProgram getWeeklyProgram() {
        return weeklyProgram;
    }

    /**
     * Only this setter is marked non-null; the other setters store whatever they are given,
     * including null.
     */
    public void setCleanMode(@NonNull NewCleanMode cleanMode) {
        this.cleanMode = cleanMode;
    }

    /**
     * Sets the climbing wall time.
     *
     * @param climbingWallTime The climbing wall time.
     */
    public void setClimbingWallTime(int climbingWallTime) {
        this.climbingWallTime = climbingWallTime;
    }

    /**
     * Sets the machine cycle info.
     *
     * @param cycleInfo The cycle info.
     */
    public void setCycleInfo(CycleInfo cycleInfo) {
        this.cycleInfo = cycleInfo;
    }

    /**
     * Sets the machine delay program.
     *
     * @param delayProgram The delay program.
     */
    public void setDelayProgram(DelayProgram delayProgram) {
        this.delayProgram = delayProgram;
    }

    /**
     * Sets the dynamic topics.
     *
     * @param dynamicTopics The dynamic topics.
     */
    public void setDynamicTopics(ArrayList<String> dynamicTopics) {
        this.dynamicTopics = dynamicTopics;
    }

    public void setEnabledFeatures(EnabledFeatures enabledFeatures) {
        this.enabledFeatures = enabledFeatures;
    }

    public void setInWater(InWater inWater) {
        this.inWater = inWater;
    }

    /**
     * Sets the machine laser data.
     *
     * @param laser The laser data.
     */
    public void setLaser(Laser laser) {
        this.laser = laser;
    }

    /**
     * Sets the machine LED data.
     *
     * @param led The LED data.
     */
    public void setLed(Led led) {
        this.led = led;
    }

    public void setPoolMapData(PoolMapData poolMapData) {
        this.poolMapData = poolMapData;

    }

    /**
     * Sets the machine temperature data.
     *
     * @param temperature The temperature data.
     */
    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }
}
