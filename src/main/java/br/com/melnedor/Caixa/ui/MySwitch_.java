/*
 * Subclass of MySwitch that inflates R.layout.view_myswitch into itself, then binds
 * switchEsquerdo, switchDireito and textSwitch. The constructors only register the instance with a
 * private OnViewChangedNotifier. The lookup happens when onFinishInflate fires that notifier,
 * which calls onViewChanged, and that call ends by running the parent's init. The build factories
 * run onFinishInflate right after construction, so views made in code are ready on return.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MySwitch_
    extends MySwitch
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call, for example from the framework after a build factory
     * already ran, from inflating the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MySwitch_(Context context) {
        super(context);
        init_();
    }

    public MySwitch_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MySwitch_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MySwitch build(Context context) {
        MySwitch_ instance = new MySwitch_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_myswitch, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier current so registerOnViewChangedListener
        // attaches to it, then puts the previous notifier back.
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

    public static MySwitch build(Context context, AttributeSet attrs) {
        MySwitch_ instance = new MySwitch_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MySwitch build(Context context, AttributeSet attrs, int defStyleAttr) {
        MySwitch_ instance = new MySwitch_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three fields must be set before init at the end, because init attaches the change
        // listener to both switches.
        switchEsquerdo = ((SwitchCompat) hasViews.internalFindViewById(R.id.switchEsquerdo));
        switchDireito = ((SwitchCompat) hasViews.internalFindViewById(R.id.switchDireito));
        textSwitch = ((TextView) hasViews.internalFindViewById(R.id.textSwitch));
        {
            View view = hasViews.internalFindViewById(R.id.textSwitch);
            // The label doubles as the toggle, so a tap on it calls textSwitch. If the layout
            // lacks the id, no handler is attached.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MySwitch_ .this.textSwitch();
                    }

                }
                );
            }
        }
        // Runs last, after views and click handlers are in place.
        init();
    }

}
