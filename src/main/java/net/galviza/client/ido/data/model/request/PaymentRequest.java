/*
 * Builds a card payment body. Every constructor sets the method to VIRTUAL_POS and threeDSecure to
 * true; they differ only in how paymentDetails is filled. The no-argument form sends no card
 * details. The five-argument form sends raw card fields. The seven-argument form also joins a
 * saved-card user key and token into one token string.
 */
package net.galviza.client.ido.data.model.request;

public class PaymentRequest {

    private final String paymentMethod;
    private final PaymentDetail paymentDetails;
    private final boolean threeDSecure;

    /**
     * paymentDetails stays null, so only the method and the 3-D Secure flag are set.
     */
    public PaymentRequest() {
        this.paymentMethod = "VIRTUAL_POS";
        this.threeDSecure = true;
        this.paymentDetails = null;
    }

    public PaymentRequest(String accountHolderName, String cardNumber, String expiryMonth, String expiryYear, String issueNumber) {
        this.paymentMethod = "VIRTUAL_POS";
        this.threeDSecure = true;
        this.paymentDetails = new PaymentDetail(accountHolderName, cardNumber, expiryMonth, expiryYear, issueNumber);
    }

    public PaymentRequest(String accountHolderName, String cardNumber, String expiryMonth, String expiryYear, String issueNumber, String cardUserKey, String cardToken) {
        this.paymentMethod = "VIRTUAL_POS";
        this.threeDSecure = true;
        this.paymentDetails = new PaymentDetail(accountHolderName, cardNumber, expiryMonth, expiryYear, issueNumber, cardUserKey, cardToken);
    }

    /**
     * Card fields grouped under paymentDetails; token starts as null and is set only by the
     * seven-argument constructor.
     */
    static class PaymentDetail {

        private final String accountHolderName;
        private final String cardNumber;
        private final String expiryMonth;
        private final String expiryYear;
        private final String issueNumber;
        /**
         * Stays null with the five-argument constructor.
         */
        private String token = null;

        public PaymentDetail(String accountHolderName, String cardNumber, String expiryMonth, String expiryYear, String issueNumber) {
            this.accountHolderName = accountHolderName;
            this.cardNumber = cardNumber;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.issueNumber = issueNumber;
        }

        /**
         * token becomes "" when either key is null or empty. Otherwise the two are joined with a
         * colon, for example user key "k1" and token "t9" give "k1:t9".
         */
        public PaymentDetail(String accountHolderName, String cardNumber, String expiryMonth, String expiryYear, String issueNumber, String cardUserKey, String cardToken) {
            this.accountHolderName = accountHolderName;
            this.cardNumber = cardNumber;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.issueNumber = issueNumber;

            if (cardUserKey == null || cardToken == null)
                token = "";
            else if (cardUserKey.equalsIgnoreCase("") || cardToken.equalsIgnoreCase(""))
                token = "";
            else
                this.token = cardUserKey + ":" + cardToken;

        }
    }
}
