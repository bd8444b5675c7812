/*
 * Carries a list of vouchers, exposed only through getVouchers, with no setter and no filtering.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Voucher;

public class HistoryResponse {

    private ArrayList<Voucher> vouchers;

    public ArrayList<Voucher> getVouchers() {
        return vouchers;
    }

}
