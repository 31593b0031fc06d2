package helpers;

import android.app.Activity;

import br.com.melnedor.Caixa.domain.model.bean.homenativa.BannerIntercept;
import br.com.melnedor.Caixa.presentation.ui.BannerInterceptView;
import br.com.melnedor.Caixa.util.ExternalActions;

import viewmodel.HomeViewModel;

/**
 * Shows the home's intercept banner. Its link opens in the app (a page of the bank) or outside
 * (another address); a banner to see once is remembered as seen.
 */
public class BannerInterceptController {

    private final BannerIntercept banner;
    private final BannerInterceptView view;
    private final HomeViewModel viewModel;
    private final Activity activity;

    public BannerInterceptController(BannerIntercept banner, BannerInterceptView view, HomeViewModel viewModel, Activity activity) {
        this.banner = banner;
        this.view = view;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    public void show() {
        if (banner.isVisualisarSomenteUmaVez()) {
            viewModel.markBannerSeen(banner.getId());
        }
        view.show(banner.getImagemUrl(), this::open, view::hide);
    }

    private void open() {
        view.hide();
        String link = banner.getLinkUri().toString();
        if (banner.isUrlExterna()) {
            ExternalActions.openUrl(link, activity);
        } else {
            viewModel.getNavigator().goWebPage(link, "");
        }
    }
}
