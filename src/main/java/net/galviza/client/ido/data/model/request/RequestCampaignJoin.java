/*
 * Holds the choices for joining a campaign: email and SMS notification flags, a kvkk flag and the
 * campaign id. Getters and setters can change any field after construction.
 */
package net.galviza.client.ido.data.model.request;

public class RequestCampaignJoin {
    private Boolean emailNotification;
    private Boolean smsNotification;
    private Boolean kvkk;
    private String campaignId;

    /**
     * Boolean wrappers are stored as given, so any flag can be null as well as true or false.
     */
    public RequestCampaignJoin(Boolean emailNotification, Boolean smsNotification, Boolean kvkk, String campaignId) {
        this.emailNotification = emailNotification;
        this.smsNotification = smsNotification;
        this.kvkk = kvkk;
        this.campaignId = campaignId;
    }

    public Boolean getEmailNotification() {
        return emailNotification;
    }

    public void setEmailNotification(Boolean emailNotification) {
        this.emailNotification = emailNotification;
    }

    public Boolean getSmsNotification() {
        return smsNotification;
    }

    public void setSmsNotification(Boolean smsNotification) {
        this.smsNotification = smsNotification;
    }

    public Boolean getKvkk() {
        return kvkk;
    }

    public void setKvkk(Boolean kvkk) {
        this.kvkk = kvkk;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }
}
