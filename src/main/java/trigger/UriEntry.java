/*
 * Pairs a content URI with a release flag and gives the pair value equality, so a set holds one
 * entry per pair.
 */
package trigger;

import android.net.Uri;

import java.util.Objects;

/**
 * A content URI with its flag, as stored by AppUtils.readUriSet. Equal entries collapse in a set.
 */
public final class UriEntry {
    public final boolean release;
    public final Uri uri;

    public UriEntry(boolean release, Uri uri) {
        this.release = release;
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof UriEntry)) {
            return false;
        }
        return this.release == ((UriEntry) other).release && Objects.equals(this.uri, ((UriEntry) other).uri);
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal entries hash equally; a null uri hashes as
        // 0.
        return Objects.hashCode(this.uri) * 31 + Boolean.hashCode(this.release);
    }
}
