/*
 * Shows one banner image in an inflated layout and reports taps to a BannerViewListener. Either
 * bind overload loads the image of an Aviso or a BannerIntercept with Picasso and installs click
 * handlers. A tap on the image goes to onClickBanner, and a tap on the close icon or the root view
 * goes to onFechar. The listener stored by the last bind is shared by every handler, so no
 * callback fires before a bind has set one. exibir and ocultar switch visibility either at once or
 * through a fade lasting DURACAO_EXIBICAO.
 */
package br.com.melnedor.Caixa.ui;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.homenativa.Aviso;
import br.com.melnedor.Caixa.model.bean.homenativa.BannerIntercept;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_banner)
public class BannerView extends RelativeLayout {

    /**
     * Fade length in milliseconds passed to YoYo, shared by exibir and ocultar.
     */
    private final static long DURACAO_EXIBICAO = 300;

    private BannerViewListener listener;
    private BannerIntercept bannerIntercept;

    @ViewById
    ImageView imageBanner;
    @ViewById
    ImageView imageFechar;

    /**
     * Stored even when the Aviso is not a banner, so getAviso returns the last bound Aviso either
     * way.
     */
    private Aviso aviso;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void bind(final Aviso aviso, BannerViewListener listener){
        this.aviso = aviso;

        // For a non-banner Aviso nothing is loaded and no listener is stored, so taps reach a
        // listener only if an earlier bind set one.
        if(!aviso.isBanner()) return;

        Picasso.with(getContext()).load(aviso.getUrlImagem()).into(imageBanner);
        this.listener = listener;
        // Replaces the close-icon handler attached when the views were looked up; both handlers
        // end in fechar.
        imageFechar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fechar();
            }
        });
        imageBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerClick(aviso);
            }
        });
    }

    public void bind(final BannerIntercept bannerIntercept, BannerViewListener listener){
        this.bannerIntercept = bannerIntercept;

        Picasso.with(getContext()).load(bannerIntercept.getImagemUrl()).into(imageBanner);
        this.listener = listener;
        imageFechar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fechar();
            }
        });
        imageBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field rather than the parameter; right after this bind the two refer
                // to the same object.
                bannerClick(BannerView.this.bannerIntercept);
            }
        });
    }

    public Aviso getAviso() {
        return aviso;
    }

    private void bannerClick(final Aviso aviso) {

        if(listener != null){
            listener.onClickBanner(aviso);
        }
    }

    private void bannerClick(final BannerIntercept bannerIntercept){
        if(listener != null) listener.onClickBanner(bannerIntercept);
    }

    /**
     * Bound to the view with id rootView, so a tap outside the image also ends in fechar.
     */
    @Click
    void rootView(){
        fechar();
    }

    @Click
    void imageFechar(){
        fechar();
    }

    private void fechar(){
        // The listener stays null until a bind stores one; taps before then are dropped.
        if(listener != null){
            listener.onFechar();
        }
    }

    public void ocultar(boolean animar){
        if(!animar){
            setVisibility(GONE);

        }else{
            // GONE is set in onEnd so the view stays on screen while it fades; with animar false
            // it disappears at once.
            YoYo.with(Techniques.FadeOut)
                    .duration(DURACAO_EXIBICAO)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            setVisibility(GONE);
                        }
                    }).playOn(BannerView.this);
        }
    }

    public void exibir(boolean animar){

        if(!animar){
            setVisibility(VISIBLE);

        }else{
            // VISIBLE is set when the fade starts so the animation is seen instead of running on a
            // hidden view.
            YoYo.with(Techniques.FadeIn)
                    .duration(DURACAO_EXIBICAO)
                    .onStart(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            setVisibility(VISIBLE);
                        }
                    }).playOn(BannerView.this);
        }
    }

    /**
     * The two onClickBanner overloads let the host tell which kind of item was tapped.
     */
    public interface BannerViewListener{

        void onClickBanner(Aviso aviso);
        void onClickBanner(BannerIntercept bannerIntercept);
        void onFechar();

    }

}
