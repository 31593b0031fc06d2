package filechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/** A new photo, written where the app's file provider shares it. */
public class CameraCapture {

    private final Activity activity;
    private final int requestCode;
    private Uri captureUri;

    public CameraCapture(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public Uri createCaptureUri() throws IOException {
        // the file provider shares the cache's "anexos" folder (res/xml/file_paths.xml)
        File folder = new File(activity.getCacheDir(), "anexos");
        folder.mkdirs();
        File photo = File.createTempFile("captura", ".jpg", folder);
        captureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        return captureUri;
    }

    public void launch() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, captureUri), requestCode);
    }
}
