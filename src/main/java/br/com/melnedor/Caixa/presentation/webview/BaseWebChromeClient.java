/*
 * Abstract WebChromeClient for the webview screen. It holds the hosting Activity, defines the
 * request codes, and declares three hooks that are called back after activity results or
 * permission answers. When registered as a lifecycle observer, it drops its Activity reference on
 * destroy.
 */
package br.com.melnedor.Caixa.presentation.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class BaseWebChromeClient extends WebChromeClient implements LifecycleObserver {
        /**
         * Request codes used when launching pickers and asking for runtime permissions.
         */
        public static final int REQUEST_CODE_FILE_CHOOSER = 3301;
        public static final int REQUEST_PERMISSOES_FILE_CHOOSER = 3301;
        public static final int REQUEST_PERMISSOES_VIDEO_CAPTURE = 3302;

        protected Activity activity;

        public BaseWebChromeClient(Activity activity) {
            this.activity = activity;
        }

        /**
         * Always builds a MainWebChromeClient.
         */
        public static BaseWebChromeClient create(Activity activity) {
            return new MainWebChromeClient(activity);
        }

        public abstract void handleActivityResult(Intent intent, int resultCode);

        public abstract void launchFileChooser();

        public abstract void grantPendingPermission();

        /**
         * Clearing the reference at ON_DESTROY stops the client from holding the destroyed
         * Activity. Code that uses activity afterwards sees null.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy (){
            this.activity = null;
        }

    }
