/*
 * Bridges the WebView's file-chooser and media-permission requests to Android pickers and runtime
 * permissions. onShowFileChooser stores the page callback and params, then either opens a picker
 * at once or asks for permissions. After that, launchFileChooser opens the picker once permissions
 * exist, and handleActivityResult answers the stored callback with one Uri, several Uris, or null.
 * Video-capture requests from the page are granted directly or later through
 * grantPendingPermission. The callback, params, multiple flag and capture Uri are shared fields,
 * and each new request overwrites them.
 */
package br.com.melnedor.Caixa.presentation.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import br.com.melnedor.Caixa.util.PermissionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import filechooser.CameraCapture;
import filechooser.GenericFileChooser;
import filechooser.ImageChooser;
import filechooser.PdfChooser;
import logging.ErrorLogger;

public class MainWebChromeClient extends BaseWebChromeClient {

    private static final String TAG = "MainWebChromeClient";
    private boolean multiple = false;
    /**
     * The page callback for the pending chooser must be answered once. It is nulled after
     * cancelFileChooser and in the finally block of handleActivityResult.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Holds the params of the latest request. A null value sends openFileChooser to the generic
     * picker built with true.
     */
    private FileChooserParams fileChooserParams;
    private PermissionRequest permissionRequest;
    /**
     * Set by the camera and generic pickers. resolveResultUri falls back to it when the result
     * intent has no data Uri.
     */
    private Uri cameraImageUri;

    public MainWebChromeClient(Activity activity) {
        super(activity);
    }

    /**
     * Grants every resource of the stored page request when the app already has camera permission.
     * Otherwise it asks the system, and the grant waits for grantPendingPermission.
     */
    private void grantVideoCapturePermission() {

        if (PermissionHelper.hasCameraPermission(activity)) {
            permissionRequest.grant(permissionRequest.getResources());
        } else {
            PermissionHelper.requestCameraPermission(activity, REQUEST_PERMISSOES_VIDEO_CAPTURE);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        permissionRequest = request;
        // The request is stored even when not handled here. A request without video capture, such
        // as audio alone, goes to the base implementation, which denies it.
        for (String permission : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                grantVideoCapturePermission();
                return;
            }
        }
        super.onPermissionRequest(request);
    }

