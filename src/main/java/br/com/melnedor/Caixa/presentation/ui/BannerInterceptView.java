package br.com.melnedor.Caixa.presentation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.melnedor.Caixa.R;

import com.squareup.picasso.Picasso;

/** A banner over the whole home: its image opens it, the close button hides it. */
public class BannerInterceptView extends FrameLayout {

    private final ImageView image;

    public BannerInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_banner_intercept, this, true);
        setBackgroundColor(0x99000000);
        image = findViewById(R.id.imageBannerIntercept);
    }

    public void show(String imageUrl, Runnable onOpen, Runnable onClose) {
        Picasso.with(getContext()).load(imageUrl).into(image);
        image.setOnClickListener(v -> onOpen.run());
        findViewById(R.id.buttonCloseIntercept).setOnClickListener(v -> onClose.run());
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
