package br.com.melnedor.Caixa.payments.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The barcode of a file a page saved (extras folder and fileName). No file reader is part of this
 * build yet: it answers canceled.
 */
public class SharedBarCodeActivity_ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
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
