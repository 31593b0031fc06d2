/*
 * Toggle that keeps two SwitchCompat views, a left and a right one, in one shared checked state,
 * with a label that flips them when tapped. setSwitchSide chooses which switch is visible. The
 * shared change listener copies each change onto the other switch, notifies the optional
 * CheckListener and recolors the label. Because of that copying, reading the right switch and
 * writing the left one both reflect the same state.
 */
package br.com.melnedor.Caixa.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.melnedor.Caixa.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_myswitch)
public class MySwitch extends LinearLayout {

    public static final int SWITCH_DIREITO = 1;
    public static final int SWITCH_ESQUERDO = 2;

    @ViewById
    SwitchCompat switchEsquerdo;

    @ViewById
    SwitchCompat switchDireito;

    @ViewById
    TextView textSwitch;

    private CheckListener checkListener;

    public MySwitch(Context context) {
        super(context);
    }

    public MySwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void init() {
        switchEsquerdo.setOnCheckedChangeListener(changeListener);
        switchDireito.setOnCheckedChangeListener(changeListener);
    }

    public void setText(int stringId) {
        textSwitch.setText(stringId);
    }

    /**
     * Any value other than SWITCH_ESQUERDO, whether SWITCH_DIREITO or an unknown number, shows the
     * right switch.
     */
    public void setSwitchSide(int side) {
        if (side == SWITCH_ESQUERDO) {
            switchEsquerdo.setVisibility(VISIBLE);
            switchDireito.setVisibility(GONE);
        } else {
            switchEsquerdo.setVisibility(GONE);
            switchDireito.setVisibility(VISIBLE);
        }
    }

    private final CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CompoundButton outroSwitch;
            if (buttonView == switchEsquerdo) {
                outroSwitch = switchDireito;
            } else {
                outroSwitch = switchEsquerdo;
            }

            // Detaching the partner's listener before setChecked stops the copied change from
            // re-entering this listener, which would notify checkListener twice. It is reattached
            // at the end.
            outroSwitch.setOnCheckedChangeListener(null);
            outroSwitch.setChecked(isChecked);

            if (checkListener != null) {
                checkListener.onCheckChange(isChecked);
            }

            // The label turns white when checked and colorSoftWhite when unchecked.
            textSwitch.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.colorSoftWhite));

            outroSwitch.setOnCheckedChangeListener(changeListener);
        }
    };

    /**
     * Reading the right switch works whichever side is visible, because the listener copies every
     * change onto it.
     */
    public boolean isChecked() {
        return switchDireito.isChecked();
    }

    /**
     * Writing the left switch fires the listener only if the state actually changes, and the
     * listener then copies the new state onto the right one.
     */
    public void setChecked(boolean checked) {
        switchEsquerdo.setChecked(checked);
    }

    @Click
    void textSwitch() {
        // Toggles the current state. Setting the left switch to the opposite of the right one
        // always counts as a change, so the listener runs.
        setChecked(!isChecked());
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface CheckListener {
        void onCheckChange(boolean checked);
    }
}
