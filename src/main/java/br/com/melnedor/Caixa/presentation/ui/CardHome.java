/*
 * Card view that inflates a fixed home-card layout and then restyles it from custom XML
 * attributes. The constructor must inflate first, because applyAttributes writes into the child
 * views looked up in initViews. Each attribute read as 0 or null counts as unset and leaves the
 * layout's default in place.
 */
package br.com.melnedor.Caixa.presentation.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.Styleable;

public class CardHome extends CardView {

    private static final String TAG = CardHome.class.getSimpleName();

    ConstraintLayout layout;
    TextView actionText;
    ImageView symbolLeft, symbolRight, actionSymbol;

    public CardHome(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
        applyAttributes(context, attrs, 0);
    }

    /**
     * Infla a view
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_card_home, this);

        symbolLeft = findViewById(R.id.ivCardSymbol);
        symbolRight = findViewById(R.id.ivCardSymbolRigth);
        actionSymbol = findViewById(R.id.ivActionSymbol);
        actionText = findViewById(R.id.txtAction);
        layout = findViewById(R.id.cLayout);
    }

    /**
     * Modifica a view aplicando os valores setados no xml do card
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Without attributes, such as when the card is built in code with null, the inflated
        // layout stays as it is.
        if (attrs == null) {
            return;
        }

        // Lê os atributos
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.CardHome, defStyle, 0);

        // Indices are positions in Styleable.CardHome and must follow its attribute order: 0
        // background, 1 action symbol, 2 left symbol, 3 right symbol, 4 text, 5 text color, 6
        // font, 7 text size.
        int mTextviewSizePx = a.getDimensionPixelSize(7, 0);
        int mBgDrawableId = a.getResourceId(0, 0);
        int mCardLeftSymbolId = a.getResourceId(2, 0);
        int mCardRightSymbolId = a.getResourceId(3, 0);
        int mActionSymbolId = a.getResourceId(1, 0);
        String mCardText = a.getString(4);
        int mTextviewColor = a.getColor(5, 0);
        int mTextViewFontId = a.getResourceId(6, 0);
        // The values are already copied into locals, so the array is recycled before any view is
        // touched.
        a.recycle();

        // Modifica a view
        if (mBgDrawableId != 0) {
            layout.setBackgroundResource(mBgDrawableId);
        }
        if (mCardLeftSymbolId != 0) {
            symbolLeft.setVisibility(VISIBLE);
            symbolLeft.setImageResource(mCardLeftSymbolId);
        } else {
            // A missing side symbol is made INVISIBLE and so keeps its space, while a missing
            // action symbol below is GONE and collapses.
            symbolLeft.setVisibility(INVISIBLE);
        }
        if (mCardRightSymbolId != 0) {
            symbolRight.setVisibility(VISIBLE);
            symbolRight.setImageResource(mCardRightSymbolId);
        } else {
            symbolRight.setVisibility(INVISIBLE);
        }
        if (mActionSymbolId != 0) {
            actionSymbol.setVisibility(VISIBLE);
            actionSymbol.setImageResource(mActionSymbolId);
        } else {
            actionSymbol.setVisibility(GONE);
        }
        if (mCardText != null) {
            actionText.setText(mCardText);
        }
        if (mTextviewSizePx != 0) {
            // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX avoids scaling a
            // second time; 16sp at a scale of 2 arrives as 32 px.
            actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextviewSizePx);
        }
        // A color of 0, fully transparent, counts as unset, so transparent text cannot be set
        // through this attribute.
        if (mTextviewColor != 0) {
            actionText.setTextColor(mTextviewColor);
        }
        if (mTextViewFontId != 0) {
            try {
                Typeface typefaceFrom = ResourcesCompat.getFont(getContext(), mTextViewFontId);
                actionText.setTypeface(typefaceFrom);
            } catch (Exception e) {
                // fonte não carregada: mantém a fonte padrão
            }
        }
    }
}
