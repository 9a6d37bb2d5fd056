/*
 * Callback a question page uses to report the answer text for its position.
 */
package com.ixronia.xcw.ui.question.adapter;

public interface OnAnswerEditedListener {
    void onAnswerEdited(int position, String answer);
}
