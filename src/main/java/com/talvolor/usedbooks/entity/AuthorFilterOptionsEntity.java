/*
 * Describes filter choices as a two-level tree: a list of CatalogsBean groups, each with a name, a
 * multiple-choice flag and a list of OptionsBean entries holding a name, a value and a checked
 * flag. The success flag, error number and message sit beside it. Lists are stored and returned as
 * the same references, so edits made through a getter change this object's state.
 */
package com.talvolor.usedbooks.entity;

import java.util.List;

public class AuthorFilterOptionsEntity {

    private boolean Success;
    private int ErrorNumber;
    private String ErrorMessage;
    private List<CatalogsBean> Catalogs;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }

    public List<CatalogsBean> getCatalogs() {
        return Catalogs;
    }

    public void setCatalogs(List<CatalogsBean> Catalogs) {
        this.Catalogs = Catalogs;
    }

    public static class CatalogsBean {

        private String Name;
        private boolean IsMultiple;
        private List<OptionsBean> Options;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * IsMultiple is only stored; nothing in this class limits how many options in the group
         * are checked.
         */
        public boolean isIsMultiple() {
            return IsMultiple;
        }

        public void setIsMultiple(boolean IsMultiple) {
            this.IsMultiple = IsMultiple;
        }

        public List<OptionsBean> getOptions() {
            return Options;
        }

        public void setOptions(List<OptionsBean> Options) {
            this.Options = Options;
        }

        public static class OptionsBean {

            private String Name;
            private String Value;
            private boolean isChecked;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public boolean isChecked() {
                return isChecked;
            }

            /**
             * The parameter is named checked, unlike the field isChecked, so the assignment needs
             * no this prefix; the field and the isChecked() method may share a name because Java
             * keeps field and method names apart.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }
        }
    }
}
