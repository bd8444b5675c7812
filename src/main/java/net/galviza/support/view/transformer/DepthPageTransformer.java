package net.galviza.support.view.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;
	private final boolean mReverseDrawingOrder;

	public DepthPageTransformer() {
		this(false);
	}

	public DepthPageTransformer(boolean reverseDrawingOrder) {
		mReverseDrawingOrder = reverseDrawingOrder;
	}

	@Override
	public void transformPage(@NonNull View view, float position) {
		boolean right = mReverseDrawingOrder
			? (position > 0.0f && position < 1.0f)
			: (position > -1.0F && position < 0.0F);

		if (right) {
			int pageWidth = view.getWidth();

			float translateX = -position * pageWidth;
			if (translateX > -pageWidth) {
				view.setTranslationX(translateX);
			} else {
				view.setTranslationX(0);
			}

			float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
		} else {
			view.setAlpha(1.0f);
			view.setTranslationX(0.0f);
			view.setScaleX(1);
			view.setScaleY(1);
		}
	}
}
