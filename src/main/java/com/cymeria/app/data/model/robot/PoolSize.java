package com.cymeria.app.data.model.robot;

/**
 * Pool dimensions: width, height (the pool's length on the map) and depth. Also used for image
 * sizes in pixels, with depth 0.
 */
public class PoolSize {

    private int width;
    private int height;
    private int depth;

    public PoolSize() {
    }

    public PoolSize(int width, int height) {
        this(width, height, 0);
    }

    public PoolSize(int width, int height, int depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
