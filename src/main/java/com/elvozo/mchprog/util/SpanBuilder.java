/*
 * Collects text in one SpannableStringBuilder and remembers where the latest append began. Each
 * style call spans from that point to the current end. build returns the live builder itself, so
 * later appends still change it.
 */
package com.elvozo.mchprog.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece. A style call (color, size) applies to the piece appended
 * just before it.
 */
public class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start of the most recent piece; it is 0 before any append, so a style call made first would
     * cover an empty range.
     */
    private int start;

    /**
     * Appends a piece; null appends nothing.
     */
    public SpanBuilder append(CharSequence text) {
        // start moves even when text is null, so a style call after append(null) covers an empty
        // range.
        start = builder.length();
        if (text != null) builder.append(text);
        return this;
    }

    public SpanBuilder appendLine() {
        return append("\n");
    }

    public SpanBuilder setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * Text size of the last piece, in dp when dip is true, else in px.
     */
    public SpanBuilder size(int size, boolean dip) {
        return span(new AbsoluteSizeSpan(size, dip));
    }

    public CharSequence build() {
        return builder;
    }

    private SpanBuilder span(Object what) {
        // With EXCLUSIVE_EXCLUSIVE, text appended later does not extend the span. For example,
        // append("a").append("bc").size(12, true) spans 1..3, only "bc". Android rejects
        // zero-length spans of this kind with an IllegalArgumentException, so every style call
        // must follow a non-empty piece.
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
