/*
 * Shows a full-screen, portrait splash page from local HTML assets, then opens HomeActivity_ when
 * a five-second timer ends or on the first touch release. The timer callback, the touch listener
 * and onDestroy share flagSair and countDownTimer, so a touch or leaving the screen stops the
 * timer from opening the home screen again.
 */
package br.com.melnedor.Caixa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SplashScreen extends Activity {
	private WebSettings wSettings;
	/**
	 * Set by the touch listener; onFinish opens the home screen only while it is false.
	 */
	private boolean flagSair = false;
	private CountDownTimer countDownTimer;
	
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState){
    	
    	// trava a orientAcao do aparelho no modo portrait
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
        super.onCreate(savedInstanceState);

        
        final WebView webView=new WebView(this);
        webView.setClickable(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        
        wSettings = webView.getSettings();
        wSettings.setJavaScriptEnabled(true);

        // Window features must be requested before setContentView, which comes a few lines below;
        // requesting them afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // API 13 and later get the high asset; older devices get the low one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) webView.loadUrl("file:///android_asset/splash/splash_high.html");
        else webView.loadUrl("file:///android_asset/splash/splash_low.html");
        
        setContentView(webView);

        
        // Runs for 5000 ms and ticks every 1000 ms; the ticks only log the remaining seconds.
        countDownTimer = new CountDownTimer(5000, 1000) {
        	
        	@Override
        	public void onTick(long millisUntilFinished) {
        		Log.i("VIDEO", "seconds remaining: " + millisUntilFinished / 1000);
        	}

        	@Override
        	public void onFinish() {
        		if (!flagSair) {
        			finish();
        			startActivity(new Intent(SplashScreen.this, HomeActivity_.class));
        		}
        	}
        };
        countDownTimer.start();
        
        webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the release is acted on; for other events it returns false, so the WebView
				// still handles them.
				if(event.getAction() == MotionEvent.ACTION_UP){
					flagSair = true;
					countDownTimer.cancel();
					startActivity(new Intent(SplashScreen.this, HomeActivity_.class));
					finish();
		            return true;
				}
				return false;
			}
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash (back) stops the timer, so it opens nothing afterwards.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
