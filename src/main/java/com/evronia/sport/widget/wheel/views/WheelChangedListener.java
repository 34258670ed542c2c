package com.evronia.sport.widget.wheel.views;

/**
 * Told when a wheel's current item changes.
 */
public interface WheelChangedListener {
    /**
     * oldValue and newValue are item indexes, and WheelView calls this only when they differ.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
