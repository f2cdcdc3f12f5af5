package com.pelvorio.user.ui.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
 * through the MessageInput attributes.
 */
public class MessageInput extends RelativeLayout implements View.OnClickListener, TextWatcher {

    private EditText messageInput;
    private ImageButton messageSendButton, attachmentButton;
    private Space attachmentButtonSpace;
    private LinearLayout replayLl;
    private TextView messageReplayText;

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

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageInput);
        applyStyle(array);
        array.recycle();
        messageSendButton.setEnabled(input.length() > 0);
        setReplayText("", "");
    }

    private void applyStyle(TypedArray a) {
        boolean showAttachment = a.getBoolean(R.styleable.MessageInput_showAttachmentButton, false);
        attachmentButton.setVisibility(showAttachment ? VISIBLE : GONE);
        attachmentButtonSpace.setVisibility(showAttachment ? VISIBLE : GONE);
        styleButton(a, attachmentButton, R.styleable.MessageInput_attachmentButtonIcon,
                R.styleable.MessageInput_attachmentButtonBackground,
                R.styleable.MessageInput_attachmentButtonDefaultIconColor,
                R.styleable.MessageInput_attachmentButtonDefaultIconPressedColor,
                R.styleable.MessageInput_attachmentButtonDefaultIconDisabledColor,
                R.styleable.MessageInput_attachmentButtonDefaultBgColor,
                R.styleable.MessageInput_attachmentButtonDefaultBgPressedColor,
                R.styleable.MessageInput_attachmentButtonDefaultBgDisabledColor,
                R.styleable.MessageInput_attachmentButtonWidth,
                R.styleable.MessageInput_attachmentButtonHeight);
        styleButton(a, messageSendButton, R.styleable.MessageInput_inputButtonIcon,
                R.styleable.MessageInput_inputButtonBackground,
                R.styleable.MessageInput_inputButtonDefaultIconColor,
                R.styleable.MessageInput_inputButtonDefaultIconPressedColor,
                R.styleable.MessageInput_inputButtonDefaultIconDisabledColor,
                R.styleable.MessageInput_inputButtonDefaultBgColor,
                R.styleable.MessageInput_inputButtonDefaultBgPressedColor,
                R.styleable.MessageInput_inputButtonDefaultBgDisabledColor,
                R.styleable.MessageInput_inputButtonWidth,
                R.styleable.MessageInput_inputButtonHeight);
        if (a.hasValue(R.styleable.MessageInput_attachmentButtonMargin)) {
            attachmentButtonSpace.getLayoutParams().width = a.getDimensionPixelSize(R.styleable.MessageInput_attachmentButtonMargin, 0);
        }
        if (a.hasValue(R.styleable.MessageInput_inputButtonMargin)) {
            ((MarginLayoutParams) messageSendButton.getLayoutParams()).setMarginStart(a.getDimensionPixelSize(R.styleable.MessageInput_inputButtonMargin, 0));
        }

        if (a.hasValue(R.styleable.MessageInput_inputText)) messageInput.setText(a.getString(R.styleable.MessageInput_inputText));
        if (a.hasValue(R.styleable.MessageInput_inputHint)) messageInput.setHint(a.getString(R.styleable.MessageInput_inputHint));
        if (a.hasValue(R.styleable.MessageInput_inputTextColor)) messageInput.setTextColor(a.getColor(R.styleable.MessageInput_inputTextColor, 0));
        if (a.hasValue(R.styleable.MessageInput_inputHintColor)) messageInput.setHintTextColor(a.getColor(R.styleable.MessageInput_inputHintColor, 0));
        if (a.hasValue(R.styleable.MessageInput_inputTextSize)) {
            messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.MessageInput_inputTextSize, 0));
        }
        if (a.hasValue(R.styleable.MessageInput_inputMaxLines)) messageInput.setMaxLines(a.getInt(R.styleable.MessageInput_inputMaxLines, 5));
        if (a.hasValue(R.styleable.MessageInput_inputBackground)) messageInput.setBackground(a.getDrawable(R.styleable.MessageInput_inputBackground));
        if (a.hasValue(R.styleable.MessageInput_inputCursorDrawable) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            messageInput.setTextCursorDrawable(a.getDrawable(R.styleable.MessageInput_inputCursorDrawable));
        }
    }

    /**
     * An icon or background given as a drawable wins; otherwise the default colours tint the
     * button for its normal, pressed and disabled states.
     */
    private static void styleButton(TypedArray a, ImageButton button, int icon, int background,
                                    int iconColor, int iconPressed, int iconDisabled,
                                    int bgColor, int bgPressed, int bgDisabled, int width, int height) {
        if (a.hasValue(icon)) button.setImageDrawable(a.getDrawable(icon));
        if (a.hasValue(iconColor)) button.setImageTintList(states(a, iconColor, iconPressed, iconDisabled));
        if (a.hasValue(background)) {
            button.setBackground(a.getDrawable(background));
        } else if (a.hasValue(bgColor)) {
            button.setBackgroundTintList(states(a, bgColor, bgPressed, bgDisabled));
        }
        ViewGroup.LayoutParams params = button.getLayoutParams();
        if (a.hasValue(width)) params.width = a.getDimensionPixelSize(width, params.width);
        if (a.hasValue(height)) params.height = a.getDimensionPixelSize(height, params.height);
    }

    private static ColorStateList states(TypedArray a, int normal, int pressed, int disabled) {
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
