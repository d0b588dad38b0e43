/*
 * Wraps a ContentHolder and hands out its ContentInfo, throwing NullPointerException when the
 * holder returns none; toString defers to the holder.
 */
package unnamed;

import android.view.ContentInfo;

import j$.util.Objects;

public final class ContentWrapper {
    public final ContentHolder delegate;

    public ContentWrapper(ContentHolder contentHolder) {
        this.delegate = contentHolder;
    }

    public final ContentInfo getContentInfo() {
        ContentInfo info = this.delegate.getInfo();
        Objects.requireNonNull(info);
        return info;
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
