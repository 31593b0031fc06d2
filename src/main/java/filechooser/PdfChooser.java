package filechooser;

import android.app.Activity;

/** PDF documents of the device. */
public class PdfChooser extends ImageChooser {

    public PdfChooser(Activity activity, int requestCode, boolean multiple) {
        super(activity, requestCode, multiple);
    }

    @Override
    public void launch() {
        activity.startActivityForResult(pickIntent("application/pdf"), requestCode);
    }
}
