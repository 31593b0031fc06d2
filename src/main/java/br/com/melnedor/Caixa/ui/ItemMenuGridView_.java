/*
 * Subclass that inflates R.layout.view_item_menu_grid into an ItemMenuGridView, fills imageIcone
 * and textTitulo, and supplies the caixaBO bean. Each constructor registers the instance with its
 * own notifier and obtains caixaBO. onFinishInflate inflates once and notifies, which runs
 * onViewChanged to look the views up. The build factories call onFinishInflate themselves, so bind
 * can be used on a built instance straight away.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.BO.CaixaBO_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemMenuGridView_ extends ItemMenuGridView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so later calls skip inflating and only reach the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemMenuGridView_(Context context) {
        super(context);
        init_();
    }

    public ItemMenuGridView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItemMenuGridView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ItemMenuGridView build(Context context) {
        ItemMenuGridView_ instance = new ItemMenuGridView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemMenuGridView build(Context context, AttributeSet attrs) {
        ItemMenuGridView_ instance = new ItemMenuGridView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemMenuGridView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ItemMenuGridView_ instance = new ItemMenuGridView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_menu_grid, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the static registration goes to it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // caixaBO is set during construction, before inflation, so it is ready whenever bind needs
        // an icon URL.
        caixaBO = CaixaBO_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageIcone = ((ImageView) hasViews.internalFindViewById(R.id.imageIcone));
        textTitulo = ((TextView) hasViews.internalFindViewById(R.id.textTitulo));

    }

}
