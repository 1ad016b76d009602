/*
 * Describes which parts of an app header are shown, along with the title texts and the back and
 * close listeners. Instances come only from from(), which copies a HeaderConfig field by field, or
 * from Builder. Builder edits one private instance through the private setters and checks three
 * pairs of flags in build(). Outside code can later change the menu, notification, close and
 * change-line-number flags, the title text and the listeners through public setters, but not logo,
 * back, back title, line number, title visibility or will.
 */
package it.wind.valvoNix.helpers;

public class DalvaRaHeader {
    private static final String TAG = "DalvaRaHeader";

    /**
     * Defaults, which a new Builder starts from: will, logo, line number, menu and notifications
     * are shown and everything else is hidden, with empty texts and no listeners; this combination
     * passes all three checks in build().
     */
    private boolean showWill = true;
    private boolean showLogo = true;
    private boolean showBack = false;
    private boolean showBackTitle = false;
    private boolean showTitle = false;
    private boolean showLineNumber = true;
    private boolean showMenu = true;
    private boolean showNotifications = true;
    private boolean showChangeLineNumber = false;
    private boolean mShowClose = false;
    private CloseListener mCloseListener = null;
    private BackListener mBackListener;

    private String mTitle = "";
    private String mBackTitle = "";

    /**
     * Private so the only ways to get an instance are from() and Builder.
     */
    private DalvaRaHeader() {

    }

    /**
     * The header a G3 screen describes with a HeaderConfig, drawn by the main activity: the same
     * flags, texts and listeners.
     */
    public static DalvaRaHeader from(app.header.HeaderConfig config) {
        // Unlike Builder.build(), nothing here checks the exclusive pairs, so a config with both
        // logo and back on gives a header with both on.
        DalvaRaHeader header = new DalvaRaHeader();
        header.showWill = config.showWill;
        header.showLogo = config.showLogo;
        header.showBack = config.showBack;
        header.showBackTitle = config.showBackTitle;
        header.showTitle = config.showTitle;
        header.showLineNumber = config.showLineNumber;
        header.showMenu = config.showMenu;
        header.showNotifications = config.showNotifications;
        header.showChangeLineNumber = config.showChangeLineNumber;
        header.mShowClose = config.showClose;
        header.mTitle = config.title;
        header.mBackTitle = config.backTitle;
        // A method reference on a null receiver throws as soon as it is evaluated, so each
        // listener is checked first and a missing one stays null.
        app.header.HeaderConfig.OnBackListener backListener = config.getBackListener();
        header.mBackListener = backListener == null ? null : backListener::onBack;
        app.header.HeaderConfig.OnCloseListener closeListener = config.getCloseListener();
        header.mCloseListener = closeListener == null ? null : closeListener::onClose;
        return header;
    }

    /**
     * These private setters are reachable only within this class and its nested Builder; they are
     * how the flags without public setters get changed.
     */
    private void setBackTitle(String backTitle) {
        mBackTitle = backTitle;
    }

    private void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    private void setShowBackTitle(boolean showBackTitle) {
        this.showBackTitle = showBackTitle;
    }

    private void setShowLineNumber(boolean showLineNumber) {
        this.showLineNumber = showLineNumber;
    }

    private void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    private void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    private void setShowWill(boolean showWill) {
        this.showWill = showWill;
    }

    public BackListener getBackListener() {
        return mBackListener;
    }

    /**
     * Replaces only the listener; the back flags stay as they were.
     */
    public void setBackListener(BackListener backListener) {
        mBackListener = backListener;
    }

    public String getBackTitle() {
        return mBackTitle;
    }

