package mivetra.android_wis;

import android.graphics.Bitmap;

public interface Image {
    void getImage(Bitmap bitmap);
}
