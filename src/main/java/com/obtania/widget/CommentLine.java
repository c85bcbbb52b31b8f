/*
 * Shows one comment's author, time and text by inflating the comment_line layout into itself, and
 * passes the text to OnAddCommentListener when the add button is tapped. Each shorter constructor
 * delegates to the full one, filling in null attributes, and the context-only form also passes
 * null texts and no listener. The full constructor looks up the views, sets the texts and wires
 * the button.
 */
package com.obtania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtania.smsforgerymaster.R;

/**
 *<p>Description:评论Module</p> 
 */
public class CommentLine extends LinearLayout {

    /**评论人TextView**/
    private TextView mCommentName;

    /**评论时间TextView**/
    private TextView mCommentTime;

    /**评论内容TextView**/
    private TextView mCommentContent;

    /**添加评论按钮**/
    private ImageButton mAddCommentButton;

    /**OnAddCommentListener**/
    private OnAddCommentListener mAddCommentListener;

    private Context mContext;

    public CommentLine(final Context context) {
        // With no listener, tapping the add button does nothing, and no setter exists to supply
        // one later.
        this(context, null, null, null, null, null);
    }

    public CommentLine(final Context context, final String name, final String time, final String content,
            final OnAddCommentListener addCommentListener) {
        this(context, null, name, time, content, addCommentListener);
    }

    public CommentLine(final Context context, final AttributeSet attrs, final String name, final String time,
            final String content, final OnAddCommentListener addCommentListener) {
        super(context, attrs);
        mContext = context;
        // Inflating with attachToRoot true makes the layout's views children of this object, so
        // the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.comment_line, this, true);
        mCommentName = (TextView) findViewById(R.id.comment_name);
        mCommentTime = (TextView) findViewById(R.id.comment_time);
        mCommentContent = (TextView) findViewById(R.id.comment_content);
        mAddCommentButton = (ImageButton) findViewById(R.id.comment_add_to_sms);
        mCommentName.setText(name);
        mCommentTime.setText(time);
        mCommentContent.setText(content);
        // The listener is kept in a field and checked on each tap, so passing null is allowed.
        mAddCommentListener = addCommentListener;
        mAddCommentButton.setOnClickListener(new OnClickListener() {

            public void onClick(final View v) {
                // The listener gets the content view's current text, not the constructor argument.
                // Without a listener the tap does nothing.
                if (mAddCommentListener != null) {
                    mAddCommentListener.onAddComment(mCommentContent.getText().toString());
                }
            }
        });
    }

    /**
     * 添加评论的接口
     */
    public interface OnAddCommentListener {

        /**
         * 添加评论
         * @param content 评论内容
         */
        void onAddComment(final String content);
    }
}
