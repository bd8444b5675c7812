package mivetra.android_wis;

public class WisInboxMesssage {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
