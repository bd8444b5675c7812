/*
 * Gson-mapped price entry: amount starts at zero, and the JSON key time fills time.
 */
package net.galviza.client.ido.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VoyagePrice {
    public Double amount = 0d;

    @SerializedName("time")
    public String time;

    public Date date;

}
