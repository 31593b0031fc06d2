package br.com.melnedor.Caixa.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.melnedor.Caixa.UrlActivity_;
import br.com.melnedor.Caixa.model.bean.BannerItem;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One image page per banner; a tap opens the banner's page.
 */
public class BannerPageAdapter extends PagerAdapter {

    private final Context context;
    private final List<BannerItem> banners;

    public BannerPageAdapter(Context context, List<BannerItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BannerItem banner = banners.get(position);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setContentDescription(banner.getUrl());
        Picasso.with(context).load(banner.getImageUrl()).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlActivity_.intent(context).url(banner.getUrl()).start();
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
