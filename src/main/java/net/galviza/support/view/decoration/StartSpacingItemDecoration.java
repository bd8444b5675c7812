package net.galviza.support.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StartSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int mSpacing;

	public StartSpacingItemDecoration(int spacing) {
		mSpacing = spacing;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect,
		@NonNull View view,
		@NonNull RecyclerView parent,
		@NonNull RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		int pos = parent.getChildAdapterPosition(view);
		boolean start = pos == 0;

		if (!start) {
			int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
			if (orientation == LinearLayoutManager.HORIZONTAL) {
				outRect.left = mSpacing;
			} else if (orientation == LinearLayoutManager.VERTICAL) {
				outRect.top = mSpacing;
			}
		}
	}
}
