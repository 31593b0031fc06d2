package filechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

/** Any image or PDF from the device, or a new photo. */
public class GenericFileChooser extends ImageChooser {

    private Uri captureUri;

    public GenericFileChooser(Activity activity, int requestCode, boolean multiple) {
        super(activity, requestCode, multiple);
    }

    public Uri createCaptureUri() throws IOException {
        captureUri = new CameraCapture(activity, requestCode).createCaptureUri();
        return captureUri;
    }

    @Override
    public void launch() {
        Intent pick = pickIntent("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        Intent chooser = Intent.createChooser(pick, null);
        if (captureUri != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)});
        }
        activity.startActivityForResult(chooser, requestCode);
    }
}
