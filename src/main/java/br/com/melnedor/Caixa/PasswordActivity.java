/*
 * Screen with a toolbar whose up button acts as back, a create-user button that opens the adesao
 * URL from CaixaBO in UrlActivity, and a banner pager. The banners load on a named background task
 * whenever the activity resumes with no adapter yet. The results are then shown on the UI thread.
 * That task is cancelled before each reload and again in onDestroy, where the pager's auto-scroll
 * is also stopped.
 */
package br.com.melnedor.Caixa;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.melnedor.Caixa.adapters.BannerPageAdapter;
import br.com.melnedor.Caixa.model.BO.BannerBO;
import br.com.melnedor.Caixa.model.BO.CaixaBO;
import br.com.melnedor.Caixa.model.bean.BannerItem;
import br.com.melnedor.Caixa.util.AutoHeightViewPager;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_password)
public class PasswordActivity extends BaseFontActivity
{
    private static final String BANNER_BACKGROUND = "loadBanners";
    
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.drawer_layout)
    DrawerLayout drawer;
    @ViewById(R.id.bannerContainer)
    View bannerContainer;
    @ViewById(R.id.banner)
    AutoHeightViewPager bannerPager;
    @ViewById(R.id.indicator)
    CircleIndicator indicator;

    @Bean
    CaixaBO caixaBO;
    @Bean
    BannerBO bannerBO;
    
    @AfterViews
    void onAfterViews()
    {
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    
    @Click(R.id.create_user_button)
    void onCreateUserBtnClick() {
        UrlActivity_.intent(this).url(caixaBO.getAdesao()).start();
    }

    /**
     * Fetches on a worker thread and hands the list to postBanners, which touches views on the UI
     * thread.
     */
    @Background(id = BANNER_BACKGROUND)
    void loadBanners()
    {
        List<BannerItem> items = bannerBO.getBanners();
        postBanners(items);
    }

    @UiThread
    void postBanners(List<BannerItem> items)
    {
        // A null or empty list leaves the banner container and pager exactly as they were.
        if(items != null && items.size() > 0)
        {
            // Looping, auto-scroll and the dot indicator all depend on having more than one
            // banner: 3 items give true, so the pager loops and the dots show; 1 item gives false,
            // so it stays still and the indicator is GONE.
            boolean infinitLoop = items.size() > 1;
            bannerPager.setBoundaryLooping(infinitLoop);
            bannerContainer.setVisibility(View.VISIBLE);
            BannerPageAdapter adapter = new BannerPageAdapter(this, items);
            bannerPager.setAdapter(adapter);
            // The indicator is attached only after the adapter is set, so it can read the page
            // count.
            indicator.setViewPager(bannerPager);
            bannerPager.setAutoMode(infinitLoop);
            indicator.setVisibility( infinitLoop ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling with interruption stops a load still running, so postBanners is not reached
        // after the activity is gone.
        BackgroundExecutor.cancelAll(BANNER_BACKGROUND, true);
        bannerPager.setAutoMode(false);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // The adapter is still null until a load has posted a non-empty list, so each resume
        // retries until banners appear; any earlier task is cancelled first so two loads never
        // race.
        if(bannerPager.getAdapter() == null)
        {
            BackgroundExecutor.cancelAll(BANNER_BACKGROUND, true);
            loadBanners();
        }
    }
    
}
