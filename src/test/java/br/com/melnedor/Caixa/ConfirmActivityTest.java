package br.com.melnedor.Caixa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import br.com.melnedor.Caixa.beans.ConfirmItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfirmActivityTest {

    @Test
    public void confirmReturnsTheKeptToken() {
        ConfirmActivity activity = start("{\"Valor\":\"R$ 10,00\",\"tr\":\"Autorizar pagamento\",\"tk\":\"48213\",\"Destino\":\"Conta 0001\"}", "");
        assertEquals("Autorizar pagamento", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListView list = activity.findViewById(R.id.lista);
        assertEquals(2, list.getCount());
        assertEquals("R$ 10,00", ((ConfirmItem) list.getItemAtPosition(0)).getTitle());
        assertEquals("Destino", ((ConfirmItem) list.getItemAtPosition(1)).getSubTitle());
        assertEquals("Conta 0001", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.btn_confirmar).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("OK", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals("48213", shadowOf(activity).getResultIntent().getStringExtra("qrCodeA"));
    }

    @Test
    public void titlesRowsAndCancel() {
        ConfirmActivity activity = start("{\" Nome \":\"Maria\"}", null);
        assertEquals("Inclusão de dispositivo 1º passo.", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Nome", ((ConfirmItem) ((ListView) activity.findViewById(R.id.lista)).getItemAtPosition(0)).getSubTitle());
        activity.findViewById(R.id.btn_cancelar).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("CANCEL", shadowOf(activity).getResultIntent().getStringExtra("result"));

        activity = start("not json", "Titulo dado");
        assertEquals("Titulo dado", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lista)).getCount());
        activity.findViewById(R.id.btn_confirmar).performClick();
        assertNull(shadowOf(activity).getResultIntent().getStringExtra("qrCodeA"));
    }

    private static ConfirmActivity start(String itemBase, String titulo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class).putExtra("itemBase", itemBase);
        if (titulo != null) intent.putExtra("titulo", titulo);
        return Robolectric.buildActivity(ConfirmActivity.class, intent).setup().get();
    }
}
