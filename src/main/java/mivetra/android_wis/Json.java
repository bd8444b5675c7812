package mivetra.android_wis;

import org.json.JSONObject;

public interface  Json {
    void getData(JSONObject response);
}
