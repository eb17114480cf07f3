// Replacement for the outside animation library com.selvinor.cas: one moving item.
package com.selvinor.cas;

public class CasItem {
    private float progress;
    private int index;
    private float startX;
    private float endX;
    private float startY;
    private float endY;

    /** Progress, 0..1. */
    public float getProgress() {
        return progress;
    }

    /** Index of the thing that moves. */
    public int getIndex() {
        return index;
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndY() {
        return endY;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }
}
