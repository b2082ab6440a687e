/*
 * Small stand-in for the StickyGridHeaders library, which no package registry serves. Headers are
 * shown above their groups as full-width rows; they scroll with the grid (no sticky drawing).
 */
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.Arrays;

/**
 * GridView showing a StickyGridHeadersBaseAdapter's headers above their groups.
 * <p>
 * The adapter is wrapped so that the grid's cells are, for each header in turn: the header in the
 * first column of a new row, empty filler cells for the rest of that row, the group's items, then
 * filler cells up to the end of the group's last row. For example, with 2 columns and groups of 3
 * and 1 items the grid positions are: 0 header 0, 1 filler, 2-4 items 0-2, 5 filler, 6 header 1,
 * 7 filler, 8 item 3, 9 filler. Headers and fillers are disabled; after layout each header is
 * stretched across the whole row. Click listeners receive the adapter's own item position.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * Set by setNumColumns, which GridView's constructor calls with the layout attribute, so these
     * fields get no initializer (it would run after the super constructor and erase the value).
     */
    private int requestedColumns;
    private HeadersAdapter headersAdapter;
    private boolean areHeadersSticky;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stored: headers scroll with their groups.
     */
    public void setAreHeadersSticky(boolean sticky) {
        this.areHeadersSticky = sticky;
    }

    /**
     * A StickyGridHeadersBaseAdapter is wrapped to show its headers; any other adapter is used as
     * it is.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyGridHeadersBaseAdapter) {
            headersAdapter = new HeadersAdapter((StickyGridHeadersBaseAdapter) adapter, columnCount());
            super.setAdapter(headersAdapter);
        } else {
            headersAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /**
     * The listener is called only for item cells, with the wrapped adapter's item position and
     * id, and the clicked cell's view.
     */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (headersAdapter == null) {
                    listener.onItemClick(parent, view, position, id);
                } else if (headersAdapter.isItem(position)) {
                    int item = headersAdapter.toItemPosition(position);
                    listener.onItemClick(parent, view, item, headersAdapter.delegate.getItemId(item));
                }
            }
        });
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        requestedColumns = numColumns;
        if (headersAdapter != null) {
            headersAdapter.setColumns(columnCount());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is known only once the grid is measured.
        if (headersAdapter != null && requestedColumns <= 0) {
            headersAdapter.setColumns(columnCount());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHeaders(true);
    }

    /**
     * Rows added while scrolling are not laid out through onLayout, so their headers are
     * stretched here before drawing.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        layoutHeaders(false);
        super.dispatchDraw(canvas);
    }

    private int columnCount() {
        if (requestedColumns > 0) {
            return requestedColumns;
        }
        return Math.max(1, getNumColumns());
    }

    /**
     * Lays each visible header across the whole inner width, from the left padding. Unless forced,
     * headers already in place are left alone.
     */
    private void layoutHeaders(boolean force) {
        if (headersAdapter == null) {
            return;
        }
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (headersAdapter.isHeader(first + i)) {
                View header = getChildAt(i);
                if (force || header.getLeft() != left || header.getWidth() != width) {
                    measureHeader(header);
                    int top = header.getTop();
                    header.layout(left, top, left + header.getMeasuredWidth(), top + header.getMeasuredHeight());
                }
            }
        }
    }

    private void measureHeader(View header) {
        int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    /**
     * Empty disabled cell. It takes the height of the header or item before it in its row, since
     * GridView places the next row below the last cell of a row.
     */
    private class FillerView extends View {

        private View reference;
        private boolean referenceIsHeader;

        FillerView(Context context) {
            super(context);
        }

        void setReference(View reference, boolean isHeader) {
            this.reference = reference;
            this.referenceIsHeader = isHeader;
            forceLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (reference != null) {
                if (referenceIsHeader) {
                    // The header will span the row, so its height is the one at full width.
                    measureHeader(reference);
                }
                height = reference.getMeasuredHeight();
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /**
     * Lays the wrapped adapter's headers, items and filler cells out in grid positions.
     */
    private class HeadersAdapter extends BaseAdapter {

        /**
         * Cell codes: an item position (0 or more), FILLER, or -(header + 2) for a header.
         */
        private static final int FILLER = -1;

        final StickyGridHeadersBaseAdapter delegate;
        private int columns;
        private int[] cells = new int[0];
        private int size;

        private int observers;
        private final DataSetObserver delegateObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        /**
         * The last header or item view handed out, with its row, used as the reference of the
         * fillers that follow it in that row (GridView builds a row from left to right).
         */
        private View lastView;
        private int lastRow = -1;
        private boolean lastIsHeader;

        HeadersAdapter(StickyGridHeadersBaseAdapter delegate, int columns) {
            this.delegate = delegate;
            this.columns = columns;
            rebuild();
        }

        void setColumns(int columns) {
            if (columns != this.columns) {
                this.columns = columns;
                rebuild();
                notifyDataSetChanged();
            }
        }

        private void rebuild() {
            size = 0;
            int itemCount = delegate.getCount();
            int item = 0;
            for (int header = 0; header < delegate.getNumHeaders(); header++) {
                add(-(header + 2));
                padRow();
                int end = Math.min(itemCount, item + delegate.getCountForHeader(header));
                while (item < end) {
                    add(item++);
                }
                padRow();
            }
            // Items beyond the headers' counts are listed last, under no header.
            while (item < itemCount) {
                add(item++);
            }
        }

        private void add(int cell) {
            if (size == cells.length) {
                cells = Arrays.copyOf(cells, Math.max(16, size * 2));
            }
            cells[size++] = cell;
        }

        private void padRow() {
            while (size % columns != 0) {
                add(FILLER);
            }
        }

        boolean isItem(int position) {
            return position >= 0 && position < size && cells[position] >= 0;
        }

        boolean isHeader(int position) {
            return position >= 0 && position < size && cells[position] <= -2;
        }

        int toItemPosition(int position) {
            return cells[position];
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (observers++ == 0) {
                delegate.registerDataSetObserver(delegateObserver);
                // Changes made while nobody listened are picked up now.
                rebuild();
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--observers == 0) {
                delegate.unregisterDataSetObserver(delegateObserver);
            }
        }

        @Override
        public int getCount() {
            return size;
        }

        /**
         * The wrapped adapter's item, or null for headers and fillers.
         */
        @Override
        public Object getItem(int position) {
            return isItem(position) ? delegate.getItem(cells[position]) : null;
        }

        @Override
        public long getItemId(int position) {
            return isItem(position) ? delegate.getItemId(cells[position]) : -1;
        }

        @Override
        public boolean isEmpty() {
            return delegate.getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isItem(position) && delegate.isEnabled(cells[position]);
        }

        /**
         * The wrapped adapter's types, then one for headers and one for fillers.
         */
        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int cell = cells[position];
            if (cell >= 0) {
                return delegate.getItemViewType(cell);
            }
            return cell == FILLER ? delegate.getViewTypeCount() + 1 : delegate.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cell = cells[position];
            int row = position / columns;

            if (cell == FILLER) {
                FillerView filler = convertView instanceof FillerView
                        ? (FillerView) convertView
                        : new FillerView(parent.getContext());
                boolean sameRow = row == lastRow;
                filler.setReference(sameRow ? lastView : null, sameRow && lastIsHeader);
                return filler;
            }

            View view;
            if (cell >= 0) {
                view = delegate.getView(cell, convertView, parent);
            } else {
                view = delegate.getHeaderView(-cell - 2, convertView, parent);
            }
            lastView = view;
            lastRow = row;
            lastIsHeader = cell < 0;
            return view;
        }
    }
}
