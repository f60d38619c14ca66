package com.talvolor.usedbooks.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvolor.usedbooks.R;
import com.talvolor.usedbooks.listener.OnDialogActionListener;

/**
 * Title, message and two buttons. The left button calls onConfirm and the right button onCancel
 * (the screens put their action on the right button). Neither button closes the dialog by itself.
 * setContent, setMessage and setMsg all replace the message; showDialog and dismissDialog are show
 * and dismiss.
 */
public class ConfirmDialog extends Dialog
{
    private TextView messageView;
    private OnDialogActionListener listener;

    public ConfirmDialog(Context context, String title, String message, String leftText, String rightText)
    {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.dlg_cancel_sure);
        ((TextView) findViewById(R.id.dlg_title)).setText(title);
        messageView = (TextView) findViewById(R.id.dlg_hint);
        messageView.setText(message);
        TextView leftButton = (TextView) findViewById(R.id.dlg_cancel);
        leftButton.setText(leftText);
        TextView rightButton = (TextView) findViewById(R.id.dlg_sure);
        rightButton.setText(rightText);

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
