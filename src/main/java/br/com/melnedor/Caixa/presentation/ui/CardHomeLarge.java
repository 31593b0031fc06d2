/*
 * Larger home card built on ConstraintLayout: it inflates its own layout, then fills in the
 * symbol, title and description from custom XML attributes, skipping any that are unset.
 */
package br.com.melnedor.Caixa.presentation.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.Styleable;

public class CardHomeLarge extends ConstraintLayout {

    private static final String TAG = CardHomeLarge.class.getSimpleName();

    TextView titleView, descriptionView;
    ImageView symbolView;

    public CardHomeLarge(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        applyAttributes(context, attrs, 0);
    }

    /**
     * Infla a view
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_card_home_large, this);

        titleView = findViewById(R.id.tvTitle);
        descriptionView = findViewById(R.id.tvDescription);
        symbolView = findViewById(R.id.ivSymbolCard);
    }

    /**
     * Modifica a view aplicando os valores setados no xml do card
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }

        // Lê os atributos
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.CardHomeLarge, defStyle, 0);

        // Indices follow the order of Styleable.CardHomeLarge: 0 symbol image, 1 description, 2
        // title.
        int mSymbolImage = a.getResourceId(0, 0);
        String mCardDesc = a.getString(1);
        String mCardTitle = a.getString(2);
        a.recycle();

        // Modifica a view
        if (mSymbolImage != 0) {
            symbolView.setImageResource(mSymbolImage);
        }
        if (mCardTitle != null) {
            titleView.setText(mCardTitle);
        }
        if (mCardDesc != null) {
            descriptionView.setText(mCardDesc);
        }
    }

}
