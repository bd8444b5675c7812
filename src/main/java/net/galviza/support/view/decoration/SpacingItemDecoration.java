package net.galviza.support.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int mSpacing;

	public SpacingItemDecoration(int spacing) {
		mSpacing = spacing / 2;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect,
		@NonNull View view,
		@NonNull RecyclerView parent,
		@NonNull RecyclerView.State state) {
		if (parent.getPaddingLeft() != mSpacing) {
			parent.setPadding(mSpacing, mSpacing, mSpacing, mSpacing);
			parent.setClipToPadding(false);
		}

		outRect.top = mSpacing;
		outRect.bottom = mSpacing;
		outRect.left = mSpacing;
		outRect.right = mSpacing;
	}
}
