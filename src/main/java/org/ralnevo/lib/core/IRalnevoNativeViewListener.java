package org.ralnevo.lib.core;

/**
 * Implemented by each bound native view; ralnevoNativeViewUtilities calls the setters on the
 * UI thread.
 */
public interface IRalnevoNativeViewListener
{
    float getContentHeight();
    float getContentWidth();

    void release();

    void setRect(float left, float top, float right, float bottom);
    void setVisibility(boolean visible);
    void setOpacity(float opacity);
}
