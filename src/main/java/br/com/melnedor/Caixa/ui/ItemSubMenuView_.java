/*
 * Subclass that inflates R.layout.view_item_submenu into an ItemSubMenuView and fills textTitulo.
 * Each constructor registers the instance with its own notifier. On its first call,
 * onFinishInflate inflates the layout and notifies, running onViewChanged to find the text view.
 * build creates an instance and calls onFinishInflate, and MenuLateralView's adapter gets new
 * group rows this way.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemSubMenuView_ extends ItemSubMenuView
        implements HasViews, OnViewChangedListener
{

    /**
     * True after the first inflation; later onFinishInflate calls only reach the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemSubMenuView_(Context context) {
        super(context);
        init_();
    }

    public ItemSubMenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItemSubMenuView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ItemSubMenuView build(Context context) {
        ItemSubMenuView_ instance = new ItemSubMenuView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemSubMenuView build(Context context, AttributeSet attrs) {
        ItemSubMenuView_ instance = new ItemSubMenuView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemSubMenuView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ItemSubMenuView_ instance = new ItemSubMenuView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_submenu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance as the listener of its own notifier, swapping that notifier in
        // and back out so the current notifier seen by other views is unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller expects; a mismatched type fails at the
        // caller's cast.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textTitulo = ((TextView) hasViews.internalFindViewById(R.id.textTitulo));
    }

}
