package br.com.melnedor.Caixa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import br.com.melnedor.Caixa.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fragment subclass that inflates fragment_avisos_pager, binds its views and calls init(). Create it with
 * builder().
 */
public final class AvisosPagerFragment_
    extends AvisosPagerFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_avisos_pager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        viewPagerAvisos = null;
        circleIndicatorAvisos = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AvisosPagerFragment_.FragmentBuilder_ builder() {
        return new AvisosPagerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPagerAvisos = ((ViewPager) hasViews.internalFindViewById(R.id.viewPagerAvisos));
        circleIndicatorAvisos = ((CircleIndicator) hasViews.internalFindViewById(R.id.circleIndicatorAvisos));
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AvisosPagerFragment_.FragmentBuilder_, AvisosPagerFragment>
    {

        @Override
        public AvisosPagerFragment build() {
            AvisosPagerFragment_ fragment_ = new AvisosPagerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
