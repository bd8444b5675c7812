/*
 * Plain holder for one seat's layout level, seat number, status and segment, all strings. The
 * constructor sets them and the setters can change them, with no parsing or checks.
 */
package net.galviza.client.ido.data.model;

public class VoyageSeating {
    private String levelLayout, seatNo, seatStatus, segment;

    /**
     * All four arguments are Strings, so callers must keep the order levelLayout, seatNo,
     * seatStatus, segment.
     */
    public VoyageSeating(String levelLayout, String seatNo, String seatStatus, String segment) {
        this.levelLayout = levelLayout;
        this.seatNo = seatNo;
        this.seatStatus = seatStatus;
        this.segment = segment;
    }

    public String getLevelLayout() {
        return levelLayout;
    }

    public void setLevelLayout(String levelLayout) {
        this.levelLayout = levelLayout;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }


}
