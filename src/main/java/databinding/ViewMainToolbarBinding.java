package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import br.com.melnedor.Caixa.R;

/** The views of layout view_main_toolbar. */
public final class ViewMainToolbarBinding {

    private final View root;
    public final View navigatorButton;
    public final View logoView;
    public final View shareButton;
    public final View exitButton;

    private ViewMainToolbarBinding(View root) {
        this.root = root;
        navigatorButton = root.findViewById(R.id.navigatorButton);
        logoView = root.findViewById(R.id.logoView);
        shareButton = root.findViewById(R.id.shareButton);
        exitButton = root.findViewById(R.id.exitButton);
    }

    public static ViewMainToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_main_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewMainToolbarBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
