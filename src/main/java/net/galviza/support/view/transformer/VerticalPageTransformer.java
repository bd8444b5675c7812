package net.galviza.support.view.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class VerticalPageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(@NonNull View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (position < -1) {
			view.setAlpha(0);
		} else if (position <= 1) {
			view.setAlpha(1);
			view.setTranslationX(pageWidth * -position);
			view.setTranslationY(pageHeight * position);
		} else {
			view.setAlpha(0);
		}
	}
}
