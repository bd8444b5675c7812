package net.galviza.support.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private final int mSpanCount;
	private final int mSpacing;
	private final boolean mIncludingEdge;

	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includingEdge) {
		mSpanCount = spanCount;
		mSpacing = spacing;
		mIncludingEdge = includingEdge;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect,
		@NonNull View view,
		@NonNull RecyclerView parent,
		@NonNull RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int column = position % mSpanCount;

		if (mIncludingEdge) {
			outRect.left = mSpacing - column * mSpacing / mSpanCount;
			outRect.right = (column + 1) * mSpacing / mSpanCount;

			if (position < mSpanCount)
				outRect.top = mSpacing;

			outRect.bottom = mSpacing;
		} else {
			outRect.left = column * mSpacing / mSpanCount;
			outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;

			if (position >= mSpanCount)
				outRect.top = mSpacing;
		}
	}
}
