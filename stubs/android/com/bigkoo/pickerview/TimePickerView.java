// Stand-in for the unserved Android-PickerView 3.x library (Bigkoo): a date/time picker (one NumberPicker per field) in a bottom dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.ALL;
        private String submitText = "确定";
        private String cancelText = "取消";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = 0xFFFFFFFF;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private String[] labels;
        private boolean centerLabel = true;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        /** Cosmetic; ignored here (the wheels keep the platform text size). */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Labels for year, month, day, hours, minutes, seconds. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** When false, each wheel value carries its label (e.g. "1990年"). */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The picker is always a bottom dialog here. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final int startYear, startMonth, startDay;
    private final int endYear, endMonth, endDay;
    private final NumberPicker year, month, day, hour, minute, second;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.submitText, builder.cancelText, builder.submitColor, builder.cancelColor,
                builder.titleBgColor, builder.bgColor, builder.outSideCancelable);
        listener = builder.listener;

        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        startYear = start != null ? start.get(Calendar.YEAR) : 1900;
        startMonth = start != null ? start.get(Calendar.MONTH) + 1 : 1;
        startDay = start != null ? start.get(Calendar.DAY_OF_MONTH) : 1;
        endYear = end != null ? end.get(Calendar.YEAR) : 2100;
        endMonth = end != null ? end.get(Calendar.MONTH) + 1 : 12;
        endDay = end != null ? end.get(Calendar.DAY_OF_MONTH) : 31;

        boolean[] shown;
        switch (builder.type) {
            case YEAR_MONTH_DAY:
                shown = new boolean[]{true, true, true, false, false, false};
                break;
            case HOURS_MINS:
                shown = new boolean[]{false, false, false, true, true, false};
                break;
            case MONTH_DAY_HOUR_MIN:
                shown = new boolean[]{false, true, true, true, true, false};
                break;
            case YEAR_MONTH:
                shown = new boolean[]{true, true, false, false, false, false};
                break;
            case YEAR_MONTH_DAY_HOUR_MIN:
                shown = new boolean[]{true, true, true, true, true, false};
                break;
            default:
                shown = new boolean[]{true, true, true, true, true, true};
                break;
        }
        String[] labels = builder.labels;
        boolean labelled = labels != null && !builder.centerLabel;
        year = wheel(shown[0], labelled ? labels[0] : null, "%d", builder.cyclic);
        month = wheel(shown[1], labelled ? labels[1] : null, "%02d", builder.cyclic);
        day = wheel(shown[2], labelled ? labels[2] : null, "%02d", builder.cyclic);
        hour = wheel(shown[3], labelled ? labels[3] : null, "%02d", builder.cyclic);
        minute = wheel(shown[4], labelled ? labels[4] : null, "%02d", builder.cyclic);
        second = wheel(shown[5], labelled ? labels[5] : null, "%02d", builder.cyclic);

        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        year.setValue(date.get(Calendar.YEAR));
        updateBounds();
        month.setValue(date.get(Calendar.MONTH) + 1);
        updateBounds();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setValue(date.get(Calendar.HOUR_OF_DAY));
        minute.setMinValue(0);
        minute.setMaxValue(59);
        minute.setValue(date.get(Calendar.MINUTE));
        second.setMinValue(0);
        second.setMaxValue(59);
        second.setValue(date.get(Calendar.SECOND));

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateBounds();
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
    }

    private NumberPicker wheel(boolean shown, final String label, final String format, boolean cyclic) {
        NumberPicker wheel = shown ? addWheel() : new NumberPicker(context);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String text = String.format(Locale.getDefault(), format, value);
                return label == null ? text : text + label;
            }
        });
        wheel.setWrapSelectorWheel(cyclic);
        return wheel;
    }

    /** Keeps month and day inside the range and the month's length (setMin/MaxValue clamp the values). */
    private void updateBounds() {
        int y = year.getValue();
        month.setMinValue(y == startYear ? startMonth : 1);
        month.setMaxValue(y == endYear ? endMonth : 12);
        int m = month.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int monthDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMinValue(y == startYear && m == startMonth ? Math.min(startDay, monthDays) : 1);
        day.setMaxValue(y == endYear && m == endMonth ? Math.min(endDay, monthDays) : monthDays);
    }

    @Override
    protected void returnData() {
        if (listener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), second.getValue());
            // This stub always hands the listener a null view, whereas the library passes the view
            // that was given to show(View), if any.
            listener.onTimeSelect(c.getTime(), null);
        }
    }
}
