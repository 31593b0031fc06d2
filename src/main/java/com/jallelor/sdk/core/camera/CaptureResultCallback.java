/*
 * Hands each completed Camera2 capture result to the controller, wrapped in a CaptureResultHolder;
 * the other capture events keep the empty default handling of
 * CameraCaptureSession.CaptureCallback.
 */
package com.jallelor.sdk.core.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultCallback extends CameraCaptureSession.CaptureCallback {

    private CameraController controller;

    CaptureResultCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session,
                                         CaptureRequest request,
                                         TotalCaptureResult result) {
        // A new holder is created for every completed capture.
        controller.processCaptureResult(new CaptureResultHolder(result));
    }
    
}
