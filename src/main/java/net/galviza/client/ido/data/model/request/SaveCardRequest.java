/*
 * Immutable bundle of the data needed to save a card: reference number, card name, SMS code, phone
 * number, PNR, holder name, card number, expiry and email.
 */
package net.galviza.client.ido.data.model.request;

public class SaveCardRequest {

    private final String refNo;
    private final String cardName;
    private final String smsOtp;
    private final String gsmNo;
    private final String pnr;
    private final String cardHoldername;
    private final String cardNumber;
    private final String expireMonth;
    private final String expireYear;
    private final String email;

    /**
     * All ten parameters are Strings and are stored by position, so arguments passed in the wrong
     * order still compile.
     */
    public SaveCardRequest(String refNo, String cardName, String smsOtp, String gsmNo, String pnr, String cardHoldername, String cardNumber, String expireMonth, String expireYear, String email) {
        this.refNo = refNo;
        this.cardName = cardName;
        this.smsOtp = smsOtp;
        this.gsmNo = gsmNo;
        this.pnr = pnr;
        this.cardHoldername = cardHoldername;
        this.cardNumber = cardNumber;
        this.expireMonth = expireMonth;
        this.expireYear = expireYear;
        this.email = email;

    }

}
