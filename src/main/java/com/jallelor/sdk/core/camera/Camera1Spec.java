/*
 * Immutable description of a single camera for the CAMERA1 path, holding the index and lens facing
 * given at construction and returning them through the CameraSpec accessors.
 */
package com.jallelor.sdk.core.camera;

public final class Camera1Spec implements CameraSpec {

    private final int index;
    private final LensFacing lensFacing;

    public Camera1Spec(int index, LensFacing lensFacing) {
        this.index = index;
        this.lensFacing = lensFacing;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final CameraId getCameraId() {
        // Fixed for every instance, whatever its index.
        return CameraId.CAMERA1;
    }

    // The name of a Camera1 camera is its index as text.
    @Override
    public final String getName() {
        return String.valueOf(getIndex());
    }

    @Override
    public final LensFacing getCameraLensFacing() {
        return lensFacing;
    }

    @Override
    public final String toString() {
        // The facing is labelled cameraLensFacing, after the getter rather than the field.
        return "Camera1Spec{" +
                "index=" + index +
                ", cameraLensFacing=" + lensFacing +
                '}';
    }

}
