/*
 * Subclass that inflates R.layout.view_banner into a BannerView and fills its view fields. Each
 * constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate then
 * inflates the layout once and notifies, which calls onViewChanged to look up imageBanner and
 * imageFechar and to attach tap handlers to rootView and imageFechar. The build factories create
 * an instance and call onFinishInflate themselves, so a view made in code has its fields set
 * before bind.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import br.com.melnedor.Caixa.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BannerView_ extends BannerView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflating and notifying and only reach
     * the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BannerView_(Context context) {
        super(context);
        init_();
    }

    public BannerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BannerView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static BannerView build(Context context) {
        BannerView_ instance = new BannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static BannerView build(Context context, AttributeSet attrs) {
        BannerView_ instance = new BannerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BannerView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BannerView_ instance = new BannerView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_banner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the static registration attaches to it, then
        // restores the previous one so other views being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageBanner = ((ImageView) hasViews.internalFindViewById(R.id.imageBanner));
        imageFechar = ((ImageView) hasViews.internalFindViewById(R.id.imageFechar));
        {
            // rootView is looked up here but not kept in a field; if the layout has no such id, no
            // handler is set.
            View view = hasViews.internalFindViewById(R.id.rootView);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        rootView();
                    }

                }
                );
            }
        }
        if (imageFechar!= null) {
            imageFechar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    imageFechar();
                }

            }
            );
        }
    }

}
