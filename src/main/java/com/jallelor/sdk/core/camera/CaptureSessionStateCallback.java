/*
 * Handles the outcome of Camera2 session configuration. On success it stores the session on the
 * controller and starts capture under the controller's lock. On failure it logs and sends a
 * CAMERA_ERROR to the controller's listener.
 */
package com.jallelor.sdk.core.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import com.jallelor.sdk.core.logging.Logger;

final class CaptureSessionStateCallback extends CameraCaptureSession.StateCallback {

    private CameraController controller;

    CaptureSessionStateCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        synchronized (controller.getLock()) {
            // If the controller no longer holds a camera, the new session is neither stored nor
            // used.
            if (controller.getCamera() == null) return;
            controller.setCaptureSession(cameraCaptureSession);
            try {
                // The session is stored first so the controller already holds it when capture
                // begins.
                controller.beginCapture();
            } catch (CameraAccessException e) {
                e.printStackTrace();
                controller.listener.onError(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, "beginCapture"));
            }
        }
    }

    @Override public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        Logger.v(CameraController.TAG, "CAMERA: onConfigureFailed");
        // Unlike onConfigured, this path reports without taking the lock.
        controller.listener.onError(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, "onConfigureFailed"));
    }
}
