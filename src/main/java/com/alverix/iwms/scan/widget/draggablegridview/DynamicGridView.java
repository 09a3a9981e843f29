/*
 * A GridView that, in edit mode, moves an item under the finger. Touching an item starts a drag,
 * each move onto another item swaps the two in the adapter, and lifting or cancelling ends the
 * drag. startEditMode with INVALID_POSITION enters edit mode without starting a drag. Expanded
 * mode measures every row, for use inside a scrolling parent.
 */
package com.alverix.iwms.scan.widget.draggablegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 可编辑的网格：编辑模式下按住一个条目移到另一个条目上即交换两者（通过 BaseDynamicGridAdapter）
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private boolean mExpanded;
    private boolean mEditMode;
    private int mDragPosition = INVALID_POSITION;
    private OnDragListener mDragListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 展开：高度随内容
     */
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mExpanded) {
            // MAX_VALUE >> 2 is the largest size that fits beside the mode bits. With AT_MOST,
            // GridView measures the height of all rows instead of a single row.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void startEditMode(int position) {
        mEditMode = true;
        if (position != INVALID_POSITION) {
            startDrag(position);
        }
    }

    public void stopEditMode() {
        mEditMode = false;
        mDragPosition = INVALID_POSITION;
    }

    public void setOnDragListener(OnDragListener listener) {
        mDragListener = listener;
    }

    private void startDrag(int position) {
        mDragPosition = position;
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mEditMode) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (position != INVALID_POSITION) {
                        // Stops a scrolling parent from taking the gesture while an item is being
                        // dragged.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        startDrag(position);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, dragging item 2 onto item 5 swaps them, and mDragPosition
                    // becomes 5, so later moves swap from the item's new place. The adapter must
                    // be a BaseDynamicGridAdapter, or the cast throws.
                    if (mDragPosition != INVALID_POSITION && position != INVALID_POSITION && position != mDragPosition) {
                        ((BaseDynamicGridAdapter) getAdapter()).swap(mDragPosition, position);
                        if (mDragListener != null) {
                            mDragListener.onDragPositionsChanged(mDragPosition, position);
                        }
                        mDragPosition = position;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragPosition = INVALID_POSITION;
                    break;
            }
        }
        // Each event is passed on to GridView's own handling after the drag logic, in edit mode
        // too.
        return super.onTouchEvent(ev);
    }
}
