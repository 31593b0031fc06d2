package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import br.com.melnedor.Caixa.R;

/** The views of layout home_notification. */
public final class HomeNotificationBinding {

    private final View root;
    public final TextView title;
    public final TextView message;
    public final Button positiveButton;
    public final Button negativeButton;
    public final View closeButton;

    private HomeNotificationBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        message = root.findViewById(R.id.message);
        positiveButton = root.findViewById(R.id.positiveButton);
        negativeButton = root.findViewById(R.id.negativeButton);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public static HomeNotificationBinding inflate(LayoutInflater inflater) {
        return new HomeNotificationBinding(inflater.inflate(R.layout.home_notification, null, false));
    }

    public View getRoot() {
        return root;
    }
}
