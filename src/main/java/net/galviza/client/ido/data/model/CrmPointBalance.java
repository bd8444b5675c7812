/*
 * Holds a user's point balance record with total, blocked amount and user id, all kept as unparsed
 * strings without setters.
 */
package net.galviza.client.ido.data.model;

public class CrmPointBalance {

    private String pk;
    private String totalamount;
    private String userid;
    private String totalblocked;

    public String getPk() {
        return pk;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getTotalblocked() {
        return totalblocked;
    }

    public String getUserid() {
        return userid;
    }
}
