/*
 * One selected index is shared by drawing and touch: the touch path sets it and calls the
 * listeners, while updateLetterIndexView sets it from outside without calling them. The height is
 * split into equal slots, one per letter, and onDraw and onTouchEvent both map between a y
 * position and a slot index with the same division.
 */
package com.lorrilia.where.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrilia.where.utils.FixedData;

import java.util.List;

/**
 * The A-Z index beside a contact list, with the letters of FixedData.getLetters(). Touching or
 * sliding over a letter shows it in the dialog TextView and reports it through UpdateListView;
 * updateLetterIndexView(section) marks the letter of the section shown at the top of the list.
 */
public class LetterIndexView extends View {

    private List<String> letters = FixedData.getLetters();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted; any index outside the list has the same effect in onDraw.
     */
    private int selected = -1;
    private TextView textViewDialog;
    private UpdateListView updateListView;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextViewDialog(TextView textViewDialog) {
        this.textViewDialog = textViewDialog;
    }

    public void setUpdateListView(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    /**
     * Only redraws: it neither shows the dialog nor calls UpdateListView, so scrolling the list
     * cannot feed back into it.
     */
    public void updateLetterIndexView(int section) {
        selected = section;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 27 letters and a height of 540px, each slot is 20px tall.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selected ? Color.parseColor("#2F80ED") : Color.parseColor("#666666"));
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // and centres the glyphs in the slot.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. y = 250 in 540px gives 250 / 540 * 27 = 12.5, truncated to 12, the letter "M". A
        // touch below the view gives 27 or more, which the check below ignores.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A move reports only when the finger enters a new letter, but a down always
                // reports, so tapping the highlighted letter again still scrolls the list.
                if (index >= 0 && index < letters.size()
                        && (index != selected || event.getAction() == MotionEvent.ACTION_DOWN)) {
                    selected = index;
                    invalidate();
                    if (textViewDialog != null) {
                        textViewDialog.setText(letters.get(index));
                        textViewDialog.setVisibility(VISIBLE);
                    }
                    if (updateListView != null) {
                        updateListView.updateListView(letters.get(index));
                    }
                }
                // Consuming the down is what lets the view receive the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (textViewDialog != null) {
                    textViewDialog.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface UpdateListView {
        void updateListView(String letter);
    }
}
