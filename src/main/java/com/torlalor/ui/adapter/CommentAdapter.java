/*
 * Binds each comment row into one TextView of the form author name, an optional reply marker and
 * target name, then ": " and the content, where both names are UserNameSpans. It also fills the
 * like count and relative time, and wires the delete button to CommentDeleteClickListener for the
 * comment shown.
 */
package com.torlalor.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.entity.CommentEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.ui.view.CommentMovementMethod;
import com.torlalor.ui.view.UserNameSpan;
import com.torlalor.util.TimeUtils;

import java.util.List;

public class CommentAdapter extends ListDataAdapter<CommentEntity> {
    MainHost host;

    public CommentAdapter(List<CommentEntity> comments, MainHost host) {
        super(host.getActivity(), comments, R.layout.item_torlalor_comment_list);
        this.host = host;
    }

    @Override
    protected void bindView(ViewHolder holder, CommentEntity t, int position) {
        String toUName;
        TextView item_comment_et = (TextView) holder.findView(R.id.pinglun_content);
        // Rows are recycled and the text below is built with append, so it must be cleared first
        // or the previous comment's text would stay in front.
        item_comment_et.setText("");
        String uName = t.getUName();
        // A comment with no user name is shown under the fixed self label, while the span still
        // carries the comment's uid.
        if (uName == null) {
            uName = "我";
        }
        SpannableString name = new SpannableString(uName);
        // The span covers the whole name, from 0 to its length; INCLUSIVE_EXCLUSIVE means text
        // appended right after it does not extend the span.
        name.setSpan(new UserNameSpan("" + t.getUid(), uName, host), 0, uName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        item_comment_et.append(name);
        boolean isRealName = true;
        // Only a comment with a target uid gets the reply marker and a second span; e.g. toUid 42
        // with a null toUName falls back to the target entity's alias and passes isRealName false
        // to the span.
        if (t.getToUid() != null) {
            item_comment_et.append("回复");
            toUName = t.getToUName();
            if (toUName == null) {
                toUName = t.getUserToEntity().getAliase();
                isRealName = false;
            }
            SpannableString toName = new SpannableString(toUName);
            toName.setSpan(new UserNameSpan("" + t.getToUid(), toUName, host, isRealName), 0, toName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            item_comment_et.append(toName);
        }
        item_comment_et.append(": " + t.getContent());
        // getInstance returns a general MovementMethod, hence the cast; the movement method
        // installed on the TextView is what handles taps on its spans.
        CommentMovementMethod commentMovementMethod = (CommentMovementMethod) CommentMovementMethod.getInstance();
        item_comment_et.setMovementMethod(commentMovementMethod);
        commentMovementMethod.setListener(null);
        ((TextView) holder.findView(R.id.comment_zan_num)).setText(t.getLike() + "");
        ((TextView) holder.findView(R.id.comment_time)).setText(TimeUtils.formatRelativeDate(t.getCreateTime(), true));

        TextView mDelete = (TextView) holder.findView(R.id.delete_btn);
        // A new listener is attached on every bind so the delete button of a recycled row refers
        // to the comment it currently shows.
        mDelete.setOnClickListener(new CommentDeleteClickListener(this, t));
    }
}
