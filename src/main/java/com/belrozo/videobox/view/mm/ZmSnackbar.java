/*
 * Provides a custom bottom bar built on Material's BaseTransientBottomBar, whose content is the
 * inflated zm_snackbar_view layout. make walks up from a given view to find a host ViewGroup,
 * inflates the layout, sets text and duration, stretches the bar to full width, centres it
 * horizontally and turns off swipe-to-dismiss. Chained setters then look up child views inside
 * that content by id: message, action button, image, icon, code-snippet panel, colours and
 * background. Most of them also make the child they touch visible. getDuration adjusts the
 * requested time using the system accessibility settings, and PriorityComparator orders bars by
 * their priority field, highest first.
 */
package com.belrozo.videobox.view.mm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.belrozo.videobox.view.ZMGifView;

import java.util.Comparator;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class ZmSnackbar extends BaseTransientBottomBar<ZmSnackbar> {
    public static final int STYLE_NONE = 0;
    public static final int STYLE_SUCCESS = 3;
    public static final int STYLE_WARNING = 6;
    public static final int STYLE_ERROR = 9;

    /**
     * Set by setAction; getDuration reads it to decide whether the bar counts as having
     * interactive controls.
     */
    private boolean hasAction;
    /**
     * Read by PriorityComparator; within this class only resetPriority assigns it, back to 0.
     */
    private int priority = 0;
    /**
     * Placed in front of the message or code-snippet text to form the content description that
     * screen readers announce. The constructor replaces this empty default with a string resource.
     */
    private String messagePrefix = ""; // for accessibility

    /**
     * May be null if the service is not available; getDuration then keeps the bar on screen
     * indefinitely.
     */
    private final AccessibilityManager accessibilityManager;

    /**
     * Private, so instances come only from make, which passes the inflated content as both the
     * content view and its animation callback.
     */
    private ZmSnackbar(@NonNull ViewGroup parent, @NonNull View content, @NonNull com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {

        super(parent, content, contentViewCallback);
        accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        messagePrefix = getContext().getString(R.string.zm_description_snackbar_message_prefix_196619);

        // The base container is made transparent with zero padding, so only the inflated layout's
        // own background and spacing show.
        View view = getView();
        view.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        view.setPadding(0,0,0,0);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

    @NonNull
    public static ZmSnackbar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        // Throws when no FrameLayout or CoordinatorLayout lies on the path from view up to the
        // root.
        ViewGroup parentView = findSuitableParent(view);
        if (parentView == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }

        // The same inflated object is passed below as both content and ContentViewCallback, so
        // ZMSnackbarView has to implement that callback interface.
        final ZMSnackbarView content = (ZMSnackbarView)
                LayoutInflater.from(parentView.getContext())
                        .inflate(R.layout.zm_snackbar_view,
                                parentView,
                                false);

        ZmSnackbar zmSnackbar = new ZmSnackbar(parentView, content, content);
        zmSnackbar.setMessage(text);
        zmSnackbar.setDuration(duration);
        
        // Full width
        ViewGroup.LayoutParams layoutParams = zmSnackbar.getView().getLayoutParams();
        // findSuitableParent returns only a CoordinatorLayout or a FrameLayout, and the else
        // branch's cast relies on that.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams)layoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ((FrameLayout.LayoutParams)layoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        zmSnackbar.getView().setLayoutParams(layoutParams);
        
        // Center alignment
        ViewGroup.LayoutParams lp = zmSnackbar.getView().getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams)lp).gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams)lp).gravity = Gravity.CENTER_HORIZONTAL;
        }
        zmSnackbar.getView().setLayoutParams(lp);

        // The custom Behavior refuses swipe dismissal, so a user swipe cannot remove the bar.
        zmSnackbar.setBehavior(new Behavior() {
            @Override
            public boolean canSwipeDismissView(@NonNull View child) {
                return false;
            }
        });

        return zmSnackbar;
    }

    @SuppressLint("WrongConstant")
    @NonNull
    private static ZmSnackbar make(@NonNull View view, @StringRes int resId, int duration) {
        // Resolves the string resource through the view's resources and delegates to the
        // CharSequence version of make.
        return make(view, view.getResources().getText(resId), duration);
    }

    // Walks up the view hierarchy: a CoordinatorLayout or the content FrameLayout is preferred,
    // otherwise the outermost FrameLayout found is used.
    @Nullable
    private static ViewGroup findSuitableParent(@Nullable View view) {
        View currentView = view;
        ViewGroup fallback = null;
        // A null view fails every check on the first pass, so the loop ends at once and null is
        // returned.
        do {
            if (currentView instanceof CoordinatorLayout) {
                return (ViewGroup) currentView;
            } else if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    return (ViewGroup) currentView;
                } else {
                    // Overwritten at each non-content FrameLayout on the way up. With frame A
                    // inside frame B and no match, B is the one returned.
                    fallback = (ViewGroup) currentView;
                }
            }

            if (currentView != null) {// going up the chain.
                ViewParent viewParent = currentView.getParent();
                // The walk stops when the parent is not a View, as at the top of the window's
                // hierarchy.
                currentView = (viewParent instanceof View) ? (View) viewParent : null;
            }
        } while (currentView != null);

        return fallback;
    }

    @NonNull
    private ZmSnackbar setMessage(@NonNull CharSequence message) {
        // When the content lacks this id the call changes nothing but still returns this, so a
        // chain of calls continues. The other setters below follow the same pattern.
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        TextView textView = view.findViewById(R.id.snackbar_message);
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
        // The description is the prefix followed by the message text, read as one string.
        textView.setContentDescription(messagePrefix + message.toString());
        return this;
    }

    @SuppressLint("WrongConstant")
    @NonNull
    private ZmSnackbar setMessage(@StringRes int resId) {
        return setMessage(getContext().getText(resId));
    }

    @NonNull
    public ZmSnackbar setAction(@NonNull View.OnClickListener listener) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ImageButton btnAction = view.findViewById(R.id.snackbar_action_btn);

        // Set before the listener is wired, so any later getDuration call treats the bar as having
        // a control.
        hasAction = true;
        btnAction.setVisibility(View.VISIBLE);
        // The wrapper only forwards the clicked view to the caller's listener; it does not dismiss
        // the bar itself.
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

        return this;
    }

    @NonNull
    public ZmSnackbar setViewClickListener(@NonNull View.OnClickListener listener) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }

        // Makes the whole content view clickable, separately from the action button.
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public int getDuration() {
        int duration = super.getDuration();
        // An indefinite request stays indefinite whatever the accessibility settings.
        if (duration == Snackbar.LENGTH_INDEFINITE) {
            return Snackbar.LENGTH_INDEFINITE;
        }

        if (accessibilityManager == null) {
            return Snackbar.LENGTH_INDEFINITE;
        }

        // From Android 10 the system works out the timeout from the requested duration and the
        // kinds of content present. Icons and text are always declared; controls are declared only
        // after setAction. The manager may therefore return a longer time than was asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int flags = 0;
            flags |= AccessibilityManager.FLAG_CONTENT_ICONS;
            flags |= AccessibilityManager.FLAG_CONTENT_TEXT;
            if (hasAction) {
                flags |= AccessibilityManager.FLAG_CONTENT_CONTROLS;
            }
            return accessibilityManager.getRecommendedTimeoutMillis(duration, flags);
        }

        // Before Android 10, a bar without an action keeps its requested duration. A bar with an
        // action stays up indefinitely while touch exploration is on, so the user has time to
        // reach the button.
        if (!hasAction) {
            return duration;
        }

        if (accessibilityManager.isTouchExplorationEnabled()) {
            return Snackbar.LENGTH_INDEFINITE;
        }

        return duration;
    }

    public int getPriority() {
        return priority;
    }

    @SuppressLint("WrongConstant")
    @NonNull
    private ZmSnackbar setMessageTextColor(@NonNull ColorStateList colors) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        TextView textView = view.findViewById(R.id.snackbar_message);

        textView.setTextColor(colors);
        textView.setVisibility(View.VISIBLE);
        return this;
    }

    @SuppressLint("WrongConstant")
    @NonNull
    private ZmSnackbar setMessageTextColor(int color) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        TextView textView = view.findViewById(R.id.snackbar_message);

        textView.setTextColor(color);
        textView.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZmSnackbar setActionIcon(@Nullable Drawable drawable) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ImageButton btnAction = view.findViewById(R.id.snackbar_action_btn);

        btnAction.setImageDrawable(drawable);
        btnAction.setVisibility(View.VISIBLE);
        return this;
    }

    @SuppressLint("WrongConstant")
    @NonNull
    private ZmSnackbar setActionIcon(@DrawableRes int resId) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ImageButton btnAction = view.findViewById(R.id.snackbar_action_btn);

        btnAction.setImageResource(resId);
        btnAction.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZmSnackbar setContentBackgroundColor(int color) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ViewGroup layoutRoot = view.findViewById(R.id.snackbar_root);

        layoutRoot.setBackgroundColor(color);
        layoutRoot.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZmSnackbar setContentBackgroundResource(@DrawableRes int resId) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ViewGroup layoutRoot = view.findViewById(R.id.snackbar_root);

        layoutRoot.setBackgroundResource(resId);
        layoutRoot.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public ZmSnackbar setImage(@Nullable Drawable drawable) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ZMGifView imageView = view.findViewById(R.id.snackbar_message_image);

        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
        // Rounds the corners by 4 dp, converted to pixels for the current display.
        imageView.setRadius(ZmUIUtils.dip2px(getContext(), 4));
        return this;
    }

    @NonNull
    public ZmSnackbar setImage(@DrawableRes int resId) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ZMGifView imageView = view.findViewById(R.id.snackbar_message_image);

        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        imageView.setRadius(ZmUIUtils.dip2px(getContext(), 4));
        return this;
    }

    @NonNull
    public ZmSnackbar clearImage() {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ZMGifView imageView = view.findViewById(R.id.snackbar_message_image);
        // Unlike the other image setters, this one tolerates a missing image view and returns
        // early.
        if (imageView == null) {
            return this;
        }

        // Clears the background, not the drawable set through setImage, and leaves the view
        // visible with the same 4 dp corner radius.
        imageView.setBackground(null);
        imageView.setVisibility(View.VISIBLE);
        imageView.setRadius(ZmUIUtils.dip2px(getContext(), 4));
        return this;
    }

    @NonNull
    public ZmSnackbar setImagePadding() {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ZMGifView imageView = view.findViewById(R.id.snackbar_message_image);

        imageView.setVisibility(View.VISIBLE);
        // Pads all four sides of the image by 4 dp, converted to pixels.
        int padding = ZmUIUtils.dip2px(getContext(), 4);
        imageView.setPadding(padding, padding, padding, padding);
        return this;
    }

    @NonNull
    private ZmSnackbar setIcon(@Nullable Drawable drawable) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ImageView imageView = view.findViewById(R.id.snackbar_icon);

        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    private ZmSnackbar setIcon(@DrawableRes int resId) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ImageView imageView = view.findViewById(R.id.snackbar_icon);

        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public ZmSnackbar setCodeSnippet(String title, String firstLine) {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ViewGroup panelCodeSnippet = view.findViewById(R.id.panel_for_code_snippet);

        // The snippet panel takes the place of the plain message, which is removed from layout
        // with GONE.
        panelCodeSnippet.setVisibility(View.VISIBLE);
        TextView textView = view.findViewById(R.id.snackbar_message);
        textView.setVisibility(View.GONE);

        TextView titleView = view.findViewById(R.id.code_snippet_title);
        TextView linkView = view.findViewById(R.id.code_snippet_first_line);

        // An empty or null part hides its row, but both texts are still set. The description joins
        // prefix, title and first line with no separator, and by Java string concatenation a null
        // part adds the text "null".
        if (ZmStringUtils.isEmptyOrNull(title)) {
            titleView.setVisibility(View.GONE);
        }
        if (ZmStringUtils.isEmptyOrNull(firstLine)) {
            linkView.setVisibility(View.GONE);
        }

        titleView.setText(title);
        linkView.setText(firstLine);

        panelCodeSnippet.setContentDescription(messagePrefix + title + firstLine);
        return this;
    }

    @NonNull
    private ZmSnackbar alignCenter() {
        // Applies the same horizontal centring that make sets up, reusing the existing layout
        // params of the bar's view.
        ViewGroup.LayoutParams lp = getView().getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams)lp).gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams)lp).gravity = Gravity.CENTER_HORIZONTAL;
        }
        getView().setLayoutParams(lp);
        return this;
    }

    /**
     * Uses one pixel value for all four margins of the bar's view.
     */
    @NonNull
    private ZmSnackbar setMargins(int margins) {
        ViewGroup.LayoutParams lp = getView().getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams)lp).setMargins(margins, margins, margins, margins);
        } else {
            ((FrameLayout.LayoutParams)lp).setMargins(margins, margins, margins, margins);
        }
        getView().setLayoutParams(lp);
        return this;
    }

    @NonNull
    private ZmSnackbar setFullWidth() {
        ViewGroup.LayoutParams lp = getView().getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams)lp).width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ((FrameLayout.LayoutParams)lp).width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        getView().setLayoutParams(lp);
        return this;
    }

    /**
     * Puts the bar back at priority 0, the starting value that PriorityComparator reads.
     */
    @NonNull
    public ZmSnackbar resetPriority() {
        priority = 0;
        return this;
    }

    @NonNull
    private ZmSnackbar hideIcon() {
        ZMSnackbarView view = this.view.findViewById(R.id.zm_snackbar_view);
        if (view == null) {
            return this;
        }
        ImageView imageView = view.findViewById(R.id.snackbar_icon);

        imageView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Sorts bars by descending priority. For priorities 2 and 5, compare returns 5 - 2 = 3, which
     * is positive, so the bar with 5 comes first.
     */
    static final class PriorityComparator implements Comparator<ZmSnackbar> {

        @Override
        public int compare(ZmSnackbar o1, ZmSnackbar o2) {
            return comparePriority(o1, o2);
        }

        private static int comparePriority(ZmSnackbar left, ZmSnackbar right) {
            return (right.getPriority() - left.getPriority());
        }
    }
}
