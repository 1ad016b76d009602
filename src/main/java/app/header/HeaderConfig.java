package app.header;

/**
 * Configuration class for the header.
 * 
 * This class is used to configure the appearance and behavior of the header.
 * It is used in conjunction with the Builder class to create a new instance of the header configuration.
 */
public class HeaderConfig {

    // Header configuration constants
    public static final String HEADER_TAG = "DalvaRaHeader";

    // Header configuration variables
    public boolean showWill = true;
    /**
     * With these defaults (logo, line number and menu on; back, title and close off), a fresh
     * Builder passes every check in build().
     */
    public boolean showLogo = true;
    public boolean showBack = false;
    public boolean showBackTitle = false;
    public boolean showTitle = false;
    public boolean showLineNumber = true;
    public boolean showMenu = true;
    public boolean showNotifications = true;
    public boolean showChangeLineNumber = false;
    public boolean showClose = false;
    public OnCloseListener closeListener = null;
    /**
     * Title strings start empty rather than null, so the getters return a string until a setter
     * stores null.
     */
    public String title = "";
    public String backTitle = "";
    public OnBackListener backListener;

    // Getters
    public OnBackListener getBackListener() {
        return backListener;
    }

    @Deprecated
    public String getBackTitle() {
        return backTitle;
    }

