package br.com.melnedor.Caixa.domain.model.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;
import java.util.HashSet;

import br.com.melnedor.Caixa.domain.model.bean.homenativa.Conta;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.ContasResponse;
import br.com.melnedor.Caixa.domain.model.bean.homenativa.ItemMenuCategoria;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's beans: a user's identity, the persona of the accounts, a category's own parcel. */
@RunWith(RobolectricTestRunner.class)
public class BeansTest {

    @Test
    public void usersWhoseNamesDifferInCaseAreOne() {
        User upper = new User();
        upper.setName("JOAO.SOUZA");
        User lower = new User();
        lower.setName("joao.souza");
        assertEquals(1, new HashSet<>(Arrays.asList(upper, lower)).size());
    }

    @Test
    public void accountsWithNoneSelectedHaveTheDefaultPersona() throws Exception {
        ContasResponse accounts = new ContasResponse();
        assertEquals(1, accounts.getPersona());
        accounts.setContas(Arrays.asList(new Conta(new JSONObject("{cpf: '98765432100', agencia: '0001', tipo: '001',"
                + " conta: '00022222', nome: 'João Souza', selecionada: false, chaveRecurso: 'cr-joao-1'}"))));
        assertEquals(1, accounts.getPersona());
    }

    @Test
    public void categoryParcelKeepsItsSubmenus() throws Exception {
        ItemMenuCategoria category = new ItemMenuCategoria(new JSONObject("{id: 1, titulo: 'Pix', imagemSmartphone: '/img/pix.png',"
                + " submenus: [{id: 11, titulo: 'Transferir', itens: [{id: 111, idServico: 'pix', titulo: 'Com chave',"
                + " urlAplicacaoString: '/pix/chave', tiposContas: '1,2'}]}]}"));
        Parcel parcel = Parcel.obtain();
        category.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ItemMenuCategoria read = ItemMenuCategoria.CREATOR.createFromParcel(parcel);
        assertEquals("Transferir", read.getSubMenus().get(0).getTitulo());
        assertEquals("/pix/chave", read.getSubMenus().get(0).getItens().get(0).getPathUrl());
    }
}
