/*
 * Subclass of BannerView that inflates the banner layout once when the view finishes inflating,
 * then binds its child views and click handlers through an AndroidAnnotations change notifier.
 * init registers this view on its private notifier, and onFinishInflate fires that notifier, which
 * calls onViewChanged.
 */
package br.com.melnedor.Caixa.presentation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import br.com.melnedor.Caixa.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BannerView_ extends BannerView implements HasViews, OnViewChangedListener
{

  private boolean inflated = false;
  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  public BannerView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Registers this view on its own notifier, then restores the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(binder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's expected type decides T, and a mismatch fails with
    // ClassCastException at the call site.
    return (T) this.findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps the layout from being inflated, and its listeners from being bound, a second
    // time if onFinishInflate runs again.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.view_banner, this);
      binder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews finder) {
    imageBanner = (ImageView) finder.internalFindViewById(R.id.imageBanner);
    imageClose = (ImageView) finder.internalFindViewById(R.id.imageFechar);
    View rootView = finder.internalFindViewById(R.id.rootView);
    // The null checks let the banner layout omit the root or the close view without a crash; each
    // view that is present forwards its clicks to onBannerClick or onCloseClick.
    if (rootView != null) {
      rootView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BannerView_.this.onBannerClick();
        }
      });
    }
    View closeView = imageClose;
    if (closeView != null) {
      closeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BannerView_.this.onCloseClick();
        }
      });
    }
  }

}
