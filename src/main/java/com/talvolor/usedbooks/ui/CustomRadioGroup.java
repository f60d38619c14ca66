/*
 * Radio-button group that finds RadioButtons at any depth below its children. addView collects
 * every RadioButton in each added subtree and attaches one shared check listener. When a button
 * becomes checked, setCheckedId unchecks the rest and notifies the group listener. check() drives
 * the same path by checking the matching button.
 */
package com.talvolor.usedbooks.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A RadioGroup whose RadioButtons may sit at any depth (inside LinearLayouts etc.): checking one
 * unchecks the others and reports the checked button's id to the OnCheckedChangeListener.
 */
public class CustomRadioGroup extends LinearLayout
{
    private List<RadioButton> radioButtons = new ArrayList<>();
    private int checkedId = View.NO_ID;
    /**
     * Set only while setCheckedId unchecks the other buttons, so childListener takes no action on
     * the changes that loop makes.
     */
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    private CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // Unchecks are ignored; only a button turning checked changes the group's state.
            if (protectFromCheckedChange || !isChecked)
            {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public CustomRadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Children arrive with their own children already built (by the inflater or by the caller),
     * so the RadioButtons of the whole subtree are picked up here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        // Only RadioButtons in the subtree when it is added are tracked; buttons added deeper
        // later are not collected.
        collectRadioButtons(child);
        super.addView(child, index, params);
    }

    private void collectRadioButtons(View view)
    {
        if (view instanceof RadioButton)
        {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID)
            {
                // Without its own id, a button would share NO_ID with the other unnamed buttons,
                // and the id comparisons in setCheckedId and check could not tell them apart.
                button.setId(View.generateViewId());
            }
            radioButtons.add(button);
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked())
            {
                // The last button checked in the layout wins, as in RadioGroup.
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                collectRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id)
    {
        checkedId = id;
        protectFromCheckedChange = true;
        for (RadioButton button : radioButtons)
        {
            if (button.getId() != id && button.isChecked())
            {
                button.setChecked(false);
            }
        }
        protectFromCheckedChange = false;
        // The group listener runs on every call, including when the same id is set again through
        // childListener.
        if (onCheckedChangeListener != null)
        {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    // Checks the button with this id.
    public void check(int id)
    {
        // Checking the id that is already checked does nothing and does not notify the listener.
        if (id == checkedId)
        {
            return;
        }
        for (RadioButton button : radioButtons)
        {
            if (button.getId() == id)
            {
                // An already checked button would fire no change event from setChecked(true), so
                // its id is recorded directly.
                if (button.isChecked())
                {
                    setCheckedId(id);
                } else
                {
                    // Turning the button on fires childListener, which calls setCheckedId; an id
                    // that matches no button changes nothing.
                    button.setChecked(true);
                }
                return;
            }
        }
    }

    public int getCheckedRadioButtonId()
    {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
    {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener
    {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }
}
