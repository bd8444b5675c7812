/*
 * A promotion applied to the cart, as a voucher response lists them; only its description is
 * shown.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductPromotions implements Parcelable {

    private Promotion promotion;

    public Promotion getPromotion() {
        return promotion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.promotion, flags);
    }

    public ProductPromotions() {
    }

    protected ProductPromotions(Parcel in) {
        this.promotion = in.readParcelable(Promotion.class.getClassLoader());
    }

    public static final Creator<ProductPromotions> CREATOR = new Creator<ProductPromotions>() {
        @Override
        public ProductPromotions createFromParcel(Parcel source) {
            return new ProductPromotions(source);
        }

        @Override
        public ProductPromotions[] newArray(int size) {
            return new ProductPromotions[size];
        }
    };

    public static class Promotion implements Parcelable {

        private String description;

        public String getDescription() {
            return description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.description);
        }

        public Promotion() {
        }

        protected Promotion(Parcel in) {
            this.description = in.readString();
        }

        public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
            @Override
            public Promotion createFromParcel(Parcel source) {
                return new Promotion(source);
            }

            @Override
            public Promotion[] newArray(int size) {
                return new Promotion[size];
            }
        };
    }
}
