package br.com.melnedor.Caixa.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.melnedor.Caixa.payments.domain.model.Payment;
import br.com.melnedor.Caixa.payments.domain.model.PixKey;
import org.junit.Test;

/** What a copied text is: a boleto (check digits right), a Pix code, a Pix key, or nothing. */
public class ClipboardRulesTest {

    private static Payment.PaymentType type(String text) {
        return Payment.build(text).getType();
    }

    @Test
    public void boletosAndPixCodes() {
        assertEquals(Payment.PaymentType.BOLETO_BANCARIO, type("10491.23456 67890.123457 67890.123457 2 99990000012345"));
        assertEquals(Payment.PaymentType.BOLETO_BANCARIO, type("10492999900000123451234567890123456789012345"));
        assertEquals(Payment.PaymentType.INVALIDO, type("10491.23456 67890.123457 67890.123457 3 99990000012345"));
        assertEquals(Payment.PaymentType.INVALIDO, type("10491.23456 67890.123458 67890.123457 2 99990000012345"));
        assertEquals(Payment.PaymentType.CONCESSIONARIA, type("836300000129 345678901231 456789012345 567890123456"));
        assertEquals(Payment.PaymentType.INVALIDO, type("836300000129 345678901231 456789012345 567890123457"));
        assertEquals(Payment.PaymentType.PIX, type("00020126360014BR.GOV.BCB.PIX0114+5561999999999520400005303986"));
    }

    @Test
    public void pixKeys() {
        assertEquals(PixKey.KeyType.CPF, PixKey.parse("123.456.789-09").getType());
        assertNull(PixKey.parse("123.456.789-08"));
        assertEquals(PixKey.KeyType.CNPJ, PixKey.parse("11.222.333/0001-81").getType());
        assertNull(PixKey.parse("11.111.111/1111-11"));
        assertEquals("+5561999998888", PixKey.parse("+55 (61) 99999-8888").getRepresentation());
        assertEquals(PixKey.KeyType.ALEATORIA, PixKey.parse("123e4567-e89b-12d3-a456-426614174000").getType());
        assertNull(PixKey.parse("bom dia"));
    }
}
