// Stands in for XBanner's Transformer (com.xhb:xbanner, not served): a small replacement written
// from the app's calls.
package com.stx.xhb.androidx.transformers;

/**
 * Page change animations; only the plain slide is used.
 */
public enum Transformer {
    Default
}
