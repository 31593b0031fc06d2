package br.com.melnedor.Caixa.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as tall as its tallest page that can go round from the last page to the first and
 * turn its pages by itself.
 */
public class AutoHeightViewPager extends ViewPager {

    private static final long INTERVALO_AUTO = 5000;

    private boolean boundaryLooping;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable proximaPagina = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int proxima = getCurrentItem() + 1;
                if (proxima >= getAdapter().getCount()) {
                    if (!boundaryLooping) {
                        return;
                    }
                    proxima = 0;
                }
                setCurrentItem(proxima, true);
            }
            handler.postDelayed(this, INTERVALO_AUTO);
        }
    };

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBoundaryLooping(boolean boundaryLooping) {
        this.boundaryLooping = boundaryLooping;
    }

    /**
     * On, the next page is shown every five seconds; off stops it.
     */
    public void setAutoMode(boolean autoMode) {
        handler.removeCallbacks(proximaPagina);
        if (autoMode) {
            handler.postDelayed(proximaPagina, INTERVALO_AUTO);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int altura = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            altura = Math.max(altura, child.getMeasuredHeight());
        }
        if (altura > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(altura, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
