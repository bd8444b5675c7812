package net.galviza.support.view.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {
	private static class Target {
		final int resource;
		float enter = 1;
		float exit = 1;

		Target(int resource, float enter, float exit) {
			this.resource = resource;
			this.enter = enter;
			this.exit = exit;
		}

		boolean isValid() {
			return enter != 0 && exit != 0 && resource != 0;
		}
	}

	private final List<Target> mTargets;

	public ParallaxPageTransformer() {
		mTargets = new ArrayList<>();
	}

	public ParallaxPageTransformer(List<Target> targets) {
		mTargets = targets;
	}

	public ParallaxPageTransformer addTarget(int resource, float enter, float exit) {
		if (mTargets != null) {
			mTargets.add(new Target(resource, enter, exit));
		}
		return this;
	}

	@Override
	public void transformPage(@NonNull View view, float position) {
		int pageWidth = view.getWidth();

		if (position < -1 || position > 1)
			view.setAlpha(1);
		else {
			if (mTargets == null)
				view.setAlpha(1);
			else {
				boolean right = position > 0;

				for (Target target : mTargets) {
					apply(view, position, pageWidth, target, right);
				}
			}
		}
	}

	private void apply(View view, float position, int pageWidth, Target target, boolean right) {
		View v = view.findViewById(target.resource);
		if (target.isValid() && v != null) {
			if (right)
				v.setTranslationX(-position * (pageWidth / target.enter));
			else
				v.setTranslationX(-position * (pageWidth / target.exit));
		}
	}
}
