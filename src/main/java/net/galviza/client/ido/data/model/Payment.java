/*
 * What the payment screen hands on to the success, error and card-save screens: amount, channel,
 * the card as entered (masked and full number, owner, expiry as "month/year"), the server's
 * browser data, and the order number or result code. Lives only on the device.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.galviza.client.ido.data.model.response.BrowserData;

public class Payment implements Parcelable {

    private double amount;
    private String paymentChannel;
    private String cardOwner;
    private String creditCardNumber;
    private String creditCardNumberFull;
    private String expiryDate;
    private BrowserData browserData;
    private String result;
    private String orderNumber;

    public Payment() {
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getCardOwner() {
        return cardOwner;
    }

    public void setCardOwner(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getCreditCardNumberFull() {
        return creditCardNumberFull;
    }

    public void setCreditCardNumberFull(String creditCardNumberFull) {
        this.creditCardNumberFull = creditCardNumberFull;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /** The part of expiryDate before '/', or null without an expiry date. */
    public String getExpiryMonth() {
        return expiryDate == null ? null : expiryDate.split("/")[0];
    }

    /** The part of expiryDate after '/', or null without one. */
    public String getExpiryYear() {
        if (expiryDate == null) return null;
        String[] parts = expiryDate.split("/");
        return parts.length > 1 ? parts[1] : null;
    }

    public BrowserData getBrowserData() {
        return browserData;
    }

    public void setBrowserData(BrowserData browserData) {
        this.browserData = browserData;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        dest.writeString(this.paymentChannel);
        dest.writeString(this.cardOwner);
        dest.writeString(this.creditCardNumber);
        dest.writeString(this.creditCardNumberFull);
        dest.writeString(this.expiryDate);
        dest.writeParcelable(this.browserData, flags);
        dest.writeString(this.result);
        dest.writeString(this.orderNumber);
    }

    protected Payment(Parcel in) {
        this.amount = in.readDouble();
        this.paymentChannel = in.readString();
        this.cardOwner = in.readString();
        this.creditCardNumber = in.readString();
        this.creditCardNumberFull = in.readString();
        this.expiryDate = in.readString();
        this.browserData = in.readParcelable(BrowserData.class.getClassLoader());
        this.result = in.readString();
        this.orderNumber = in.readString();
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
