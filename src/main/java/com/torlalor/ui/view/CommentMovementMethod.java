package com.torlalor.ui.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of the comment lines. A tap on a name span goes to that span; a tap anywhere
 * else on the line goes to the listener, which then replies to the comment.
 */
public class CommentMovementMethod extends LinkMovementMethod {
    private static CommentMovementMethod instance;

    private TextPickListener listener;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new CommentMovementMethod();
        }
        return instance;
    }

    public void setListener(TextPickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (spans.length == 0) {
                if (listener != null) {
                    listener.onTextPicked(widget);
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
