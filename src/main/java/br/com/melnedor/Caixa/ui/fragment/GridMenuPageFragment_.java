package br.com.melnedor.Caixa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.melnedor.Caixa.ui.ItemMenuGridView;

import br.com.melnedor.Caixa.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fragment subclass that inflates fragment_grid_menu_page, binds its views and calls init(). Create it with
 * builder().
 */
public final class GridMenuPageFragment_
    extends GridMenuPageFragment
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
            contentView_ = inflater.inflate(R.layout.fragment_grid_menu_page, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        itemMenu1 = null;
        itemMenu2 = null;
        itemMenu3 = null;
        itemMenu4 = null;
        itemMenu5 = null;
        itemMenu6 = null;
        itemMenu7 = null;
        itemMenu8 = null;
        itemMenu9 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GridMenuPageFragment_.FragmentBuilder_ builder() {
        return new GridMenuPageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        itemMenu1 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu1));
        itemMenu2 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu2));
        itemMenu3 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu3));
        itemMenu4 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu4));
        itemMenu5 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu5));
        itemMenu6 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu6));
        itemMenu7 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu7));
        itemMenu8 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu8));
        itemMenu9 = ((ItemMenuGridView) hasViews.internalFindViewById(R.id.itemMenu9));
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GridMenuPageFragment_.FragmentBuilder_, GridMenuPageFragment>
    {

        @Override
        public GridMenuPageFragment build() {
            GridMenuPageFragment_ fragment_ = new GridMenuPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