    /**
     * Copies each clip item's Uri in order. The caller has already checked that clip data exists
     * and has at least one item.
     */
    private List<Uri> extractClipUris(Intent intent) {
        List<Uri> results = new ArrayList<>();
        for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
            results.add(intent.getClipData().getItemAt(i).getUri());
        }
        return results;
    }

    /**
     * Prefers the intent's data Uri. With a null intent or no data it returns cameraImageUri,
     * which may itself be null.
     */
    private Uri resolveResultUri(Intent intent){
        Uri result = intent != null ? intent.getData() : null;
        return result == null ? cameraImageUri : result;
    }

    /**
     * If no Uri resolves, the page gets null, as for a cancel.
     */
    private void sendSingleResult(Intent intent){
        Uri result = resolveResultUri(intent);
        filePathCallback.onReceiveValue(result != null ? new Uri[]{ result} : null);
    }

    /**
     * Answers the callback with all clip Uris only when there is at least one item. Otherwise it
     * returns false without touching the callback, so the caller can fall back to a single result.
     */
    private boolean sendClipDataResult(Intent intent){
        boolean resultSet = false;
        if (intent != null && intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
            List<Uri> list = extractClipUris(intent);
            if (list.size() > 0) {
                filePathCallback.onReceiveValue(list.toArray(new Uri[0]));
                resultSet = true;
            }
        }
        return resultSet;
    }

    /**
     * Answers the page with null (no file chosen) and drops the callback so it is not invoked twice.
     */
    private void cancelFileChooser(){
        filePathCallback.onReceiveValue(null);
        filePathCallback = null;
    }

    /**
     * Picks the picker from the stored params and launches it with REQUEST_CODE_FILE_CHOOSER, so
     * the outcome later reaches handleActivityResult.
     */
    private void openFileChooser(){

        try {

            if (fileChooserParams == null) {
                GenericFileChooser chooser = new GenericFileChooser(activity, REQUEST_CODE_FILE_CHOOSER, true);
                cameraImageUri = chooser.createCaptureUri();
                chooser.launch();
                return;
            }

            boolean captureEnabled = fileChooserParams.isCaptureEnabled();
            // The flag decides whether handleActivityResult tries clip data.
            multiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;

            if (captureEnabled) {
                CameraCapture capture = new CameraCapture(activity, REQUEST_CODE_FILE_CHOOSER);
                cameraImageUri = capture.createCaptureUri();
                capture.launch();
            } else {
                boolean isImage = false;
                boolean isPdf = false;
                for (String type : fileChooserParams.getAcceptTypes()) {
                    if (type.contains("image/")) isImage = true;
                    if (type.contains("application/pdf")) isPdf = true;
                }

                // Image-only or PDF-only lists get dedicated pickers. Mixed or other types go to
                // the generic picker, which also records a capture Uri.
                if (isImage && !isPdf) {
                    ImageChooser imageChooser = new ImageChooser(activity, REQUEST_CODE_FILE_CHOOSER, multiple);
                    imageChooser.launch();
                } else if (!isImage && isPdf) {
                    PdfChooser pdfChooser = new PdfChooser(activity, REQUEST_CODE_FILE_CHOOSER, multiple);
                    pdfChooser.launch();
                } else {
                    GenericFileChooser chooser = new GenericFileChooser(activity, REQUEST_CODE_FILE_CHOOSER, multiple); // defaulting image and PDF
                    cameraImageUri = chooser.createCaptureUri();
                    chooser.launch();
                }
            }

        } catch (IOException e){
            cancelFileChooser();
        }

    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Both values are stored before any permission check, because openFileChooser and the
        // result handling read them later.
        this.filePathCallback = filePathCallback;
        this.fileChooserParams = fileChooserParams;

        checkPermissionsAndOpen();

        // True tells the WebView the callback will be invoked, so every path must eventually
        // answer it.
        return true;

    }

    /**
     * Both camera and storage permission are required. Without them the callback stays pending
     * until launchFileChooser opens the chooser. An exception is logged and answers the page as a
     * cancel.
     */
    private void checkPermissionsAndOpen(){

        try {
            if (PermissionHelper.hasCameraPermission(activity) && PermissionHelper.hasStoragePermission(activity)) {
                openFileChooser();
            } else {
                PermissionHelper.requestFileChooserPermissions(activity, REQUEST_PERMISSOES_FILE_CHOOSER);
            }
        }catch (Exception e){
            ErrorLogger.log(e);
            cancelFileChooser();
        }
    }

    /**
     * Meant to run after the camera permission answer. It grants the stored page request only if
     * the permission is now held, and does nothing otherwise.
     */
    @Override
    public void grantPendingPermission() {
        if (PermissionHelper.hasCameraPermission(activity)){
            permissionRequest.grant(permissionRequest.getResources());
        }
    }

    /**
     * On RESULT_OK it sends clip Uris in multiple mode, or one Uri otherwise. Any other result
     * code answers null.
     */
    @Override
    public void handleActivityResult(Intent intent, int resultCode) {

        try {

                if (resultCode == Activity.RESULT_OK) {
                    // in multiple mode the clip data is tried first, then the single result
                    if(!(multiple && sendClipDataResult(intent)) ) {
                        sendSingleResult(intent);
                    }
                } else {
                    cancelFileChooser();
                }

        } catch (Exception e) {
            cancelFileChooser();
            throw e;
        } finally {
            // Both fields are cleared on every path, including after an exception, so nothing
            // carries over to the next chooser request.
            this.filePathCallback = null;
            this.cameraImageUri = null;
        }


    }

    /**
     * Reopens the picker with the stored params only when both permissions are now held, and does
     * nothing otherwise.
     */
    @Override
    public void launchFileChooser() {
        if (PermissionHelper.hasCameraPermission(activity) && PermissionHelper.hasStoragePermission(activity)) {
            openFileChooser();
        }
    }

}
