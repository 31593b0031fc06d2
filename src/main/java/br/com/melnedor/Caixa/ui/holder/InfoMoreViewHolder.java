/*
 * Shows a MoreInfo as a button that expands or collapses its information text, swapping the button
 * text and arrow icon on each tap.
 */
package br.com.melnedor.Caixa.ui.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;
import br.com.melnedor.Caixa.model.bean.IBean;
import br.com.melnedor.Caixa.domain.model.bean.nsgd.MoreInfo;

public class InfoMoreViewHolder extends INSGFViewHolder {

    private Button btnShowMore;
    private TextView labelInformation;

    public InfoMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        btnShowMore = itemView.findViewById(R.id.btn_show_more);
        labelInformation = itemView.findViewById(R.id.label_more);
    }

    @Override
    public void bind(final IBean bean) {
        // Final so that the click listener below can read the button texts of this item.
        final MoreInfo moreInfo = (MoreInfo) bean;
        btnShowMore.setText(moreInfo.getButtonMore());
        labelInformation.setText(moreInfo.getInformation());
        // A recycled holder may have been left expanded: it starts as a new one, collapsed.
        labelInformation.setVisibility(View.GONE);
        // Clears any arrow left from an earlier item; only the click handler sets the arrow, so
        // the button has no icon until the first tap.
        btnShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        btnShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label's visibility is the only toggle state; e.g. the first tap after bind
                // finds it GONE, shows it, and switches to the buttonLess text and the expand-less
                // arrow.
                if (labelInformation.getVisibility() == View.VISIBLE) {
                    labelInformation.setVisibility(View.GONE);
                    btnShowMore.setText(moreInfo.getButtonMore());
                    // The arrow goes in the fourth, bottom position, so it appears below the
                    // button text.
                    btnShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, itemView.getContext().getResources().getDrawable(R.drawable.ic_expand_more));
                } else {
                    labelInformation.setVisibility(View.VISIBLE);
                    btnShowMore.setText(moreInfo.getButtonLess());
                    btnShowMore.setCompoundDrawablesWithIntrinsicBounds(null, null, null, itemView.getContext().getResources().getDrawable(R.drawable.ic_expand_less));
                }
            }
        });
    }
}
