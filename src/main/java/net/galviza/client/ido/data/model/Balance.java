/*
 * Holds a balance record whose total, blocked amount, six-month and overall spending are kept as
 * unparsed strings. There are no setters, so instances are read-only from outside.
 */
package net.galviza.client.ido.data.model;

public class Balance {

    private String pk;

    private String totalamount;
    private String totalblocked;
    private String spentsixmonths;
    private String totalspent;

    public String getPk() {
        return pk;
    }

    public String getSpentsixmonths() {
        return spentsixmonths;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getTotalblocked() {
        return totalblocked;
    }

    public String getTotalspent() {
        return totalspent;
    }
}
