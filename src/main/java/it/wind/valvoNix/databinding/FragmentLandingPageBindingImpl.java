/*
 * Binds a landing-page layout to four inputs: a ShopNews, a footer dimension, a LandingPage and a
 * LandingViewModel. Each setter stores its value, sets one bit in mDirtyFlags under a lock on this
 * object and requests a rebind. executeBindings later takes and clears those bits under the same
 * lock and reapplies only the view groups that depend on the changed inputs. Page changes
 * recompute texts, colors, visibilities and CTA backgrounds, footer changes only move the buttons
 * layout margin, and news, page or view-model changes reload both images. invalidateAll, called at
 * the end of construction, marks everything for the first pass.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.landing3.CustomCTA;
import app.landing3.LandingPage;
import app.landing3.PromoType;
import app.util.ViewUtilsKt;

import it.midetra.pushcampsdk.domain.ShopNews;
import it.wind.valvoNix.R;

public class FragmentLandingPageBindingImpl extends FragmentLandingPageBinding  {

    /**
     * Stays null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding tag are found by resource id instead; each guideline id is
        // paired with its slot in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 12 to 17 hold the six guidelines, after the tagged views in slots 0 to 11.
        sViewsWithIds.put(R.id.guideline_chat, 12);
        sViewsWithIds.put(R.id.guideline2, 13);
        sViewsWithIds.put(R.id.guideline5, 14);
        sViewsWithIds.put(R.id.guideline6, 15);
        sViewsWithIds.put(R.id.guideline3, 16);
        sViewsWithIds.put(R.id.guideline4, 17);
    }
    /**
     * The root ConstraintLayout from slot 0, kept only so its tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLandingPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: 12 tagged views plus the 6 guidelines listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentLandingPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the view type stored at that slot index, so reordering views in the
        // layout or in sViewsWithIds must be mirrored here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            );
        // Once mapBindings has located each tagged view, its binding tag is no longer needed and
        // is cleared; the guidelines were found by id, so they have no tag to clear.
        this.buttonsLayout.setTag(null);
        this.fullScreenImage.setTag(null);
        this.imageView5.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryCTA.setTag(null);
        this.secondaryCTA.setTag(null);
        this.textView10.setTag(null);
        this.textView11.setTag(null);
        this.tinyMessage.setTag(null);
        this.viewBackground.setTag(null);
        this.viewWhite.setTag(null);
        // Attaches this binding to the root view so the binding can be found again from the view.
        setRootTag(root);
        // Marks every group dirty so the first executeBindings pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x10 is part of every mask that executeBindings
                // tests (0x14, 0x12, 0x1d), so any finer pending bits are covered by it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged.
        if (52 == variableId) {
            setNews((ShopNews) variable);
        }
        else if (29 == variableId) {
            // For id 29 the value must be a non-null Integer, because setDimenFooter takes an int
            // and unboxing null throws NullPointerException.
            setDimenFooter((java.lang.Integer) variable);
        }
        else if (58 == variableId) {
            setPage((LandingPage) variable);
        }
        else if (84 == variableId) {
            setViewModel((it.wind.valvoNix.flows.landing.viewmodel.LandingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller this binding has no variable with that id; a value of the
            // wrong type for a known id throws ClassCastException instead.
            return variableSet;
    }

    @Override
    public void setNews(@Nullable ShopNews News) {
        this.mNews = News;
        synchronized(this) {
            // Bit 0x1 marks news, and only the image-loading block (mask 0x1d) reacts to it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setDimenFooter(int DimenFooter) {
        this.mDimenFooter = DimenFooter;
        synchronized(this) {
            // Bit 0x2 marks the footer, read only by the margin block (mask 0x12).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setPage(@Nullable LandingPage Page) {
        this.mPage = Page;
        synchronized(this) {
            // Bit 0x4 marks the page, which drives every text, color, visibility and CTA block as
            // well as the images.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable it.wind.valvoNix.flows.landing.viewmodel.LandingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks the view model, used only for image loading.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever triggers a rebind; only the four setters
        // and invalidateAll set dirty bits.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setter running during this pass sets fresh bits
        // that schedule the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopNews news = mNews;
        int dimenFooter = mDimenFooter;
        LandingPage page = mPage;
        it.wind.valvoNix.flows.landing.viewmodel.LandingViewModel viewModel = mViewModel;
        // These defaults survive only when the page is null; they then give visible, null-text
        // views with white-default colors and hidden CTAs.
        PromoType pageTriggerType = null;
        java.lang.String pageTitle = null;
        java.lang.String pageTextColor = null;
        java.lang.String pageBackgroundColor = null;
        java.lang.String pageSubtitle = null;
        java.lang.String pageTinyMessage = null;
        CustomCTA pageSecondaryCta = null;
        CustomCTA pagePrimaryCta = null;
        boolean pageIsFullScreen = false;
        java.lang.String pageSecondaryCtaText = null;
        boolean pageSecondaryCtaHasBackground = false;
        java.lang.String pageSecondaryCtaTextColor = null;
        boolean pageSecondaryCtaUnderline = false;
        java.lang.String pagePrimaryCtaText = null;
        boolean pagePrimaryCtaHasBackground = false;
        java.lang.String pagePrimaryCtaTextColor = null;
        boolean pagePrimaryCtaUnderline = false;
        int textView10TextColor = 0;
        int tinyMessageTextColor = 0;
        int textView11TextColor = 0;
        int viewBackgroundColor = 0;
        int mainContentColor = 0;
        int notFullScreenVisibility = 0;
        int fullScreenVisibility = 0;
        int textView10Visibility = 0;
        int textView11Visibility = 0;
        int tinyMessageVisibility = 0;
        int secondaryCTATextColor = 0;
        int primaryCTATextColor = 0;

        // Runs only for a page change or a full rebind; the 0x1d test is then always true too.
        // With only setNews, dirtyFlags is 0x1, this block is skipped and only the images reload.
        if ((dirtyFlags & 0x1dL) != 0 && (dirtyFlags & 0x14L) != 0) {

                if (page != null) {
                    pageTriggerType = page.getTriggerType();
                    pageTitle = page.getTitle();
                    pageTextColor = page.getTextColor();
                    pageBackgroundColor = page.getBackgroundColor();
                    pageSubtitle = page.getShortMessage();
                    pageTinyMessage = page.getTiny();
                    pageSecondaryCta = page.getSecondaryCTA();
                    pagePrimaryCta = page.getPrimaryCTA();
                    pageIsFullScreen = page.getFullScreen();
            }
            // These derived bits are set on the local copy alone. In full screen, 0x2000 and
            // 0x800000 stay clear, so the CTA visibility blocks below are skipped.
            if((dirtyFlags & 0x14L) != 0) {
                if(pageIsFullScreen) {
                        dirtyFlags |= 0x4000L | 0x400000L | 0x1000000L | 0x4000000L;
                }  else {
                        dirtyFlags |= 0x2000L | 0x200000L | 0x800000L | 0x2000000L;
                }
            }

            // Every text color starts from the page's single text color string, with white from
            // resources as the fallback argument.
            textView10TextColor = ViewUtilsKt.parseColorOrDefault(pageTextColor, androidx.databinding.ViewDataBinding.getColorFromResource(textView10, R.color.white));
            tinyMessageTextColor = ViewUtilsKt.parseColorOrDefault(pageTextColor, androidx.databinding.ViewDataBinding.getColorFromResource(tinyMessage, R.color.white));
            textView11TextColor = ViewUtilsKt.parseColorOrDefault(pageTextColor, androidx.databinding.ViewDataBinding.getColorFromResource(textView11, R.color.white));
            viewBackgroundColor = ViewUtilsKt.parseColorOrDefault(pageBackgroundColor, androidx.databinding.ViewDataBinding.getColorFromResource(viewBackground, R.color.white));
            mainContentColor = ViewUtilsKt.parseColorOrDefault(pageBackgroundColor, androidx.databinding.ViewDataBinding.getColorFromResource(mainContent, R.color.white));
            // The two visibilities are complementary: full screen shows fullScreenImage and hides
            // imageView5 and viewWhite, and the reverse otherwise.
            notFullScreenVisibility = pageIsFullScreen ? android.view.View.GONE : android.view.View.VISIBLE;
            fullScreenVisibility = pageIsFullScreen ? android.view.View.VISIBLE : android.view.View.GONE;

            // A null title counts as not empty, so the title view stays visible with null text;
            // only an empty string hides it.
            boolean pageTitleEmpty = pageTitle != null ? pageTitle.isEmpty() : false;
        if((dirtyFlags & 0x14L) != 0) {
            if(pageTitleEmpty) {
                    dirtyFlags |= 0x100L;
            }  else {
                    dirtyFlags |= 0x80L;
            }
        }
            boolean pageSubtitleEmpty = pageSubtitle != null ? pageSubtitle.isEmpty() : false;
        if((dirtyFlags & 0x14L) != 0) {
            if(pageSubtitleEmpty) {
                    dirtyFlags |= 0x10000L;
            }  else {
                    dirtyFlags |= 0x8000L;
            }
        }
            boolean pageTinyMessageEmpty = pageTinyMessage != null ? pageTinyMessage.isEmpty() : false;
        if((dirtyFlags & 0x14L) != 0) {
            if(pageTinyMessageEmpty) {
                    dirtyFlags |= 0x40000L;
            }  else {
                    dirtyFlags |= 0x20000L;
            }
        }

                // A missing CTA leaves label and color null and both rounded and underline false.
                if (pageSecondaryCta != null) {
                    pageSecondaryCtaText = pageSecondaryCta.getLabel();
                    pageSecondaryCtaHasBackground = pageSecondaryCta.getRounded();
                    pageSecondaryCtaTextColor = pageSecondaryCta.getTextColor();
                    pageSecondaryCtaUnderline = pageSecondaryCta.getUnderline();
            }

                if (pagePrimaryCta != null) {
                    pagePrimaryCtaHasBackground = pagePrimaryCta.getRounded();
                    pagePrimaryCtaTextColor = pagePrimaryCta.getTextColor();
                    pagePrimaryCtaText = pagePrimaryCta.getLabel();
                    pagePrimaryCtaUnderline = pagePrimaryCta.getUnderline();
            }

            textView10Visibility = pageTitleEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            textView11Visibility = pageSubtitleEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            tinyMessageVisibility = pageTinyMessageEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            // Defaults differ per CTA: white for the secondary text, black for the primary.
            secondaryCTATextColor = ViewUtilsKt.parseColorOrDefault(pageSecondaryCtaTextColor, androidx.databinding.ViewDataBinding.getColorFromResource(secondaryCTA, R.color.white));
            primaryCTATextColor = ViewUtilsKt.parseColorOrDefault(pagePrimaryCtaTextColor, androidx.databinding.ViewDataBinding.getColorFromResource(primaryCTA, R.color.black));
            if((dirtyFlags & 0x14L) != 0) {
                // getRounded true requests the recolored drawable (bit 0x40); false leads to the
                // plain rectangle_border drawable.
                if(pageSecondaryCtaHasBackground) {
                        dirtyFlags |= 0x40L;
                }  else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                // Same choice for the primary CTA, using bit 0x400 for the recolored drawable.
                if(pagePrimaryCtaHasBackground) {
                        dirtyFlags |= 0x400L;
                }  else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // primary CTA is hidden when the page has none
        int primaryCtaVisibility = 0;
        if ((dirtyFlags & 0x2000L) != 0) {
        if((dirtyFlags & 0x2000L) != 0) {
            if(pagePrimaryCta != null) {
                    dirtyFlags |= 0x1000L;
            }  else {
                    dirtyFlags |= 0x800L;
            }
        }
            primaryCtaVisibility = (pagePrimaryCta != null) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        android.graphics.drawable.Drawable primaryCtaCustomBackground = null;
        // Built only for a rounded primary CTA, so no drawable is inflated when rectangle_border
        // will be used.
        if ((dirtyFlags & 0x400L) != 0) {
            java.lang.String primaryCtaBackgroundColorM = null;
            java.lang.String primaryCtaBackgroundColorN = null;
                if (pagePrimaryCta != null) {
                    primaryCtaBackgroundColorN = pagePrimaryCta.getBorderColor();
                    primaryCtaBackgroundColorM = pagePrimaryCta.getBackgroundColor();
            }
            // The purple button drawable is recolored with the CTA's getBackgroundColor() and getBorderColor() values. Both stay
            // null when the CTA is absent.
            primaryCtaCustomBackground = it.wind.valvoNix.helpers.extensions.UiExtensions.changeColorsBack(androidx.appcompat.content.res.AppCompatResources.getDrawable(primaryCTA.getContext(), R.drawable.button_newdashboard_purple), primaryCtaBackgroundColorM, primaryCtaBackgroundColorN);
        }
        android.graphics.drawable.Drawable secondaryCtaCustomBackground = null;
        // Only a rounded secondary CTA gets the recolored drawable.
        if ((dirtyFlags & 0x40L) != 0) {
            java.lang.String secondaryCtaBackgroundColorM = null;
            java.lang.String secondaryCtaBackgroundColorN = null;
                if (pageSecondaryCta != null) {
                    secondaryCtaBackgroundColorM = pageSecondaryCta.getBackgroundColor();
                    secondaryCtaBackgroundColorN = pageSecondaryCta.getBorderColor();
            }
            // Same argument order as the primary: background color first, border color second,
            // even though they are read in the opposite order.
            secondaryCtaCustomBackground = it.wind.valvoNix.helpers.extensions.UiExtensions.changeColorsBack(androidx.appcompat.content.res.AppCompatResources.getDrawable(secondaryCTA.getContext(), R.drawable.button_newdashboard_purple), secondaryCtaBackgroundColorM, secondaryCtaBackgroundColorN);
        }
        // secondary CTA is hidden when the page has none
        int secondaryCtaVisibility = 0;
        // Reached only outside full screen, where bit 0x800000 was set by the page block.
        if ((dirtyFlags & 0x800000L) != 0) {
        if((dirtyFlags & 0x800000L) != 0) {
            if(pageSecondaryCta != null) {
                    dirtyFlags |= 0x100000L;
            }  else {
                    dirtyFlags |= 0x80000L;
            }
        }
            secondaryCtaVisibility = (pageSecondaryCta != null) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        android.graphics.drawable.Drawable primaryCTABackground = null;
        android.graphics.drawable.Drawable secondaryCTABackground = null;
        int primaryCTAVisibility = 0;
        int secondaryCTAVisibility = 0;
        // Full screen hides both CTAs whatever the page holds; otherwise presence decides.
        // Example: a full-screen page with two CTAs gives GONE for both.
        if ((dirtyFlags & 0x14L) != 0) {
            secondaryCTABackground = pageSecondaryCtaHasBackground ? secondaryCtaCustomBackground : androidx.appcompat.content.res.AppCompatResources.getDrawable(secondaryCTA.getContext(), R.drawable.rectangle_border);
            primaryCTABackground = pagePrimaryCtaHasBackground ? primaryCtaCustomBackground : androidx.appcompat.content.res.AppCompatResources.getDrawable(primaryCTA.getContext(), R.drawable.rectangle_border);
            secondaryCTAVisibility = pageIsFullScreen ? android.view.View.GONE : secondaryCtaVisibility;
            primaryCTAVisibility = pageIsFullScreen ? android.view.View.GONE : primaryCtaVisibility;
        }
        // Same condition as the page block, so these views are only touched when their values were
        // just recomputed.
        if ((dirtyFlags & 0x14L) != 0) {
                // pageTriggerType is null when the page is null, and that null is passed through to
                // both position helpers.
                it.wind.valvoNix.helpers.extensions.UiExtensions.triggerToPosition(buttonsLayout, pageTriggerType, textView10);
                fullScreenImage.setVisibility(fullScreenVisibility);
                imageView5.setVisibility(notFullScreenVisibility);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(mainContent, androidx.databinding.adapters.Converters.convertColorToDrawable(mainContentColor));
                // guideline3 is passed alongside the title view and the page's trigger type to
                // position the title.
                it.wind.valvoNix.helpers.extensions.UiExtensions.titleToPosition(mainContent, textView10, guideline3, pageTriggerType);
                it.wind.valvoNix.helpers.extensions.UiExtensions.underline(primaryCTA, pagePrimaryCtaUnderline);
                // Applies the drawable chosen above: recolored for a rounded CTA, rectangle_border
                // otherwise.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(primaryCTA, primaryCTABackground);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(primaryCTA, pagePrimaryCtaText);
                primaryCTA.setTextColor(primaryCTATextColor);
                primaryCTA.setVisibility(primaryCTAVisibility);
                it.wind.valvoNix.helpers.extensions.UiExtensions.underline(secondaryCTA, pageSecondaryCtaUnderline);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(secondaryCTA, secondaryCTABackground);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(secondaryCTA, pageSecondaryCtaText);
                secondaryCTA.setTextColor(secondaryCTATextColor);
                secondaryCTA.setVisibility(secondaryCTAVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(textView10, pageTitle);
                textView10.setTextColor(textView10TextColor);
                textView10.setVisibility(textView10Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(textView11, pageSubtitle);
                textView11.setTextColor(textView11TextColor);
                textView11.setVisibility(textView11Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(tinyMessage, pageTinyMessage);
                tinyMessage.setTextColor(tinyMessageTextColor);
                tinyMessage.setVisibility(tinyMessageVisibility);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(viewBackground, androidx.databinding.adapters.Converters.convertColorToDrawable(viewBackgroundColor));
                viewWhite.setVisibility(notFullScreenVisibility);
        }
        // Runs for a footer change or a full rebind, independent of the page.
        if ((dirtyFlags & 0x12L) != 0) {
                it.wind.valvoNix.helpers.extensions.UiExtensions.setDynamicMargin(buttonsLayout, 4, dimenFooter);
        }
        // Both image views get the same loader call on any news, page or view-model change; which
        // of the two is visible was decided in the page block.
        if ((dirtyFlags & 0x1dL) != 0) {
                it.wind.valvoNix.helpers.extensions.UiExtensions.loadLandingImage(fullScreenImage, page, news, viewModel);
                it.wind.valvoNix.helpers.extensions.UiExtensions.loadLandingImage(imageView5, page, news, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
