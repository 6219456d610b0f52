/*
 * Holds the clean mode and cycle time planned for the next cycle. The mode starts as
 * NewCleanMode.Unknown and cycleTime as 0, so toString can read getCloudValue unless setCleanMode
 * was passed null.
 */
package com.cymeria.app.data.model.robot;

public class NextCycleInfo {

    private NewCleanMode cleanMode;
    private int cycleTime;

    public NextCycleInfo() {
        cleanMode = new NewCleanMode.Unknown();
    }

    public NewCleanMode getCleanMode() {
        return cleanMode;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    public void setCleanMode(NewCleanMode cleanMode) {
        this.cleanMode = cleanMode;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    @Override
    public String toString() {
        return "cycleTime: " + cycleTime + " cleanMode " + cleanMode.getCloudValue();
    }
}
