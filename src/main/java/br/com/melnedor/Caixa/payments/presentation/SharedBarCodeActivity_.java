package br.com.melnedor.Caixa.payments.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.presentation.MainActivity;
import br.com.melnedor.Caixa.scanner.FrameDecoder;
import br.com.melnedor.Caixa.util.FileSaver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;

import java.io.File;

import dialogs.MessageDialogBuilder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The barcode of an image a page saved (extras folder, a downloads type, and fileName): a boleto
 * (ITF) or a Pix QR code, handed to the main screen as a scanned code (format 128 or 256). A file
 * that shows none gets a message.
 */
public class SharedBarCodeActivity_ extends AppCompatActivity {

    private static final String SCANNED = "gov.br.caixa.internetbanking://scanned";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Result code = decode(new File(FileSaver.folder(this, getIntent().getStringExtra("folder")),
                getIntent().getStringExtra("fileName")));
        if (code == null) {
            new MessageDialogBuilder(this).setMessage(getString(R.string.message_barcode_file_error))
                    .setPositiveButton(getString(R.string.button_label_ok), this::finish)
                    .setCancelable(false).create().show();
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SCANNED), this, MainActivity.class)
                .putExtra("EXTRA_SCANNED_VALUE", code.getText())
                .putExtra("EXTRA_SCANNED_TYPE", code.getBarcodeFormat() == BarcodeFormat.QR_CODE ? "256" : "128"));
        setResult(RESULT_OK);
        finish();
    }

    /** The image's grey levels, read by the scanner's decoder. */
    private static Result decode(File file) {
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        return new FrameDecoder("ITF,QR_CODE").decode(new RGBLuminanceSource(width, height, pixels));
    }

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SharedBarCodeActivity_.class);
        }

        public IntentBuilder_ folder(String folder) {
            return super.extra("folder", folder);
        }

        public IntentBuilder_ fileName(String fileName) {
            return super.extra("fileName", fileName);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            return new PostActivityStarter(context);
        }
    }
}
