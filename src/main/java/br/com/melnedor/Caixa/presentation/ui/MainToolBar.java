/*
 * Toolbar container that inflates its layout through view binding and shows or hides four controls
 * (navigator, logo, share and exit buttons) according to a ToolBarMode. Callers pick a mode with
 * setMode, can reveal the share button afterwards, and attach a click listener to each button.
 */
package br.com.melnedor.Caixa.presentation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import databinding.ViewMainToolbarBinding;

public class MainToolBar extends FrameLayout {

    private static final String TAG = MainToolBar.class.getSimpleName();

    /**
     * setMode treats each loading variant the same as its plain counterpart.
     */
    public enum ToolBarMode {
        HOME,
        MAIN_NATIVE,
        MAIN_WEB,
        MAIN_WEB_LOADING,
        NATIVE,
        WEB,
        WEB_LOADING
    }

    private ViewMainToolbarBinding binding;

    public MainToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    private void inflateBinding() {
        // Attaching to this FrameLayout makes the inflated views its children; binding is non-null
        // once the constructor returns.
        this.binding = ViewMainToolbarBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setMode(ToolBarMode toolbarMode) {
        // Every mode hides the share button, so showShareButton must be called after setMode to
        // display it. HOME shows only the logo, MAIN_* adds exit, and NATIVE, WEB and WEB_LOADING
        // also show the navigator. A null mode throws NullPointerException.
        switch (toolbarMode) {
            case HOME:
                this.binding.navigatorButton.setVisibility(View.GONE);
                this.binding.logoView.setVisibility(View.VISIBLE);
                this.binding.shareButton.setVisibility(View.GONE);
                this.binding.exitButton.setVisibility(View.GONE);
                break;
            case MAIN_NATIVE:
            case MAIN_WEB:
            case MAIN_WEB_LOADING:
                this.binding.navigatorButton.setVisibility(View.GONE);
                this.binding.logoView.setVisibility(View.VISIBLE);
                this.binding.shareButton.setVisibility(View.GONE);
                this.binding.exitButton.setVisibility(View.VISIBLE);
                break;
            case NATIVE:
            case WEB:
            case WEB_LOADING:
                this.binding.navigatorButton.setVisibility(View.VISIBLE);
                this.binding.logoView.setVisibility(View.VISIBLE);
                this.binding.shareButton.setVisibility(View.GONE);
                this.binding.exitButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void hideShareButton() {
        this.binding.shareButton.setVisibility(View.GONE);
    }

    public void showShareButton() {
        this.binding.shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each setter replaces the button's previous listener, and passing null removes it.
     */
    public void setExitOnClickListner(OnClickListener listener) {
        this.binding.exitButton.setOnClickListener(listener);
    }

    public void setNavigatorOnClickListner(OnClickListener listener) {
        this.binding.navigatorButton.setOnClickListener(listener);
    }

    public void setShareOnClickListner(OnClickListener listener) {
        this.binding.shareButton.setOnClickListener(listener);
    }
}
