// Stand-in for the ReadMoreOption library, which no registry here serves. The callers do not show
// the library's package, so it sits in the package they import from (readmore). Written from the
// app's calls only: cuts a long text behind a "read more" link that expands and collapses it.
package readmore;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows at most textLength characters of a text followed by the more label; clicking the label
 * shows the whole text followed by the less label, which collapses it again.
 */
public class ReadMoreOption {

    private final int textLength;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;
    private final boolean labelUnderLine;
    private final boolean expandAnimation;

    private ReadMoreOption(Builder builder) {
        textLength = builder.textLength;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        labelUnderLine = builder.labelUnderLine;
        expandAnimation = builder.expandAnimation;
    }

    /** Puts text into textView, cut behind the more label when it is longer than textLength. */
    public void addReadMoreTo(final TextView textView, final CharSequence text) {
        if (text.length() <= textLength) {
            textView.setText(text);
            return;
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        collapse(textView, text);
    }

    private void collapse(final TextView textView, final CharSequence text) {
        SpannableStringBuilder shown = new SpannableStringBuilder(text.subSequence(0, textLength)).append("... ");
        appendLabel(shown, moreLabel, moreLabelColor, () -> expand(textView, text));
        textView.setText(shown, TextView.BufferType.SPANNABLE);
    }

    private void expand(final TextView textView, final CharSequence text) {
        SpannableStringBuilder shown = new SpannableStringBuilder(text).append(" ");
        appendLabel(shown, lessLabel, lessLabelColor, () -> collapse(textView, text));
        textView.setText(shown, TextView.BufferType.SPANNABLE);
    }

    private void appendLabel(SpannableStringBuilder shown, String label, final int color, final Runnable onClick) {
        int start = shown.length();
        shown.append(label);
        shown.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (expandAnimation && widget.getParent() instanceof ViewGroup) {
                    TransitionManager.beginDelayedTransition((ViewGroup) widget.getParent());
                }
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(labelUnderLine);
                paint.setColor(color);
            }
        }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Collects the settings of a ReadMoreOption. */
    public static class Builder {
        private int textLength = 100;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor = 0xFF2196F3;
        private int lessLabelColor = 0xFF2196F3;
        private boolean labelUnderLine = false;
        private boolean expandAnimation = false;

        public Builder(Context context) {
        }

        /** The number of characters shown while collapsed. */
        public Builder textLength(int length) {
            textLength = length;
            return this;
        }

        public Builder moreLabel(String label) {
            moreLabel = label;
            return this;
        }

        public Builder lessLabel(String label) {
            lessLabel = label;
            return this;
        }

        public Builder moreLabelColor(int color) {
            moreLabelColor = color;
            return this;
        }

        public Builder lessLabelColor(int color) {
            lessLabelColor = color;
            return this;
        }

        public Builder labelUnderLine(boolean underline) {
            labelUnderLine = underline;
            return this;
        }

        /** Whether the text view animates its change of height on expand and collapse. */
        public Builder expandAnimation(boolean animate) {
            expandAnimation = animate;
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
