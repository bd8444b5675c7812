/*
 * Carries the outcome of a voucher operation: three Price totals plus the applied vouchers and
 * product promotions, so it can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order:
 * totalDiscounts, totalPrice, subTotal, then the voucher list, then the promotion list. That order
 * differs from the field declaration order, so a new field has to be added at the same position on
 * both sides.
 */
package net.galviza.client.ido.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Price;
import net.galviza.client.ido.data.model.ProductPromotions;
import net.galviza.client.ido.data.model.Voucher;

public class VoucherResponse  implements Parcelable {
    private Price totalDiscounts;
    private Price totalPrice;
    private Price subTotal;
    private ArrayList<ProductPromotions> appliedProductPromotions;
    private ArrayList<Voucher> appliedVouchers;

    public Price getTotalDiscounts() {
        return totalDiscounts;
    }

    public void setTotalDiscounts(Price totalDiscounts) {
        this.totalDiscounts = totalDiscounts;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Price totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ArrayList<Voucher> getAppliedVouchers() {
        return appliedVouchers;
    }

    public void setAppliedVouchers(ArrayList<Voucher> appliedVouchers) {
        this.appliedVouchers = appliedVouchers;
    }

    public Price getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Price subTotal) {
        this.subTotal = subTotal;
    }

    public ArrayList<ProductPromotions> getAppliedProductPromotions() {
        return appliedProductPromotions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each Price goes through writeParcelable, which records the class name before the fields,
        // so readParcelable on the other side can find Price's CREATOR; a null Price is written as
        // a null marker and read back as null.
        parcel.writeParcelable(this.totalDiscounts, i);
        parcel.writeParcelable(this.totalPrice, i);
        parcel.writeParcelable(this.subTotal, i);
        // writeTypedList writes a null list as a length of -1, which createTypedArrayList turns
        // back into null, so a missing list stays null instead of becoming empty.
        parcel.writeTypedList(this.appliedVouchers);
        parcel.writeTypedList(this.appliedProductPromotions);
    }

    /**
     * Leaves every field null until a setter is called.
     */
    public VoucherResponse(){}

    protected VoucherResponse(Parcel in){
        // Reads mirror writeToParcel exactly; reading the promotion list before the voucher list
        // would decode voucher bytes with the promotion CREATOR.
        this.totalDiscounts = in.readParcelable(Price.class.getClassLoader());
        this.totalPrice = in.readParcelable(Price.class.getClassLoader());
        this.subTotal = in.readParcelable(Price.class.getClassLoader());
        this.appliedVouchers = in.createTypedArrayList(Voucher.CREATOR);
        this.appliedProductPromotions = in.createTypedArrayList(ProductPromotions.CREATOR);
    }

    /**
     * Parcelable lookup point used by readParcelable and typed-list reads; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<VoucherResponse> CREATOR
            = new Parcelable.Creator<VoucherResponse>() {
        public VoucherResponse createFromParcel(Parcel in) {
            return new VoucherResponse(in);
        }

        public VoucherResponse[] newArray(int size) {
            return new VoucherResponse[size];
        }
    };

}