    public OnCloseListener getCloseListener() {
        return closeListener;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowBackTitle() {
        return showBackTitle;
    }

    @Deprecated
    public boolean isShowChangeLineNumber() {
        return showChangeLineNumber;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowLineNumber() {
        return showLineNumber;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public boolean isShowNotifications() {
        return showNotifications;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowWill() {
        return showWill;
    }

    // Setters

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    @Deprecated
    public final void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public final void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public final void setShowBackTitle(boolean showBackTitle) {
        this.showBackTitle = showBackTitle;
    }

    @Deprecated
    public void setShowChangeLineNumber(boolean showChangeLineNumber) {
        this.showChangeLineNumber = showChangeLineNumber;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public final void setShowLineNumber(boolean showLineNumber) {
        this.showLineNumber = showLineNumber;
    }

    public final void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public void setShowNotifications(boolean showNotifications) {
        this.showNotifications = showNotifications;
    }

    public final void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public final void setShowWill(boolean showWill) {
        this.showWill = showWill;
    }

    /**
     * showTitle is not changed here; withTitle sets both the text and the flag.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Use this builder to construct a new instance of the header configuration.
     */
    public static class Builder {

        /**
         * build() returns this same object, so later Builder calls keep changing a config that has
         * already been handed out.
         */
        public HeaderConfig config;

        public Builder() {
            this.config = new HeaderConfig();
        }

        /**
         * Throws IllegalArgumentException for any of three forbidden pairs: logo with back, line
         * number with title, menu with close.
         */
        public HeaderConfig build() {

            // check if options are compatible
            if (config.isShowLogo() && config.isShowBack())
                throw new IllegalArgumentException("Logo and Back cannot be shown at the same time");

            if (config.isShowLineNumber() && config.isShowTitle())
                throw new IllegalArgumentException("LineNumber and Title cannot be shown at the same time");

            if (config.isShowMenu() && config.isShowClose())
                throw new IllegalArgumentException("Menu and Close cannot be shown at the same time");

            // summary of the current config, built but not used
            String description = "build: showTitle: " + config.isShowTitle()
                    + " - title = " + config.getTitle()
                    + " showLine: " + config.isShowLineNumber()
                    + " showBack: " + config.isShowBack()
                    + " - backTitle = " + config.getBackTitle()
                    + " showClose: " + config.isShowClose();

            return config;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder reset() {
            // Clears nine visibility flags but leaves showBackTitle, both titles and both
            // listeners unchanged; a build() right after reset passes.
            this.config.setShowMenu(false);
            this.config.setShowClose(false);
            this.config.setShowBack(false);
            this.config.setShowChangeLineNumber(false);
            this.config.setShowLogo(false);
            this.config.setShowTitle(false);
            this.config.setShowLineNumber(false);
            this.config.setShowNotifications(false);
            this.config.setShowWill(false);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @param title            the title to be displayed.
         * @param backPressCallback the callback to be called when the back button is pressed.
         * @return the Builder.
         */
        public Builder withBack(String title, OnBackListener backPressCallback) {
            // The logo is turned off because build() rejects it alongside back; the line number is
            // left as it was.
            this.config.setShowBack(true);
            this.config.setShowBackTitle(true);
            this.config.setBackTitle(title);
            this.config.setShowLogo(false);
            this.config.setBackListener(backPressCallback);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @param title the title to be displayed.
         * @return the Builder.
         */
        public Builder withBackTitle(String title) {
            // Passes a null listener, replacing any back listener set earlier.
            return withBack(title, null);
        }

        /**
         * Returns the Builder.
         *
         * @param title the title to be displayed.
         * @return the Builder.
         */
        public Builder withBackTitleOnly(String title) {
            // Like withBack, but keeps the existing back listener and also hides the line number.
            this.config.setShowBack(true);
            this.config.setShowBackTitle(true);
            this.config.setBackTitle(title);
            this.config.setShowLogo(false);
            this.config.setShowLineNumber(false);
            return this;
        }

        /**
         * Returns the Builder.
         *
         *
         * @return the Builder.
         */
        public Builder withChangeLineNumber() {
            // Turns the title off because line number and title together fail build().
            this.config.setShowLineNumber(true);
            this.config.setShowTitle(false);
            this.config.setShowChangeLineNumber(true);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withClose(boolean showClose) {
            return withCloseListener(showClose, null);
        }

        /**
         * Returns the Builder.
         *
         * @param showClose     {@link Boolean}
         * @param closeListener the callback to be called when the close button is pressed.
         * @return the Builder.
         */
        public Builder withCloseListener(boolean showClose, OnCloseListener closeListener) {
            // Always overwrites the listener, so withClose and withoutClose clear any earlier
            // close listener; showing close drops the menu, and hiding close later does not bring
            // it back.
            this.config.setShowClose(showClose);
            this.config.setCloseListener(closeListener);
            // if we print close, take out the hamburger menu
            if (config.isShowMenu() && showClose) this.config.setShowMenu(false);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withBackTitleAndNoLine() {
            // Shows the line number and hides the title, keeping the pair that build() checks
            // compatible.
            this.config.setShowLineNumber(true);
            this.config.setShowTitle(false);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withLogo(boolean showLogo) {
            // Logo and back are kept opposite: withLogo(false) turns back and back title on,
            // withLogo(true) turns both off, even after an earlier withBack.
            this.config.setShowLogo(showLogo);
            this.config.setShowBack(!showLogo);
            this.config.setShowBackTitle(!showLogo);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withTitle(String title) {
            // Hides the line number and the change-line flag so that the title can show without
            // failing build().
            this.config.setShowLineNumber(false);
            this.config.setShowChangeLineNumber(false);
            this.config.setShowTitle(true);
            this.config.setTitle(title);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withoutBackTitle() {
            // Only clears showLineNumber; the back, back title and title flags are left unchanged.
            this.config.setShowLineNumber(false);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withoutBack() {
            // Leaves showBackTitle and the logo as they are, so after an earlier withBack the logo
            // stays hidden.
            this.config.setShowBack(false);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withoutClose() {
            return withClose(false);
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withoutMenu() {
            this.config.setShowMenu(false);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withoutNotifications() {
            this.config.setShowNotifications(false);
            return this;
        }

        /**
         * Returns the Builder.
         *
         * @return the Builder.
         */
        public Builder withoutWill() {
            this.config.setShowWill(false);
            return this;
        }

    }

    /**
     * This interface is used to set the callback to be called when the back button is pressed.
     */
    public interface OnBackListener {
        boolean onBack();
    }

    public interface OnCloseListener {
        boolean onClose();
    }


}
