package filechooser;

import android.app.Activity;
import android.content.Intent;

/** Images of the device, for a page's file field. */
public class ImageChooser {

    protected final Activity activity;
    protected final int requestCode;
    private final boolean multiple;

    public ImageChooser(Activity activity, int requestCode, boolean multiple) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.multiple = multiple;
    }

    protected Intent pickIntent(String type) {
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
    }

    public void launch() {
        activity.startActivityForResult(pickIntent("image/*"), requestCode);
    }
}
