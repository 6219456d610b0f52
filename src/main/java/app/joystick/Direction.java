/*
 * Five joystick directions, each holding the lowercase string that getValue returns.
 */
package app.joystick;

public enum Direction {
    FORWARD("forward"),
    BACKWARD("backward"),
    RIGHT("right"),
    LEFT("left"),
    STOP("stop");

    private String value;

    private Direction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
