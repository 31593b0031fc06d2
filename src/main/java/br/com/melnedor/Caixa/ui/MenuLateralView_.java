/*
 * Subclass of MenuLateralView that inflates R.layout.view_menu_lateral into itself and fills the
 * parent's view fields. Each constructor only registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout and fires that notifier, which
 * calls onViewChanged to assign expandableListView and textTitulo, hook the viewTitulo click and
 * finally run init.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuLateralView_
    extends MenuLateralView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and view binding happen on the first onFinishInflate only, whether a build
     * factory or the framework after XML inflation calls it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuLateralView_(Context context) {
        super(context);
        init_();
    }

    public MenuLateralView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuLateralView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * For creating the view from code: calling onFinishInflate here does the inflation that XML
     * inflation would otherwise trigger.
     */
    public static MenuLateralView build(Context context) {
        MenuLateralView_ instance = new MenuLateralView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_menu_lateral, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in as the current one so the registration below lands on
        // it, then restores the previous one so other views being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MenuLateralView build(Context context, AttributeSet attrs) {
        MenuLateralView_ instance = new MenuLateralView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuLateralView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MenuLateralView_ instance = new MenuLateralView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before init runs at the end, so init can use them.
        expandableListView = ((ExpandableListView) hasViews.internalFindViewById(R.id.expandableListView));
        textTitulo = ((TextView) hasViews.internalFindViewById(R.id.textTitulo));
        {
            View view = hasViews.internalFindViewById(R.id.viewTitulo);
            // A layout without viewTitulo just gets no click handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLateralView_ .this.viewTitulo();
                    }

                }
                );
            }
        }
        init();
    }

}
