/*
 * Pages through a list of notices in a ViewPager, one AvisoPageFragment per notice, and keeps a
 * dot indicator in step with it. bind stores the list and init wires up the pager, the indicator
 * and the adapter. Whichever of the two runs second calls notifyDataSetChanged, and the adapter
 * reads the stored list on every count and page request.
 */
package br.com.melnedor.Caixa.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_avisos_pager)
public class AvisosPagerFragment extends Fragment {

    @ViewById
    ViewPager viewPagerAvisos;

    @ViewById
    CircleIndicator circleIndicatorAvisos;

    private AvisosAdapter avisosAdapter;
    private List<Aviso> avisos;

    @AfterViews
    protected void init() {

        // The pages live in this fragment's child manager, so they go and come back with it.
        avisosAdapter = new AvisosAdapter(getChildFragmentManager());

        viewPagerAvisos.setAdapter(avisosAdapter);

        circleIndicatorAvisos.setViewPager(viewPagerAvisos);
        // With this observer, the indicator redraws its dots when a new list changes the page
        // count.
        avisosAdapter.registerDataSetObserver(circleIndicatorAvisos.getDataSetObserver());

        if ( avisos == null ) {
            return;
        }

        atualizarViewPager();
    }

    private void atualizarViewPager() {
        // bind can arrive before init has created the adapter, and init then refreshes the pager
        // itself.
        if ( avisosAdapter == null ) {
            return;
        }

        avisosAdapter.notifyDataSetChanged();

    }


    public void bind(List<Aviso> avisos) {
        // The list is kept by reference and read by the adapter only when it needs a count or a
        // page.
        this.avisos = avisos;

        if ( viewPagerAvisos == null ) {
            return;
        }
        atualizarViewPager();

    }

    private class AvisosAdapter extends FragmentStatePagerAdapter {

        AvisosAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // The page is built before it is attached, so its bind only stores the notice, and the
            // page draws it in its own init.
            AvisoPageFragment fragment = AvisoPageFragment_.builder().build();
            fragment.bind(avisos.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            // The pager has zero pages until bind supplies a list.
            if ( avisos == null ) {
                return 0;
            }
            return avisos.size();
        }

        @Override
        public int getItemPosition(Object item) {
            // POSITION_NONE rebuilds every page on notifyDataSetChanged, so a new list replaces
            // the notices shown.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
