/*
 * Subclass of SelecaoContaView that inflates R.layout.view_selecao_conta into itself and binds
 * listView, botaoContasPf and botaoContasPj. It also attaches click handlers for the add-account
 * button and the two segment buttons, then calls init. Construction only registers the instance
 * with its own OnViewChangedNotifier. Nothing is looked up until onFinishInflate fires that
 * notifier, which the build factories do at once and the framework does after XML inflation.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import br.com.melnedor.Caixa.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelecaoContaView_
    extends SelecaoContaView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and handlers attached once per instance, even if
     * onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelecaoContaView_(Context context) {
        super(context);
        init_();
    }

    public SelecaoContaView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SelecaoContaView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * abrirDialogo uses this factory, so the returned view already has its children and adapter
     * when bind is called.
     */
    public static SelecaoContaView build(Context context) {
        SelecaoContaView_ instance = new SelecaoContaView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_selecao_conta, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Points the shared current notifier at this instance's own one just long enough to
        // register, then restores the old one.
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

    public static SelecaoContaView build(Context context, AttributeSet attrs) {
        SelecaoContaView_ instance = new SelecaoContaView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SelecaoContaView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SelecaoContaView_ instance = new SelecaoContaView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        botaoContasPf = hasViews.internalFindViewById(R.id.botaoContasPf);
        botaoContasPj = hasViews.internalFindViewById(R.id.botaoContasPj);
        {
            // The add-account button is not kept in a field; it is looked up only to attach its
            // click handler.
            View view = hasViews.internalFindViewById(R.id.botaoIncluirConta);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelecaoContaView_ .this.botaoIncluirConta();
                    }

                }
                );
            }
        }
        // The segment buttons reuse the fields just assigned. A missing id leaves the field null
        // and gets no handler.
        if (botaoContasPf!= null) {
            botaoContasPf.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelecaoContaView_ .this.botaoContasPf();
                }

            }
            );
        }
        if (botaoContasPj!= null) {
            botaoContasPj.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelecaoContaView_ .this.botaoContasPj();
                }

            }
            );
        }
        // init needs listView already assigned, since it sets the adapter and the item click
        // handler on it.
        init();
    }

}
