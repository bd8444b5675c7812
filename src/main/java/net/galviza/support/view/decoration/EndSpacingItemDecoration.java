package net.galviza.support.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int mSpacing;

	public EndSpacingItemDecoration(int spacing) {
		mSpacing = spacing;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect,
		@NonNull View view,
		@NonNull RecyclerView parent,
		@NonNull RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		int count = state.getItemCount();
		int pos = parent.getChildAdapterPosition(view);
		boolean end = pos == count - 1;

		if (!end) {
			int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
			if (orientation == LinearLayoutManager.HORIZONTAL) {
				outRect.right = mSpacing;
			} else {
				outRect.bottom = mSpacing;
			}
		}
	}
}