    public CloseListener getCloseListener() {
        return mCloseListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        mCloseListener = closeListener;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowBackTitle() {
        return showBackTitle;
    }

    public boolean isShowChangeLineNumber() {
        return showChangeLineNumber;
    }

    public void setShowChangeLineNumber(boolean showChangeLineNumber) {
        this.showChangeLineNumber = showChangeLineNumber;
    }

    public boolean isShowClose() {
        return mShowClose;
    }

    /**
     * Unlike Builder.setShowCloseVisible, this does not turn the menu off, so it can leave menu
     * and close both on.
     */
    public void setShowClose(boolean showClose) {
        this.mShowClose = showClose;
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

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public boolean isShowNotifications() {
        return showNotifications;
    }

    public void setShowNotifications(boolean showNotifications) {
        this.showNotifications = showNotifications;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowWill() {
        return showWill;
    }

    public static class Builder {
        /**
         * The builder edits this one instance, and build() returns it rather than a copy. Builder
         * calls made after build() therefore still change the returned header, and every build()
         * from one builder returns the same object.
         */
        DalvaRaHeader mHeader;

        public Builder() {
            mHeader = new DalvaRaHeader();
        }

        public DalvaRaHeader build() {
            // Each builder method that turns on logo, back, title, line number or close also turns
            // off the other flag of its pair, so the last call for a pair wins. For example,
            // setShowTitleVisible("A") then setShowLineNumberVisible() leaves line number on,
            // title off and the text "A" kept.
            if (mHeader.isShowLogo() && mHeader.isShowBack()) {
                throw new IllegalArgumentException("Logo and Back cannot be shown at the same time");
            }

            if (mHeader.isShowLineNumber() && mHeader.isShowTitle()) {
                throw new IllegalArgumentException("LineNumber and Title cannot be shown at the same time");
            }

            if (mHeader.isShowMenu() && mHeader.isShowClose()) {
                throw new IllegalArgumentException("Menu and Close cannot be shown at the same time");
            }

            String debugMessage = "build: showTitle: " + mHeader.isShowTitle() +
                    " - title = " + mHeader.getTitle() +
                    " showLine: " + mHeader.isShowLineNumber() +
                    " showBack: " + mHeader.isShowBack() +
                    " - backTitle = " + mHeader.getBackTitle() +
                    " showClose: " + mHeader.isShowClose();

            return mHeader;
        }

        /**
         * Leaves showBackTitle, both texts and both listeners as they were.
         */
        public Builder hideAll() {
            mHeader.setShowMenu(false);
            mHeader.setShowClose(false);
            mHeader.setShowBack(false);
            mHeader.setShowChangeLineNumber(false);
            mHeader.setShowLogo(false);
            mHeader.setShowTitle(false);
            mHeader.setShowLineNumber(false);
            mHeader.setShowNotifications(false);
            mHeader.setShowWill(false);
            return this;
        }

        public Builder setHideBack() {
            mHeader.setShowBack(false);
            return this;
        }

        /**
         * Also drops any close listener, because the two-argument overload is called with null.
         */
        public Builder setHideClose() {
            return setShowCloseVisible(false);
        }

        public Builder setHideMenu() {
            mHeader.setShowMenu(false);
            return this;
        }

        public Builder setHideNotifications() {
            mHeader.setShowNotifications(false);
            return this;
        }

        public Builder setHideWill() {
            mHeader.setShowWill(false);
            return this;
        }

        /**
         * Clears any back listener set earlier, since null is passed on.
         */
        public Builder setShowBackVisible(String backTitle) {
            return setShowBackVisible(backTitle, null);
        }

        /**
         * Unlike setShowBackVisible, this also hides the line number and keeps the current back
         * listener.
         */
        public Builder setShowBackVisibleNoLine(String backTitle) {
            mHeader.setShowBack(true);
            mHeader.setShowBackTitle(true);
            mHeader.setBackTitle(backTitle);
            mHeader.setShowLogo(false);
            mHeader.setShowLineNumber(false);
            return this;
        }

        /**
         * Hides the title but keeps its text, which getTitle() still returns.
         */
        public Builder setShowChangeLineNumber() {
            mHeader.setShowLineNumber(true);
            mHeader.setShowTitle(false);
            mHeader.setShowChangeLineNumber(true);
            return this;
        }

        public Builder setShowCloseVisible(boolean show) {
            return setShowCloseVisible(show, null);
        }

        public Builder setShowLineNumberVisible() {
            mHeader.setShowLineNumber(true);
            mHeader.setShowTitle(false);
            return this;
        }

        /**
         * Not a plain toggle: false hides the logo and turns back and back title on, showing
         * whatever backTitle holds, which is empty by default.
         */
        public Builder setShowLogoVisible(boolean show) {
            mHeader.setShowLogo(show);
            mHeader.setShowBack(!show);
            mHeader.setShowBackTitle(!show);

            return this;
        }

        /**
         * Clears both line-number flags, since line number and title are an exclusive pair in
         * build().
         */
        public Builder setShowTitleVisible(String title) {
            mHeader.setShowLineNumber(false);
            mHeader.setShowChangeLineNumber(false);
            mHeader.setShowTitle(true);
            mHeader.setTitle(title);
            return this;
        }

        public Builder setShowBackVisible(String backTitle, BackListener backListener) {
            mHeader.setShowBack(true);
            mHeader.setShowBackTitle(true);
            mHeader.setBackTitle(backTitle);
            mHeader.setShowLogo(false);
            mHeader.setBackListener(backListener);
            return this;
        }

        /**
         * The listener is replaced even when hiding, and hiding close never turns the menu back
         * on.
         */
        public Builder setShowCloseVisible(boolean show, CloseListener closeListener) {
            mHeader.setShowClose(show);
            mHeader.setCloseListener(closeListener);

            if (mHeader.isShowMenu() && show) {
                mHeader.setShowMenu(false);
            }

            return this;
        }

    }

    public interface CloseListener {
        public boolean onClose();
    }

    public interface BackListener {
        public boolean onBack();
    }
}
