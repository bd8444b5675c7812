package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Announcement;

public class AnnouncementResponse {

    private ArrayList<Announcement> results;

    public ArrayList<Announcement> getResults() {
        return results;
    }

}
