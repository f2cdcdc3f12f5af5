/*
 * Builds the chat input bar from its layout and keeps the typed text in input, updated on each
 * change. The send button is enabled only while that text is non-empty. Send hands the text to
 * InputListener, and the field is cleared only when onSubmit returns true, so a refused message
 * stays for editing. The attachment button calls AttachmentsListener. The reply strip shows
 * replayText, with replayDate kept for callers, and its clear button empties both.
 */
package com.pelvorio.user.ui.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.pelvorio.user.R;

/**
 * The chat screen's input bar (R.layout.view_message_input): a text field, a send button, an
 * optional attachment button and the quoted line of the message being replied to. It is styled
 * through the MessageInput attributes that the chat layout sets.
 */
public class MessageInput extends RelativeLayout implements View.OnClickListener, TextWatcher {

    private EditText messageInput;
    private ImageButton messageSendButton, attachmentButton;
    private Space attachmentButtonSpace;
    private LinearLayout replayLl;
    private TextView messageReplayText;

    /**
     * Starts empty, so send is disabled before anything is typed.
     */
    private CharSequence input = "";
    private String replayText = "", replayDate = "";
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_message_input, this);
        messageInput = findViewById(R.id.messageInput);
        messageSendButton = findViewById(R.id.messageSendButton);
        attachmentButton = findViewById(R.id.attachmentButton);
        attachmentButtonSpace = findViewById(R.id.attachmentButtonSpace);
        replayLl = findViewById(R.id.replay_ll);
        messageReplayText = findViewById(R.id.messageReplayText);

        messageSendButton.setOnClickListener(this);
        attachmentButton.setOnClickListener(this);
        findViewById(R.id.clear_replay).setOnClickListener(this);
        messageInput.addTextChangedListener(this);

        // attrs is null from the code-only constructors. The array then holds no values, so the
        // attachment button stays hidden and nothing else is styled.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageInput);
        applyStyle(array);
        array.recycle();
        // Sets the starting state that the listeners only set after a change: send disabled and
        // the reply strip hidden.
        messageSendButton.setEnabled(input.length() > 0);
        setReplayText("", "");
    }

    /** The attributes the chat layout sets: the attachment button's visibility, the hint, the line limit and the send button's colours. */
    private void applyStyle(TypedArray a) {
        // Hidden by default, and its spacer hides with it.
        boolean showAttachment = a.getBoolean(R.styleable.MessageInput_showAttachmentButton, false);
        attachmentButton.setVisibility(showAttachment ? VISIBLE : GONE);
        attachmentButtonSpace.setVisibility(showAttachment ? VISIBLE : GONE);
        if (a.hasValue(R.styleable.MessageInput_inputHint)) messageInput.setHint(a.getString(R.styleable.MessageInput_inputHint));
        // Set only when the layout gives a value, so the field's own line limit applies otherwise.
        if (a.hasValue(R.styleable.MessageInput_inputMaxLines)) messageInput.setMaxLines(a.getInt(R.styleable.MessageInput_inputMaxLines, 5));
        if (a.hasValue(R.styleable.MessageInput_inputButtonDefaultIconColor)) {
            messageSendButton.setImageTintList(states(a, R.styleable.MessageInput_inputButtonDefaultIconColor,
                    R.styleable.MessageInput_inputButtonDefaultIconPressedColor, R.styleable.MessageInput_inputButtonDefaultIconDisabledColor));
        }
        if (a.hasValue(R.styleable.MessageInput_inputButtonDefaultBgColor)) {
            messageSendButton.setBackgroundTintList(states(a, R.styleable.MessageInput_inputButtonDefaultBgColor,
                    R.styleable.MessageInput_inputButtonDefaultBgPressedColor, R.styleable.MessageInput_inputButtonDefaultBgDisabledColor));
        }
    }

    /** The button's colour for its normal, pressed and disabled states; an unset state takes the normal colour. */
    private static ColorStateList states(TypedArray a, int normal, int pressed, int disabled) {
        // A state list uses the first row that matches, so the disabled row must precede pressed,
        // and the empty row catches everything else. For example, with only the normal colour set,
        // all three states get it. An unset normal colour is 0, which is fully transparent.
        int color = a.getColor(normal, 0);
        return new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{a.getColor(disabled, color), a.getColor(pressed, color), color});
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    /**
     * The message being replied to, shown above the field; an empty text hides it.
     */
    public void setReplayText(String text, String date) {
        // Null becomes "", so the getters never return null.
        replayText = text == null ? "" : text;
        replayDate = date == null ? "" : date;
        messageReplayText.setText(replayText);
        replayLl.setVisibility(TextUtils.isEmpty(replayText) ? GONE : VISIBLE);
    }

    public String getReplayText() {
        return replayText;
    }

    public String getReplayDate() {
        return replayDate;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.messageSendButton) {
            // Setting the text to "" passes through onTextChanged, which disables send again.
            if (inputListener != null && inputListener.onSubmit(input)) {
                messageInput.setText("");
            }
        } else if (id == R.id.attachmentButton) {
            if (attachmentsListener != null) attachmentsListener.onAddAttachments();
        } else if (id == R.id.clear_replay) {
            setReplayText("", "");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Stored as a String because s is the live text, which keeps changing after this call.
        input = s.toString();
        messageSendButton.setEnabled(input.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }
}
