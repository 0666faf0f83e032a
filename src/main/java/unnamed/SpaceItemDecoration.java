package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces a list's rows: each row gets the margin on its sides and below; the columns share it. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int columns;
    public final int space;

    public SpaceItemDecoration(Context context, int columns, int spaceDp) {
        this.columns = columns;
        // Converts dp to pixels, truncated: 5 dp at density 1.5 gives 7.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two inner halves meet, so gaps between columns equal space; with one column both sides
        // get the full space.
        int column = parent.getChildAdapterPosition(view) % columns;
        outRect.set(column == 0 ? space : space / 2, 0, column == columns - 1 ? space : space / 2, space);
    }
}
