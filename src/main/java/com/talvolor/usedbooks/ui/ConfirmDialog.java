package com.talvolor.usedbooks.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvolor.usedbooks.listener.OnDialogActionListener;

/**
 * Title, message and two buttons. The left button calls onConfirm and the right button onCancel
 * (the screens put their action on the right button). Neither button closes the dialog by itself.
 * setContent, setMessage and setMsg all replace the message; showDialog and dismissDialog are show
 * and dismiss.
 */
public class ConfirmDialog extends Dialog
{
    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private OnDialogActionListener listener;

    public ConfirmDialog(Context context, String title, String message, String leftText, String rightText)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setMinimumWidth((int) (270 * density));

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, 0);
        layout.addView(titleView);

        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(padding, padding, padding, padding);
        layout.addView(messageView);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = createButton(context, leftText, "#666666", padding);
        rightButton = createButton(context, rightText, "#ff1e1e", padding);
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#dddddd"));
        buttons.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        leftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onConfirm();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onCancel();
                }
            }
        });

        setContentView(layout);
        if (getWindow() != null)
        {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView createButton(Context context, String text, String color, int padding)
    {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding * 3 / 4, 0, padding * 3 / 4);
        return button;
    }

    public void setOnDialogActionListener(OnDialogActionListener listener)
    {
        this.listener = listener;
    }

    public void setContent(String message)
    {
        messageView.setText(message);
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }

    public void setMsg(String message)
    {
        messageView.setText(message);
    }

    public void showDialog()
    {
        show();
    }

    public void dismissDialog()
    {
        dismiss();
    }
}
