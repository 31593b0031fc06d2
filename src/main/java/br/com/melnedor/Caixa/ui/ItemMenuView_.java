/*
 * Subclass of ItemMenuView that inflates R.layout.view_item_menu and fills its textTitulo field.
 * Each constructor registers the instance with its own notifier. The first onFinishInflate
 * inflates the layout and notifies, which runs onViewChanged. MenuLateralView gets its child rows
 * through build, which calls onFinishInflate, so textTitulo is set before bind.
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

public final class ItemMenuView_ extends ItemMenuView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a repeated onFinishInflate from adding the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemMenuView_(Context context) {
        super(context);
        init_();
    }

    public ItemMenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItemMenuView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ItemMenuView build(Context context) {
        ItemMenuView_ instance = new ItemMenuView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemMenuView build(Context context, AttributeSet attrs) {
        ItemMenuView_ instance = new ItemMenuView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemMenuView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ItemMenuView_ instance = new ItemMenuView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap sends the static registration to this instance only, then restores
        // whatever notifier was current.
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
        // The lookup searches this view's own hierarchy through internalFindViewById; a missing id
        // leaves the field null.
        textTitulo = ((TextView) hasViews.internalFindViewById(R.id.textTitulo));
    }

}
