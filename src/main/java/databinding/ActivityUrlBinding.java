package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import br.com.melnedor.Caixa.R;

/** The views of layout activity_url. */
public final class ActivityUrlBinding {

    private final View root;
    public final WebView webView;
    public final View loadingView;
    public final ViewGroup contentLayout;
    public final View appBar;
    public final Toolbar toolbar;

    private ActivityUrlBinding(View root) {
        this.root = root;
        webView = root.findViewById(R.id.webView);
        loadingView = root.findViewById(R.id.loadingView);
        contentLayout = root.findViewById(R.id.contentLayout);
        appBar = root.findViewById(R.id.appBar);
        toolbar = root.findViewById(R.id.toolbar);
    }

    public static ActivityUrlBinding inflate(LayoutInflater inflater) {
        return new ActivityUrlBinding(inflater.inflate(R.layout.activity_url, null, false));
    }

    public View getRoot() {
        return root;
    }
}
